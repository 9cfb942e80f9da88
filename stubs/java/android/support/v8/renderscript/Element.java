/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws ac, so callers take their own fallback; the other members
 * exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class Element {
	/** U8. */
	public static Element o(RenderScript rs) {
		return new Element();
	}

	/** U32. */
	public static Element g(RenderScript rs) {
		return new Element();
	}

	/** isCompatible. */
	public boolean a(Element other) {
		return other == this;
	}
}
