// Stand-in for the Umeng update SDK's update listener (com.umeng.update.UmengUpdateListener): told
// the status of an update check (UmengUpdateAgent: 0 update, 1 none, 2 no Wi-Fi, 3 time-out) and
// the answer.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
