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
 * Variable: Strength
 *   description: sets the equalize strength
 */

public class HistogramEqualScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    /**
     * The histogram is bound at slot 2, so the script works on the allocation's memory rather than
     * on a copy.
     */
    private Allocation histogramAllocation;
    
    private float equalizeStrength;

    private Element allocationElement;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public HistogramEqualScript(RenderScript renderScriptContext) {
        // Loads the histogramequalfilter script, passing both 32-bit and 64-bit bitcode for the
        // runtime to pick from.
        super(   renderScriptContext,
                        "histogramequalfilter",
                        HistogramEqualFilterBytecode.getBitCode32(),
                        HistogramEqualFilterBytecode.getBitCode64()
                        );

        // Elements are built from the script's context and are only valid with that context.
        allocationElement = Element.ALLOCATION(renderScriptContext);
        // The strength default of 1.0 stays in this field until setStrength sends a value
        // to the script.
        equalizeStrength = 1.0f;
        floatElement = Element.F32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
     * Binds the histogram allocation to slot 2
     * @param histogram1D
     */
    public void setBuffer(Allocation histogram1D) {
        // Passing null unbinds the histogram from slot 2.
        histogramAllocation = histogram1D;
        // The field is updated before the bind, so it holds the new buffer even if binding throws.
        if (histogram1D == null) {
            bindAllocation(null, 2);
        } else {
            bindAllocation(histogram1D, 2);
        }
    }

     /**
     * Executes the filter
     */
     public void runRoot() {
         // Runs the first invokable function with the bindings and globals as they stand now.
         invoke(0);
     }
    
    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // The field is written only after setVar returns, so a failed call leaves it unchanged.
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
     * Sets the equalize strength for the filter
     * @param strength
     */
     public synchronized void setStrength(float strength) {
        // Strength uses slot 3, right after the histogram at slot 2. It must match the script's
        // global order.
        setVar(3, strength);
        // The field changes only once slot 3 has accepted the value.
        this.equalizeStrength = strength;
    }
    
}
