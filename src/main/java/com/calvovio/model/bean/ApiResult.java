package com.calvovio.model.bean;

import com.calvovio.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope every answer of the web API comes in: {"code":20000,"msg":"...","data":...}
 * (stubs/server/API.md).
 */
public class ApiResult {

	public static final int OK = 20000;

	public int code;

	public String msg;

	/** The "data" member: a JSONObject, a JSONArray or null. */
	public Object data;

	/** Reads the envelope whatever its code; throws only on text that is not a JSON object. */
	public static ApiResult parse(String body) throws JSONException {
		JSONObject root = new JSONObject(body);
		ApiResult result = new ApiResult();
		result.code = root.optInt("code", -1);
		result.msg = root.optString("msg", "");
		result.data = root.opt("data");
		return result;
	}

	/** The root object of an answer whose code is 20000; any other code throws ApiException. */
	public static JSONObject check(String body) throws JSONException, ApiException {
		JSONObject root = new JSONObject(body);
		int code = root.optInt("code", -1);
		if (code != OK) {
			throw new ApiException(code, root.optString("msg", ""));
		}
		return root;
	}

	/** The "data" array of a successful answer. */
	public static JSONArray dataArray(String body) throws JSONException, ApiException {
		return check(body).getJSONArray("data");
	}
}
