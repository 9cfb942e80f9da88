/*
 * Plays the video URL from the launching intent, centred on a black screen with the standard media
 * controls, and finishes when playback completes or fails. The start helper builds the launch
 * through MyWebViewActivity.startWithUrl, and EXTRA_URL is that activity's own key. The playback
 * position is saved in the instance state and restored by seeking before playback starts. Playback
 * is stopped in onDestroy.
 */
package com.calvovio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays the video at the "url" extra in a VideoView with the standard controls, and closes when
 * it ends or cannot be played.
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public static final String EXTRA_URL = MyWebViewActivity.EXTRA_URL;
	private static final String KEY_POSITION = "position";

	VideoView videoView;

	/** Plays url; an empty url plays nothing. */
	public static void start(Context context, String url) {
		MyWebViewActivity.startWithUrl(context, VideoPlayerActivity.class, url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(EXTRA_URL);
		// A missing or empty URL finishes the activity before any view is made. videoView then
		// stays null, which is why onSaveInstanceState and onDestroy check it.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setVideoURI(Uri.parse(url));
		if (savedInstanceState != null) {
			// VideoView holds a seek made before the video is prepared and applies it once it is
			// ready. For example, a position of 42000 saved before rotation resumes playback at 42
			// seconds.
			videoView.seekTo(savedInstanceState.getInt(KEY_POSITION));
		}
		videoView.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (videoView != null) {
			outState.putInt(KEY_POSITION, videoView.getCurrentPosition());
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
		finish();
		// Returning true marks the error as handled, so VideoView shows no error dialog of its own
		// over the toast.
		return true;
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			// stopPlayback stops playback and releases the media player.
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
