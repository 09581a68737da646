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

public class ToneScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private float crossEndAmount;
    private float crossCenter;
    private float crossStartAmount;

    private Element allocationElement;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public ToneScript(RenderScript renderScriptContext) {
        // Loads the crossfilter script, with both 32-bit and 64-bit bitcode supplied for the
        // runtime to choose from.
        super(   renderScriptContext,
                        "crossfilter",
                        CrossFilterBytecode.getBitCode32(),
                        CrossFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        // The defaults (start 0, end 1, centre 1) live only in these fields. The script gets a
        // value only when the matching setter is called.
        crossStartAmount = 0.0f;
        floatElement = Element.F32(renderScriptContext);
        crossEndAmount = 1.0f;
        crossCenter = 1.0f;
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Runs the script's first exported function with whatever has been set.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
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
     * Sets the cross start amount for the filter
     * @param input
     */
    public synchronized void setOffset(float input) {
        // Slots 2, 3 and 4 hold start, end and centre. They must follow the script's global order.
        setVar(2, input);
        crossStartAmount = input;
    }

    /**
     * Sets the cross end amount for the filter
     * @param input
     */
    public synchronized void setShadows(float input) {
        setVar(3, input);
        crossEndAmount = input;
    }

    /**
     * Sets the cross center for the filter
     * @param input
     */
    public synchronized void setGamma(float input) {
        setVar(4, input);
        crossCenter = input;
    }
}
