/*
 * Stand-in for the support RenderScript library (a compute renderer that is not on this host).
 * RenderScript.create always throws RSRuntimeException, so callers take their own fallback; the
 * other members exist only under the names their callers use.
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

	public void bindAllocation(Allocation allocation, int slot) {
	}

	public void setVar(int slot, FieldPacker values) {
	}

	protected FieldID createFieldID(int slot, Element element) {
		return new FieldID();
	}

	protected KernelID createKernelID(int slot, int signature, Element in, Element out) {
		return new KernelID();
	}

	protected void forEach(int slot, Allocation in, Allocation out, FieldPacker values, LaunchOptions options) {
	}
}
