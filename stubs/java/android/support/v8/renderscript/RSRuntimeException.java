/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

/** The RenderScript runtime error. */
public class RSRuntimeException extends RuntimeException {
	public RSRuntimeException(String message) {
		super(message);
	}
}
