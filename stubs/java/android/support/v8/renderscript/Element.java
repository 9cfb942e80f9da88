/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class Element {
	public static Element U8(RenderScript rs) {
		return new Element();
	}

	public static Element U32(RenderScript rs) {
		return new Element();
	}

	public boolean isCompatible(Element other) {
		return other == this;
	}
}
