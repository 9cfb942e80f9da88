// Stand-in for the Umeng update SDK's update response (com.umeng.update.UpdateResponse): the newest
// version the update server names, read from its JSON {"versionCode":int,"versionName":..,"updateLog":..,"url":..}.
package com.umeng.update;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse {

	public final int versionCode;
	public final String versionName;
	public final String updateLog;
	public final String url;

	UpdateResponse(JSONObject json) throws JSONException {
		versionCode = json.getInt("versionCode");
		versionName = json.optString("versionName");
		updateLog = json.optString("updateLog");
		url = json.optString("url");
	}
}
