// Stand-in for the GPUImage library's GPUImageGrayscaleFilter: the picture in grey (no value).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

	@Override
	ColorMatrix colorMatrix() {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(0f);
		return m;
	}
}
