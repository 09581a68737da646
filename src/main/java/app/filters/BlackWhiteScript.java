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

public class BlackWhiteScript extends ScriptC {
    /**
     * These record the most recent allocation given to each script slot.
     */
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private Element allocationElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public BlackWhiteScript(RenderScript renderScriptContext) {
        // Loads the script named blackwhitefilter, passing both 32-bit and 64-bit bitcode so the
        // runtime can pick the one for the device.
        super(   renderScriptContext,
                        "blackwhitefilter",
                        BlackWhiteFilterBytecode.getBitCode32(),
                        BlackWhiteFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Runs the script's first exported function on the allocations set so far.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // Input uses slot 0 and output uses slot 1. These indices must stay aligned with the
        // script's global order.
        setVar(0, input);
        // Assigned after setVar, so the field changes only once the script call has returned.
        inputAllocation = input;
    }
    
    /**
    * Sets the output allocation for the filter
    * @param output
    */
    public synchronized void setOutAllocation(Allocation output) {
        // Shares the object lock with setInAllocation. runRoot is not synchronized and does not
        // wait for it.
        setVar(1, output);
        outputAllocation = output;
    }
}
