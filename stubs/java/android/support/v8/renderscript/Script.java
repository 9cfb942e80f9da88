/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws ac, so callers take their own fallback; the other members
 * exist only under the names their callers use.
 */
package android.support.v8.renderscript;

public class Script {
	public static final class FieldID {
	}

	public static final class KernelID {
	}

	public static final class LaunchOptions {
	}

	protected Script() {
	}

	/** bindAllocation. */
	protected void a(int slot, Allocation allocation) {
	}

	/** setVar. */
	protected void b(int slot, FieldPacker values) {
	}

	/** createFieldID. */
	protected FieldID a(int slot, Element element) {
		return new FieldID();
	}

	/** createKernelID. */
	protected KernelID a(int slot, int signature, Element in, Element out) {
		return new KernelID();
	}

	/** forEach. */
	protected void a(int slot, Allocation in, Allocation out, FieldPacker values, LaunchOptions options) {
	}
}
