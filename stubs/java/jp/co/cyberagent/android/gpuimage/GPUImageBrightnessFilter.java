// Stand-in for the GPUImage library's GPUImageBrightnessFilter: brightness -1..1 (0 unchanged),
// added to each colour channel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {

	private float brightness;

	public GPUImageBrightnessFilter(float brightness) {
		this.brightness = brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	ColorMatrix colorMatrix() {
		float b = brightness * 255f;
		return new ColorMatrix(new float[] { 1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0 });
	}
}
