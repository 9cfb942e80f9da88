/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class FieldPacker {
	private final long[] values;
	private int position;

	public FieldPacker(int length) {
		values = new long[length];
	}

	public void reset() {
		position = 0;
	}

	public void addU32(long value) {
		values[position++] = value;
	}
}
