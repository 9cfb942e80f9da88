// Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb.FeedbackAgent): no feedback
// service is here. startFeedbackActivity() (open the feedback screen) opens a mail to write the feedback in, with the app's
// name as subject.
package com.umeng.fb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		CharSequence app = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, app + " feedback");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no mail app on this device
		}
	}
}
