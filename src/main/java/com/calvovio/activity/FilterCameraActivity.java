package com.calvovio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.aoguan.R;

import java.io.File;

/**
 * Takes one picture with the camera into the file named by the MediaStore.EXTRA_OUTPUT extra (a
 * path String). RESULT_OK comes back with an intent carrying that path once the file is there;
 * otherwise RESULT_CANCELED with no intent, so the caller's capture step (which needs one) does
 * not take an older file left at that path.
 */
public class FilterCameraActivity extends Activity {

	private static final int REQUEST_CAMERA = 1;

	private String outputPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		outputPath = getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
		if (TextUtils.isEmpty(outputPath)) {
			finishWith(RESULT_CANCELED);
			return;
		}
		// After a re-creation the camera is already open; its result still comes here.
		if (savedInstanceState != null) {
			return;
		}
		File output = new File(outputPath);
		File dir = output.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		try {
			startActivityForResult(camera, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), R.string.no_camera, Toast.LENGTH_LONG).show();
			finishWith(RESULT_CANCELED);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		File output = new File(outputPath);
		finishWith(resultCode == RESULT_OK && output.isFile() && output.length() > 0 ? RESULT_OK : RESULT_CANCELED);
	}

	private void finishWith(int resultCode) {
		if (resultCode == RESULT_OK) {
			Intent result = new Intent();
			result.putExtra(MediaStore.EXTRA_OUTPUT, outputPath);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
