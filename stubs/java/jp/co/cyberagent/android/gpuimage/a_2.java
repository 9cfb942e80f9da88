// Stand-in for the GPUImage library's GPUImage class (jp.co.cyberagent.android.gpuimage, here a_2):
// only its picture-saved callback d is used; a(uri) is told the file the picture went to.
package jp.co.cyberagent.android.gpuimage;

import android.net.Uri;

public final class a_2 {

	private a_2() {
	}

	public interface d {
		void a(Uri uri);
	}
}
