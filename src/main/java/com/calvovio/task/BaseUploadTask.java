package com.calvovio.task;

import android.text.TextUtils;

import com.calvovio.feed.model.UploadResult;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.task.BaseTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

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
		HttpURLConnection connection = null;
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
			HttpEntity entity = builder.build();

			connection = (HttpURLConnection) new URL(ApiEndpoints.getUploadUrl()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			for (Map.Entry<String, String> header : activity.getHttpClient().getHeaders().entrySet()) {
				connection.addRequestProperty(header.getKey(), header.getValue());
			}
			OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			return UploadResult.parse(readText(connection.getInputStream()));
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
