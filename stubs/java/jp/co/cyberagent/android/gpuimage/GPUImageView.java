// Stand-in for the GPUImage library's GPUImageView (jp.co.cyberagent.android.gpuimage): no GPU
// renderer is here. A plain ImageView that shows the picture through the kept filter's colour
// matrix; requestRender() takes up the filter's current values; saveToFile(path, listener) saves the
// picture as shown to the path (JPEG, or PNG for a .png path) and then tells the listener the
// file's Uri on the main thread.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageView extends ImageView {

	private static final String TAG = "GPUImageView";
	private static final int MAX_SIDE = 2048;

	private Bitmap image;
	private GPUImageFilter filter;

	public GPUImageView(Context context) {
		super(context);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Uri uri) {
		setImage(decode(uri));
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		setImageBitmap(bitmap);
		requestRender();
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
		requestRender();
	}

	public void requestRender() {
		ColorMatrix m = filter == null ? null : filter.colorMatrix();
		setColorFilter(m == null ? null : new ColorMatrixColorFilter(m));
		invalidate();
	}

	/** Saves the picture as shown to path, then calls listener.onPictureSaved(file Uri); nothing without a picture. */
	public void saveToFile(String path, final GPUImage.OnPictureSavedListener listener) {
		if (image == null) {
			Log.w(TAG, "no picture to save");
			return;
		}
		final File file = new File(path);
		try {
			write(rendered(), file);
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + path, e);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPictureSaved(Uri.fromFile(file));
				}
			}
		});
	}

	private Bitmap rendered() {
		Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		ColorMatrix m = filter == null ? null : filter.colorMatrix();
		if (m != null) {
			paint.setColorFilter(new ColorMatrixColorFilter(m));
		}
		new Canvas(out).drawBitmap(image, 0, 0, paint);
		return out;
	}

	private static void write(Bitmap bitmap, File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		boolean png = file.getName().toLowerCase().endsWith(".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out)) {
				throw new IOException("cannot encode " + file);
			}
		} finally {
			out.close();
		}
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = getContext().getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
				opts.inSampleSize *= 2;
			}
			in = getContext().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bitmap;
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + uri, e);
			return null;
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot read " + uri, e);
			return null;
		}
	}
}
