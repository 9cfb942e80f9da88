/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class Type {
	private final Element element;

	Type(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
