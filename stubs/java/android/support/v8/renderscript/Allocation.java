/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
	public enum MipmapControl { MIPMAP_NONE }

	private final Type type;

	private Allocation(Element element) {
		this.type = new Type(element);
	}

	public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
		return new Allocation(null);
	}

	public static Allocation createSized(RenderScript rs, Element element, int count, int usage) {
		return new Allocation(element);
	}

	public void copyFrom(int[] data) {
	}

	public void copyTo(Bitmap bitmap) {
	}

	public Type getType() {
		return type;
	}
}
