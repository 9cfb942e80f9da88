/*
 * Copies the image behind a content Uri into temp.jpg in the app's temp directory while a progress
 * dialog is showing. The dialog cannot be dismissed by touch or the normal cancel, but releasing
 * the back key cancels the task. The result is true when the copy completes, false on an
 * IOException.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;

import com.aoguan.R;
import com.calvovio.util.StorageUtils;
import com.hike.libary.task.BaseTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageTask extends BaseTask<Void, Void, Boolean> {
	
	private ProgressDialog progressDialog;

	private final Context context;

	private final Uri imageUri;

	public SaveImageTask(Context context, Uri imageUri) {
		this.context = context;
		this.imageUri = imageUri;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.loading_desc));

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Back-key handling in the key listener below is the only way for the user to stop the
		// task.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					cancel(true);
                // 非常重要，一定要return true,不然系统还是会dismiss掉ProgressDialog
					return true;
				}
				return false;
			}
		});
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			copyImageToTemp(imageUri);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onCancelled(Boolean result) {
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	private void copyImageToTemp(Uri imageUri) throws IOException {
		// The path is fixed, so each run overwrites the temp.jpg left by the previous one.
		String filePath = String.format("%s%s%s", StorageUtils
				.getTempDir().getAbsolutePath(), File.separator, "temp.jpg");

		InputStream inputStream = context.getContentResolver()
				.openInputStream(imageUri);

		File saveFile = new File(filePath);
		OutputStream outputStream = new FileOutputStream(saveFile);

		byte[] buffer = new byte[1024];
		int length;

		// Copies in 1 KB chunks until read returns -1. For example, a 2500-byte image is read as
		// 1024, 1024 and 452 bytes.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}

		outputStream.close();
		inputStream.close();
	}

}
