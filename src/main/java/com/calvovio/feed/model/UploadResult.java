package com.calvovio.feed.model;

import java.io.Serializable;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONException;

/**
 * The answer to a post upload: the new post.
 */
public class UploadResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public Article article;

	/** The post in "data" of a successful answer; another code throws ApiException. */
	public static UploadResult parse(String body) throws JSONException, ApiException {
		UploadResult result = new UploadResult();
		result.article = new Article();
		result.article.read(ApiResult.check(body).getJSONObject("data"));
		return result;
	}
}
