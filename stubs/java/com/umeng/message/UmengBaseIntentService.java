// Stand-in for the Umeng push SDK's UmengBaseIntentService (com.umeng.message.UmengBaseIntentService):
// an IntentService; each intent delivered to it (a push message, its JSON in the "body" extra)
// becomes one onMessage(Context, Intent) call on the service's worker thread.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	protected void onMessage(Context context, Intent intent) {
		Log.d("UmengBaseIntentService", "message: " + intent.getStringExtra("body"));
	}
}
