package com.calvovio.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * A link in the message page that is a file, not a page: it goes to the system (a browser or a
 * download app).
 */
class WebDownloadListener implements DownloadListener {
	final MessageWebFragment fragment;

	WebDownloadListener(MessageWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), "无法打开下载链接", Toast.LENGTH_SHORT).show();
		}
	}
}
