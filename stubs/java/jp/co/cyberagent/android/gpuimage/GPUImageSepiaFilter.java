// Stand-in for the GPUImage library's GPUImageSepiaFilter: intensity 0..1 (0 unchanged, 1 full
// sepia tone).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageFilter {

	private static final float[] SEPIA = { 0.3588f, 0.7044f, 0.1368f, 0.2990f, 0.5870f, 0.1140f, 0.2392f, 0.4696f, 0.0912f };

	private float intensity;

	public GPUImageSepiaFilter(float intensity) {
		this.intensity = intensity;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	@Override
	ColorMatrix colorMatrix() {
		float k = intensity;
		float[] m = new float[20];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				float identity = row == col ? 1f : 0f;
				m[row * 5 + col] = identity + k * (SEPIA[row * 3 + col] - identity);
			}
		}
		m[18] = 1f;
		return new ColorMatrix(m);
	}
}
