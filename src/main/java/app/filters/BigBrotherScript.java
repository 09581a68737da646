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

public class BigBrotherScript extends ScriptC {
    /**
     * These hold the last allocation passed to setVar for each slot.
     */
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private Element allocationElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public BigBrotherScript(RenderScript renderScriptContext) {
        // Loads the script named bigbrotherfilter. Both the 32-bit and 64-bit bitcode are supplied
        // so the runtime can use the one matching the device.
        super(   renderScriptContext,
                        "bigbrotherfilter",
                        BigBrotherFilterBytecode.getBitCode32(),
                        BigBrotherFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Invokes the script's first exported function using whatever allocations are currently
        // set.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // Slots 0 and 1 must follow the order of the script's exported globals, or a setter will
        // write the wrong variable.
        setVar(0, input);
        // Assigned only after setVar returns, so if setVar throws, the field keeps its old value.
        inputAllocation = input;
    }
    
    /**
    * Sets the output allocation for the filter
    * @param output
    */
    public synchronized void setOutAllocation(Allocation output) {
        // Synchronized like setInAllocation, so the two slot writes never interleave. runRoot
        // takes no lock.
        setVar(1, output);
        outputAllocation = output;
    }
}
