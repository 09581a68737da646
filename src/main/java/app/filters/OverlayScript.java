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
 * Variable: PatternAllocation
 *   description: sets the pattern allocation for the filter operation
 * Variable: MaskAllocation
 *   description: sets the mask allocation for the filter operation
 */

public class OverlayScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation patternAllocation;
    private Allocation maskAllocation;
    private float fillOpacity;

    private Element allocationElement;
    private Element scriptElement;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public OverlayScript(RenderScript renderScriptContext) {
        // Loads the fillpatternfilter script, with both 32-bit and 64-bit bitcode so the runtime
        // can pick the right one.
        super(   renderScriptContext,
                        "fillpatternfilter",
                        FillPatternFilterBytecode.getBitCode32(),
                        FillPatternFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        scriptElement = Element.SCRIPT(renderScriptContext);
        // The 0.3 default is kept only in this field and reaches the script only through
        // setStrength.
        fillOpacity = 0.3f;
        floatElement = Element.F32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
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
     * Sets the input allocation for the filter pattern
     * @param pattern
     */
    public synchronized void setOverlayAllocation(Allocation pattern) {
        // The pattern uses slot 1 and the output slot 2.
        setVar(1, pattern);
        patternAllocation = pattern;
    }
    
    /**
     * Sets the output allocation (slot 2) for the filter
     * @param mask
     */
    public synchronized void setOutAllocation(Allocation mask) {
        setVar(2, mask);
        maskAllocation = mask;
    }
    
    /**
    * Sets the fill opacity of the fill
    * @param fillOpacity
    */
    public synchronized void setStrength(float fillOpacity) {
        // Opacity uses slot 4. Slot numbers must match the script's global order, or another
        // variable gets written.
        setVar(4, fillOpacity);
        this.fillOpacity = fillOpacity;
    }
}
