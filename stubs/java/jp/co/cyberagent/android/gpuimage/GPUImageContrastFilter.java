// Stand-in for the GPUImage library's GPUImageContrastFilter: contrast 0..2 (1 unchanged), each
// colour channel scaled about mid grey.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {

	private float contrast;

	public GPUImageContrastFilter(float contrast) {
		this.contrast = contrast;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	ColorMatrix colorMatrix() {
		float c = contrast;
		float t = 127.5f * (1 - c);
		return new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 });
	}
}
