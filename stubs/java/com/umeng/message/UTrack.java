// Stand-in for the Umeng push SDK's UTrack (com.umeng.message.UTrack): message tracking. Records
// the ids of the messages reported as clicked, in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

	private static UTrack instance;

	private final List<String> clicked = new ArrayList<String>();

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		clicked.add(msg.msgId);
	}
}
