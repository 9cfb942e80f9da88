/*
 * Turns incoming push messages into status-bar notifications for a signed-in user. onMessage reads
 * the JSON body carried in the intent, reports the message as clicked through UTrack, and passes
 * its custom payload to showNotification. showNotification parses that payload, picks a message
 * and MainActivity extras by the numeric type, and posts the result. Every notification is posted
 * under the same id, so a new one replaces whatever this service showed before.
 */
package com.calvovio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentNotificationService extends UmengBaseIntentService {
	private static final String TAG = CommentNotificationService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Messages that arrive while the application holds no user profile are dropped without
        // tracking or any notification.
        if (((MyShowApplication) getApplication()).getUserProfile() != null) {
            try {
                String message = intent.getStringExtra("body");
                // The "body" extra is the whole message as JSON. UMessage exposes its custom
                // field, which is itself a JSON string and is parsed again in showNotification.
                UMessage msg = new UMessage(new JSONObject(message));
                // The click is reported before the notification is built, so it is tracked even if
                // the payload later fails to parse.
                UTrack.getInstance(context).trackMsgClick(msg);
                showNotification(msg.custom);
            } catch (Exception e) {
                // Any failure while reading, tracking or showing the message is only logged, and
                // the push is otherwise ignored.
                Log.e(TAG, e.getMessage());
            }

        }
    }

    /**
     * Expects a JSON object with a "resp" object inside. Types 1 and 4 link to a picture through
     * atlasId, type 2 links to a user through userId, and type 5 links through atlasId with a
     * product message. Each branch builds the notification, its sound, vibration and LED settings,
     * and a PendingIntent for MainActivity.
     */
    private void showNotification(String result) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject detailObj = jsonObject.optJSONObject("resp");
            // optInt yields 0 when "type" is absent or not a number, so such payloads match no
            // branch and nothing is posted.
            int type = detailObj.optInt("type");
            if (type == 1) {
                String nickname = detailObj.optString("nickname");
                String comment = detailObj.optString("comment");
                String atlasId = detailObj.optString("atlasId");
                // The comment text becomes the ticker shown when the notification arrives, while
                // the body below names the sender.
                notification = new Notification(R.drawable.ic_launcher, comment, System
                        .currentTimeMillis());
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notification.defaults |= 8;
                // Assigning flags here overwrites any earlier value, and the following line adds
                // the light flag on top. The LED then blinks blue, 3000 ms on and 1000 ms off.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                // MainActivity reads isNotification, type and the id extra to decide which screen
                // to open when the user taps.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("atlasId", atlasId);
                intent.putExtra("isNotification", true);
                intent.putExtra("type",type);
                // All branches use request code 0 and the same target activity, and intent
                // matching ignores extras. FLAG_CANCEL_CURRENT therefore cancels the PendingIntent
                // from the previous notification, and the new one carries only the latest extras.
                PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(this, "FMS", nickname + "  评论了你的图片，快去看看吧！",
                        pintent);
            } else if (type == 2) {
                String nickname = detailObj.optString("nickname");
                String userId = detailObj.optString("userId");
                // The same text serves as both the ticker and the body for this type.
                StringBuilder sb = new StringBuilder();
                sb.append(nickname).append("  关注了你，赶紧去关注他/她吧！");
                notification = new Notification(R.drawable.ic_launcher, sb
                        .toString(), System
                        .currentTimeMillis());
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                notification.defaults |= 8;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 3000;
                notification.ledOffMS = 1000;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("isNotification", true);
                intent.putExtra("type",type);
                PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(this, "FMS", sb.toString(), pintent);
            } else if (type == 4) {
            	// Same setup as type 1; only the body text differs, reporting a reply to the
            	// user's comment.
            	String nickname = detailObj.optString("nickname");
            	String comment = detailObj.optString("comment");
            	String atlasId = detailObj.optString("atlasId");
            	notification = new Notification(R.drawable.ic_launcher, comment, System
            			.currentTimeMillis());
            	notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            	notification.defaults |= 8;
            	notification.flags = Notification.FLAG_AUTO_CANCEL;
            	notification.ledARGB = Color.BLUE;
            	notification.ledOnMS = 3000;
            	notification.ledOffMS = 1000;
            	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            	Intent intent = new Intent(this, MainActivity.class);
            	intent.putExtra("atlasId", atlasId);
            	intent.putExtra("isNotification", true);
            	intent.putExtra("type",type);
            	PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0,
            			intent, PendingIntent.FLAG_CANCEL_CURRENT);
            	notification.setLatestEventInfo(this, "FMS", nickname + "  回复了你的评论，快去看看吧！",
            			pintent);
            } else if (type == 5) {
            	// Same setup as type 1, with a product-update body text.
            	String nickname = detailObj.optString("nickname");
            	String comment = detailObj.optString("comment");
            	String atlasId = detailObj.optString("atlasId");
            	notification = new Notification(R.drawable.ic_launcher, comment, System
            			.currentTimeMillis());
            	notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            	notification.defaults |= 8;
            	notification.flags = Notification.FLAG_AUTO_CANCEL;
            	notification.ledARGB = Color.BLUE;
            	notification.ledOnMS = 3000;
            	notification.ledOffMS = 1000;
            	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            	Intent intent = new Intent(this, MainActivity.class);
            	intent.putExtra("atlasId", atlasId);
            	intent.putExtra("isNotification", true);
            	intent.putExtra("type",type);
            	PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0,
            			intent, PendingIntent.FLAG_CANCEL_CURRENT);
            	notification.setLatestEventInfo(this, "FMS", nickname + "你的商品有新动态啦，赶紧去看看吧！",
            			pintent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unknown types and parse errors leave no notification to show
        if (notification != null) {
            // R.string.app_name is used as a fixed notification id, so each post replaces the
            // previous one and at most one of these notifications shows at a time.
            manager.notify(R.string.app_name, notification);
        }
    }
}
