// Stand-in for the GPUImage library's GPUImageFilter (jp.co.cyberagent.android.gpuimage): no GPU
// renderer is here. The plain filter leaves the picture as it is; the subclasses in this package
// each hold one adjustable value and give GPUImageView the colour matrix that stands for it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

	/** The colour transform this filter stands for; null leaves the picture unchanged. */
	ColorMatrix colorMatrix() {
		return null;
	}
}
