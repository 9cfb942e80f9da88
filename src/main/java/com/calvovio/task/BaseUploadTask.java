package com.calvovio.task;

import android.text.TextUtils;

import com.calvovio.feed.model.UploadResult;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.task.BaseTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the chosen images with their labels and text as one multipart POST, carrying the shared
 * client's headers (the login token among them). The result is handed to onResult on the upload
 * thread, and only when the server accepted the upload.
 */
public abstract class BaseUploadTask extends BaseTask<Void, Void, UploadResult> {
	private static final ContentType TEXT = ContentType.create("text/plain", Consts.UTF_8);

	private final ArrayList<String> imagePaths;
	private final String contentText;
	private final String[] labelNames;
	private final AbstractFragmentActivity activity;

	public BaseUploadTask(ArrayList<String> imagePaths, String contentText, String[] labelNames,
			AbstractFragmentActivity activity) {
		this.imagePaths = imagePaths;
		this.contentText = contentText;
		this.labelNames = labelNames;
		this.activity = activity;
	}

	@Override
	protected UploadResult doInBackground(Void... params) {
		UploadResult result = upload();
		if (result != null && !isCancelled()) {
			onResult(result);
		}
		return result;
	}

	/**
	 * The server's answer on the upload thread; hands it to onUploadFinished.
	 */
	protected void onResult(Object result) {
		onUploadFinished((UploadResult) result);
	}

	/**
	 * Runs on the upload thread after the server accepted the upload.
	 */
	protected void onUploadFinished(UploadResult result) {
	}

	/**
	 * Null when a file is missing, the request fails or the answer is an error.
	 */
	private UploadResult upload() {
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Consts.UTF_8);
			for (String path : imagePaths) {
				File file = new File(path);
				if (!file.isFile()) {
					return null;
				}
				builder.addBinaryBody("image", file, ContentType.create("image/jpeg"), file.getName());
			}
			for (String label : labelNames) {
				builder.addTextBody("label", label, TEXT);
			}
			builder.addTextBody("content", TextUtils.isEmpty(contentText) ? "" : contentText, TEXT);

			HttpPost post = new HttpPost(ApiEndpoints.getUploadUrl());
			post.setEntity(builder.build());
			for (Map.Entry<String, String> header : activity.getHttpClient().getHeaders().entrySet()) {
				post.addHeader(header.getKey(), header.getValue());
			}
			HttpResponse response = client.execute(post);
			String body = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				return null;
			}
			return UploadResult.parse(body);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
