/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws ac, so callers take their own fallback; the other members
 * exist only under the names their callers use.
 */
package android.support.v8.renderscript;

/** The RenderScript runtime error. */
public class ac extends RuntimeException {
	public ac(String message) {
		super(message);
	}
}
