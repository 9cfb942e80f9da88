/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

import android.content.res.Resources;

public class ScriptC extends Script {
	protected ScriptC(RenderScript rs, Resources resources, int resourceId) {
	}
}
