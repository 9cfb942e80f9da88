// Stand-in for the GPUImage library's GPUImageSaturationFilter: saturation 0..2 (1 unchanged,
// 0 grey).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {

	private float saturation;

	public GPUImageSaturationFilter(float saturation) {
		this.saturation = saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	ColorMatrix colorMatrix() {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(saturation);
		return m;
	}
}
