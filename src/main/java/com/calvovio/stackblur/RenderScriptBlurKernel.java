package com.calvovio.stackblur;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.RSRuntimeException;

/**
 * Associated special kernel methods for the blur ScriptC script
 */
public class RenderScriptBlurKernel extends ScriptC {
    /** name of the raw resource script */
    private static final String RAW_NAME = "blur";

    /** input slot of the script */
    private static final int INPUT_SLOT = 0;

    //Constants for referencing parameters stored in the native RS state.
    /** index of the width parameter in the RenderScript file */
    private static final int WIDTH_SLOT = 1;
    /** index of the height parameter in the RenderScript file */
    private static final int HEIGHT_SLOT = 2;
    /** index of the radius parameter in the RenderScript file */
    private static final int RADIUS_SLOT = 3;

    /** output slot for the width iteration */
    private static final int WIDTH_OUTPUT_SLOT = 1;
    /** output slot for the height iteration */
    private static final int HEIGHT_OUTPUT_SLOT = 2;

    // param allocations for passing variables in
    private FieldPacker paramsAllocation;
    private FieldPacker widthAllocation;

    //Last values handed to the script.
    private Allocation inputAllocation;
    /**
     * Values last handed to the script; the getters return these and do not read back from the
     * script.
     */
    private long width;
    private long height;
    private long radius;

    //Prebuilt element types.
    private Element elementU8;
    private Element elementU32;

    /**
     * Create a script from the raw resource named blur.
     *
     * @param rs The context that this script will be run in.
     */
    public  RenderScriptBlurKernel(RenderScript rs) {
        // Looks up the raw resource "blur" by name at runtime; getIdentifier returns 0 when no
        // such resource exists.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(RAW_NAME, "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Create a script from a raw resource.
     * @param rs The context that this script will be loaded into.
     * @param resources The apps resources.
     * @param resourceID A reference to the raw resouce. Usually set as R.raw.blur
     */
    public  RenderScriptBlurKernel(RenderScript rs, Resources resources, int resourceID) {
        super(rs, resources, resourceID);

        //init allocated
        elementU8 = Element.U8(rs);
        // elementU32 is what the output setters compare allocations against.
        elementU32 = Element.U32(rs);
    }

    /**
     * Set the Input for this script
     * @param input the allocation holding the bitmap
     */
    public synchronized void setInput(Allocation input) {
    	// Slot 0 holds the input. getInputFieldId below returns the field ID for this same slot.
    	bindAllocation(input, INPUT_SLOT);

        inputAllocation = input;
    }

    /**
     * Get Input script input
     * @return the last input allocation
     */
    public Allocation getInput() {
    	return inputAllocation;
    }

    /**
     * Get the FieldID of the input variable
     */
    public Script.FieldID getInputFieldId() {
        return createFieldID(INPUT_SLOT, null);
    }

    /**
     * Set Input Width for the kernal
     * @param value
     */
    public synchronized void setWidth(long value) {
    	// setWidth, setHeight and setRadius all share this one packer, and the setters are
    	// synchronized so their calls on it cannot interleave.
    	if (paramsAllocation != null)
    		paramsAllocation.reset();

        else {
            // Created on first use with a size of 4 and reused afterwards.
            paramsAllocation = new FieldPacker(4);
        }

        paramsAllocation.addU32(value);
        setVar(WIDTH_SLOT, paramsAllocation);

        // Cached only after the script call returns, so if that call throws, the previous value
        // stays here.
        width = value;
    }

    public long getWidth() {
        return width;
    }

    /**
     * Get the FieldID of the width variable
     */
    public Script.FieldID getWidthFieldId() {
        // Returns the field ID for WIDTH_SLOT (1).
        return createFieldID(WIDTH_SLOT, null);
    }

    /**
     * Set Input Height for the kernal
     * @param value
     */
    public synchronized void setHeight(long value) {

    	if (paramsAllocation != null) {
    		paramsAllocation.reset();
        } else {
        	paramsAllocation = new FieldPacker(4);
        }

        paramsAllocation.addU32(value);
        setVar(HEIGHT_SLOT, paramsAllocation);

        height = value;
    }

    public long getHeight() {
        return height;
    }

    /**
     * Get the FieldID of the height variable
     */
    public Script.FieldID getHeightFieldId() {
        // Returns the field ID for HEIGHT_SLOT (2).
        return createFieldID(HEIGHT_SLOT, null);
    }

    /**
     * Set Radius for the kernal
     * @param value
     */
    public synchronized void setRadius(long value) {

        if (paramsAllocation != null) {
            paramsAllocation.reset();
        } else {
        	paramsAllocation = new FieldPacker(4);
        }

        paramsAllocation.addU32(value);
        setVar(RADIUS_SLOT, paramsAllocation);

        radius = value;
    }

   public long getRadius() {
       return radius;
   }

    /**
     * Get the FieldID of the radius variable
     */
    public Script.FieldID getRadiusFieldId() {
        // Returns the field ID for RADIUS_SLOT (3).
        return createFieldID(RADIUS_SLOT, null);
    }

    /**
     * Get the KernelID of the width pass
     */
    public Script.KernelID getWidthForEach() {
    	return createKernelID(WIDTH_OUTPUT_SLOT, 1, null, null);
    }

    /**
     * Run the width pass over the given allocation
     * @param output
     */
    public void setWidthOutput(Allocation output) {
    	// Runs the width pass with default launch options.
    	setWidthOutput(output, null);
    }

    /**
     * Run the width pass over the given allocation with launch options
     * @param output
     * @param opt
     */
    public void setWidthOutput(Allocation output, Script.LaunchOptions opt) {
    	//Check that the allocation holds U32 elements
        if (!output.getType().getElement().isCompatible(elementU32)) {
            // Rejects the allocation before launch unless its element matches elementU32.
            // RenderScriptBlurStrategy builds its index allocations with Element.U32, the same call
            // that builds elementU32.
            throw new RSRuntimeException("Type mismatch with U32!");
        }
        forEach(WIDTH_OUTPUT_SLOT, output, null, null, opt);
    }

    /**
     * Get the KernelID of the height pass
     */
    public Script.KernelID getHeightForEach() {
    	return createKernelID(HEIGHT_OUTPUT_SLOT, WIDTH_OUTPUT_SLOT, null, null);
    }

    /**
     * Run the height pass over the given allocation
     * @param output
     */
    public void setHeightOutput(Allocation output) {
    	// Runs the height pass with default launch options.
    	setHeightOutput(output, null);
    }

    /**
     * Run the height pass over the given allocation with launch options
     * @param output
     */
    public void setHeightOutput(Allocation output, Script.LaunchOptions opt) {

    	//Check that the allocation holds U32 elements
        if (!output.getType().getElement().isCompatible(elementU32)) {
            // The same element check as the width pass.
            throw new RSRuntimeException("Type mismatch with U32!");
        }
        forEach(HEIGHT_OUTPUT_SLOT, output, null, null, opt);
    }
}
