// Stand-in for the GPUImage library's GPUImage class (jp.co.cyberagent.android.gpuimage):
// only its picture-saved callback OnPictureSavedListener is used; onPictureSaved(uri) is told the
// file the picture went to.
package jp.co.cyberagent.android.gpuimage;

import android.net.Uri;

public final class GPUImage {

	private GPUImage() {
	}

	public interface OnPictureSavedListener {
		void onPictureSaved(Uri uri);
	}
}
