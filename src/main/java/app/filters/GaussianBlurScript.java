package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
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

public class GaussianBlurScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    /**
     * These two buffers are bound, not set, so the script uses the allocations' memory directly.
     * Later content changes are seen on the next run.
     */
    private Allocation offsetAllocation;
    private Allocation kernelAllocation;
    private int sampleCount;
    private float blurRadius;

    private Element allocationElement;
    private Element floatElement;
    private Element intElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public GaussianBlurScript(RenderScript renderScriptContext) {
        // Loads the gaussianblurfilter script, passing both 32-bit and 64-bit bitcode for the
        // runtime to choose from.
        super(   renderScriptContext,
                        "gaussianblurfilter",
                        GaussianBlurFilterBytecode.getBitCode32(),
                        GaussianBlurFilterBytecode.getBitCode64()
                        );

        // Each element is tied to the context passed in and cannot be used with another one.
        allocationElement = Element.ALLOCATION(renderScriptContext);
        floatElement = Element.F32(renderScriptContext);
        intElement = Element.I32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
     * Binds the kernel allocation to slot 2
     * @param offsetAlloc
     */
    public void setBufferA(Allocation offsetAlloc) {
        // Passing null unbinds the kernel from slot 2.
        this.kernelAllocation = offsetAlloc;
        // The field was assigned before this check, so it holds the new buffer even if binding
        // throws.
        if (offsetAlloc == null) {
            bindAllocation(null, 2);
        } else {
            bindAllocation(offsetAlloc, 2);
        }
    }
    
    /**
     * Binds the offset allocation to slot 3
     * @param offsetAlloc
     */
     public void setBufferB(Allocation offsetAlloc) {
         // Passing null unbinds the offsets from slot 3.
         this.offsetAllocation = offsetAlloc;
         // As in setBufferA, the field is already updated before the bind call runs.
         if (offsetAlloc == null) {
             bindAllocation(null, 3);
         } else {
             bindAllocation(offsetAlloc, 3);
         }
     }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Runs with whatever is currently set and bound, including the kernel in slot 2 and the
        // offsets in slot 3.
        invoke(0);
    }

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // The field changes only after setVar returns, so a throw leaves the previous allocation
        // recorded.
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
     * Sets the sample count of the filter
     * @param sampleCount
     */
    public synchronized void setRadius(int sampleCount) {
        // The sample count uses slot 5 and the radius uses slot 4. Both must match the script's
        // global order.
        setVar(5, sampleCount);
        // setRadius sends a sample count, not a radius. The radius goes through setStrength.
        this.sampleCount = sampleCount;
    }

    /**
     * Sets the blur radius of the filter
     * @param blurRadius
     */
    public synchronized void setStrength(float blurRadius) {
        // Slot 4 comes before slot 5 in the script, though the setters are declared in the
        // opposite order.
        setVar(4, blurRadius);
        this.blurRadius = blurRadius;
    }
}
