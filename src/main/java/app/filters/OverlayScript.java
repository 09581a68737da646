package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * The ScriptC class for the filter exposes the following low-level interface:
 *
 * Function: runFilter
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
        // setFillOpacity.
        fillOpacity = 0.3f;
        floatElement = Element.F32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runFilter() {
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInputAllocation(Allocation input) {
        setVar(0, input);
        inputAllocation = input;
    }

    /**
     * Sets the input allocation for the filter pattern
     * @param pattern
     */
    public synchronized void setPatternAllocation(Allocation pattern) {
        // The pattern uses slot 1 and the mask uses slot 2. The script reads them in place of an
        // output allocation.
        setVar(1, pattern);
        patternAllocation = pattern;
    }
    
    /**
     * Sets the input allocation for the filter mask
     * @param mask
     */
    public synchronized void setMaskAllocation(Allocation mask) {
        setVar(2, mask);
        maskAllocation = mask;
    }
    
    /**
    * Sets the fill opacity of the fill
    * @param fillOpacity
    */
    public synchronized void setFillOpacity(float fillOpacity) {
        // Opacity uses slot 4. Slot numbers must match the script's global order, or another
        // variable gets written.
        setVar(4, fillOpacity);
        this.fillOpacity = fillOpacity;
    }
}
