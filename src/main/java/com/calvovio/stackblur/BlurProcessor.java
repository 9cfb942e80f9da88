/*
 * Blurs one source bitmap and keeps the latest output in result, which getResult and saveToFile
 * read. blur uses the default strategy, blurNative uses NativeBlurProcess, and
 * blurWithRenderScript tries RenderScript first. If RenderScript fails to start once, a
 * process-wide flag sends every later call straight to the default strategy.
 */
package com.calvovio.stackblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.RSRuntimeException;

import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurProcessor {
	private final Bitmap source;
	private final BlurStrategy strategy;
	private Bitmap result;

	static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * One fixed pool shared by all instances, sized to the number of available processors.
     */
    static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(CORE_COUNT);

	// Turned off once RenderScript fails to start
	private static volatile boolean renderScriptEnabled = true;

	public BlurProcessor(Bitmap source) {
		this.source = source;

		strategy = new DefaultBlurStrategy();
	}

	public Bitmap blur(int blurAmount) {
		result = strategy.blur(source, blurAmount);

		return result;
	}

	public Bitmap getResult() {
		return result;
	}

	public void saveToFile(String filePath) {
		try {
			FileOutputStream fout = new FileOutputStream(filePath);
			// This needs one of the blur methods to have run first; otherwise the exception is
			// caught and printed. PNG is lossless, so the quality value 90 has no effect.
			result.compress(Bitmap.CompressFormat.PNG, 90, fout);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap getSource() {
		return source;
	}

	public Bitmap blurNative(int blurAmount) {
		NativeBlurProcess nativeBlur = new NativeBlurProcess();
		result = nativeBlur.blur(source, blurAmount);

		return result;
	}

	public Bitmap blurWithRenderScript(Context appContext, float blurAmount) {
		BlurStrategy strategy = null;

		// Only RSRuntimeException from building the strategy triggers the fallback; exceptions
		// thrown while blurring propagate to the caller.
		if (renderScriptEnabled) {
			try {
				strategy = new RenderScriptBlurStrategy(appContext);
			} catch (RSRuntimeException ex) {
				strategy = new DefaultBlurStrategy();
				renderScriptEnabled = false;
			}
		} else {
			strategy = new DefaultBlurStrategy();
		}

		result = strategy.blur(source, blurAmount);

		return result;
	}

}
