// Stand-in for the Umeng push SDK's UMessage (com.umeng.message.entity.UMessage): a push message
// parsed from its body JSON, {"msg_id": "...", "body": {"custom": <payload string or object>}}.
// custom is the custom payload as a string, as the caller reads it.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

	public final String msgId;
	public final String custom;

	public UMessage(JSONObject json) throws JSONException {
		msgId = json.optString("msg_id");
		JSONObject body = json.getJSONObject("body");
		custom = body.getString("custom");
	}
}
