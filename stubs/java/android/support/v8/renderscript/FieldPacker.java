/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws ac, so callers take their own fallback; the other members
 * exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class FieldPacker {
	private final long[] values;
	private int position;

	public FieldPacker(int length) {
		values = new long[length];
	}

	/** reset. */
	public void a() {
		position = 0;
	}

	/** addU32. */
	public void b(long value) {
		values[position++] = value;
	}
}
