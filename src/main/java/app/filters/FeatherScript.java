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

public class FeatherScript extends ScriptC {
    /**
     * These fields keep the last allocations passed in, and nothing in this class reads them back.
     */
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private Element allocationElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public FeatherScript(RenderScript renderScriptContext) {
        // Loads the featherfilter script, passing both 32-bit and 64-bit bitcode so the runtime
        // can load the matching one.
        super(   renderScriptContext,
                        "featherfilter",
                        FeatherFilterBytecode.getBitCode32(),
                        FeatherFilterBytecode.getBitCode64()
                        );

        // Elements are created from the script's own context and are only valid with that context.
        allocationElement = Element.ALLOCATION(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Runs the script's first exported function on the current allocations.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // Input uses slot 0 and output uses slot 1. Both indices must stay in step with the
        // script's exported globals.
        setVar(0, input);
        // The field is set only after setVar returns, so it always matches what the script last
        // accepted.
        inputAllocation = input;
    }
    
    /**
    * Sets the output allocation for the filter
    * @param output
    */
    public synchronized void setOutAllocation(Allocation output) {
        // Output follows the same pattern as input, setVar first and then the field.
        setVar(1, output);
        outputAllocation = output;
    }
}
