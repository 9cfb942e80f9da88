package com.calvovio.stackblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;

import com.aoguan.R;

/**
 * Blur strategy using native RenderScript code to blur.
 */
class RenderScriptBlurStrategy implements BlurStrategy {
	private final RenderScript renderScript;
    private final Context appContext;

	/**
	 * RenderScript.create may throw; BlurProcessor.blurWithRenderScript catches RSRuntimeException
	 * and falls back to the default strategy.
	 */
	public RenderScriptBlurStrategy(Context context) {
		// Only the application context is kept, so the strategy does not hold on to an Activity.
		this.appContext = context.getApplicationContext();

		// create RenderScript object
		renderScript = RenderScript.create(appContext);
	}

	@Override
	public Bitmap blur(Bitmap input, float blurAmount) {
		// blur information
		final int width = input.getWidth();
		final int height = input.getHeight();
        // Works on a mutable ARGB_8888 copy: the caller's bitmap is left unchanged, and the copy
        // is what gets returned.
        Bitmap inPlaceInput = input.copy(Bitmap.Config.ARGB_8888, true);

		// Load up an instance of the specific script that we want to use.
		RenderScriptBlurKernel kernel = new RenderScriptBlurKernel(renderScript, appContext.getResources(), R.raw.blur);

		// Allocate memory for Renderscript to work with
		Allocation tmpIn = Allocation.createFromBitmap(renderScript, inPlaceInput,
				Allocation.MipmapControl.MIPMAP_NONE, 1);

		kernel.setInput(tmpIn);
		// Set the image size and the blur radius
		kernel.setWidth(width);
        kernel.setHeight(height);
        // A fractional amount is truncated, e.g. 7.9 becomes radius 7.
        kernel.setRadius((int) blurAmount);

        // Each pass is driven by an index allocation, one entry per row here and one per column
        // below; e.g. height 3 gives {0, 1, 2}.
        int[] param = new int[height];
        for(int i = 0; i < height; i ++) {
        	param[i] = i;
        }
        Allocation tmpHeightParam = Allocation.createSized(renderScript, Element.U32(renderScript), height, 1);
        tmpHeightParam.copyFrom(param);

        param = new int[width];
        for (int i = 0; i < width; i ++) {
        	param[i] = i;
        }

        Allocation tmpWidthParam = Allocation.createSized(renderScript, Element.U32(renderScript), width, 1);
        tmpWidthParam.copyFrom(param);

        // The height pass runs first, then the width pass. Both read width, height and radius, so
        // those setters are called before them.
        kernel.setHeightOutput(tmpHeightParam);
        kernel.setWidthOutput(tmpWidthParam);

		// Copy the result held by the input Allocation back into the bitmap
		tmpIn.copyTo(inPlaceInput);

		return inPlaceInput;
	}
}
