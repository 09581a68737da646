package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * The ScriptC class for the filter exposes the following low-level interface:
 *
 * Function: runRoot
 *   description: invokes the script's filter function
 * Variable: InputAllocation
 *   description: sets the input allocation for the filter operation
 * Variable: OutputAllocation
 *   description: sets the output allocation for the filter operation
 */

public class ConvolutionScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    /**
     * Fields hold the constructor defaults until a setter runs, then hold the last value sent.
     */
    private float kernelScale;
    private Float3 kernelRow0;
    private Float3 kernelRow1;
    private Float3 kernelRow2;
    private float kernelThreshold;
    private int kernelMode;

    private Element allocationElement;
    private Element float3Element;
    private Element floatElement;
    private Element intElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public ConvolutionScript(RenderScript renderScriptContext) {
        // Loads the convolutionfilter script, passing both 32-bit and 64-bit bitcode so the
        // runtime can pick the one for the device.
        super(   renderScriptContext,
                        "convolutionfilter",
                        ConvolutionFilterBytecode.getBitCode32(),
                        ConvolutionFilterBytecode.getBitCode64()
                        );

        // All elements come from the same context as the script and are only valid with that
        // context.
        allocationElement = Element.ALLOCATION(renderScriptContext);
        // The default rows form the identity 3x3 kernel, where only the centre weight (row 1, y)
        // is 1 and all others are 0.
        Float3 kernelRow0 = new Float3();
        this.kernelRow0 = kernelRow0;
        kernelRow0.x = 0.0f;
        kernelRow0.y = 0.0f;
        kernelRow0.z = 0.0f;
        float3Element = Element.F32_3(renderScriptContext);
        Float3 kernelRow1 = new Float3();
        this.kernelRow1 = kernelRow1;
        kernelRow1.x = 0.0f;
        kernelRow1.y = 1.0f;
        kernelRow1.z = 0.0f;
        Float3 kernelRow2 = new Float3();
        this.kernelRow2 = kernelRow2;
        kernelRow2.x = 0.0f;
        kernelRow2.y = 0.0f;
        kernelRow2.z = 0.0f;
        // These defaults are kept only in the fields. The script receives a value only when the
        // matching setter runs.
        kernelScale = 1.0f;
        floatElement = Element.F32(renderScriptContext);
        kernelThreshold = 0.1f;
        kernelMode = 0;
        intElement = Element.I32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Calls the first invokable function. It uses rows, scale, threshold and mode as last
        // written to the script.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // The field is updated only after setVar returns, so a throwing call leaves it unchanged.
        setVar(0, input);
        inputAllocation = input;
    }
    
    /**
    * Sets the output allocation for the filter
    * @param output
    */
    public synchronized void setOutAllocation(Allocation output) {
        setVar(1, output);
        outputAllocation = output;
    }

    /**
     * Sets the kernel scale for the filter
     * @param scale
     */
    public synchronized void setScale(float scale) {
        // Slot map: kernel rows use slots 2 to 4, scale uses 5, threshold uses 6 and mode uses 7.
        // The slots must follow the script's global order.
        setVar(5, scale);
        // As with the allocations, the field changes only once setVar has succeeded.
        this.kernelScale = scale;
    }

    /**
     * Sets the first kernel row for the filter
     * @param val
     */
    public synchronized void setKernelRow0(Float3 val) {
        // The row field is stored before setVar, so a failing call still leaves the field holding
        // the new row.
        this.kernelRow0 = val;
        // The float3 is packed into 16 bytes because RenderScript lays it out like a float4.
        FieldPacker kernelScaleFP = new FieldPacker(4*4);
        // x, y and z take the first 12 bytes, and the last 4 of the 16 stay unused as padding.
        kernelScaleFP.addF32(val);
        @SuppressWarnings("unused")
        int[] rsOffset = new int[] {1};
        setVar(2, kernelScaleFP, float3Element, rsOffset);
    }

    /**
     * Sets the second kernel row for the filter
     * @param val
     */
    public synchronized void setKernelRow1(Float3 val) {
        this.kernelRow1 = val;
        // A new packer is built on every call, so no bytes carry over from an earlier row.
        FieldPacker kernelScaleFP = new FieldPacker(4*4);
        kernelScaleFP.addF32(val);
        @SuppressWarnings("unused")
        int[] rsOffset = new int[] {1};
        // The three row setters differ only in slot number, with row 1 at slot 3. Swapping the
        // slots would transpose rows in the kernel.
        setVar(3, kernelScaleFP, float3Element, rsOffset);
    }

    /**
     * Sets the third kernel row for the filter
     * @param val
     */
    public synchronized void setKernelRow2(Float3 val) {
        this.kernelRow2 = val;
        FieldPacker kernelScaleFP = new FieldPacker(4*4);
        kernelScaleFP.addF32(val);
        @SuppressWarnings("unused")
        int[] rsOffset = new int[] {1};
        // Row 2 goes to slot 4, the last row slot before scale at slot 5.
        setVar(4, kernelScaleFP, float3Element, rsOffset);
    }

    /**
     * Sets the kernel threshold for the filter
     * @param val
     */
    public synchronized void setStrength(float val) {
        // setStrength writes the threshold global at slot 6. Its field is kernelThreshold.
        setVar(6, val);
        this.kernelThreshold = val;
    }

    /**
     * Sets the kernel mode for the filter
     * @param val
     */
    public synchronized void setMode(int val) {
        // Mode is an int at slot 7, the highest slot this class writes.
        setVar(7, val);
        this.kernelMode = val;
    }
}
