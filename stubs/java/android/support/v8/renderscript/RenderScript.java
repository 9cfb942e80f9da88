/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
	private final Context context;

	private RenderScript(Context context) {
		this.context = context;
	}

	/** No RenderScript runtime runs here. */
	public static RenderScript create(Context context) {
		throw new RSRuntimeException("RenderScript is not available on this host");
	}

	public Context getApplicationContext() {
		return context.getApplicationContext();
	}
}
