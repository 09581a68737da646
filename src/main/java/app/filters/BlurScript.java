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
 * Variable: OverlayAllocation
 *   description: sets the overlay allocation for the filter operation
 * Variable: MaskAllocation
 *   description: sets the mask allocation for the filter operation
 */

public class BlurScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation overlayAllocation;
    private Allocation maskAllocation;
    private float blendOpacity;
    private int blendMode;
    
    private Element allocationElement;
    private Element intElement;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
     * Creates a filter using the ScriptC rs object
     * @param renderScriptContext
     */
    public BlurScript(RenderScript renderScriptContext) {
        // Loads the imageblenderfilter script, passing both 32-bit and 64-bit bitcode so the
        // runtime can pick the right one.
        super(   renderScriptContext,
                        "imageblenderfilter",
                        ImageBlenderFilterBytecode.getBitCode32(),
                        ImageBlenderFilterBytecode.getBitCode64()
                        );
        
        allocationElement = Element.ALLOCATION(renderScriptContext);
        // Mode 3 and opacity 0.9 are kept only in the fields. The script receives them only
        // through their setters.
        blendMode = 3;
        intElement = Element.I32(renderScriptContext);
        blendOpacity = 0.9f;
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
     * Sets the blend overlay for the filter
     * @param input
     */
     public synchronized void setMaskAllocation(Allocation input) {
         // Slot map: input 0, overlay 1, output 2, mode 3, opacity 4. The slots must follow the
         // script's global order.
         setVar(1, input);
         overlayAllocation = input;
     }
    
    /**
     * Sets the output allocation (slot 2) for the filter
     * @param mask
     */
    public synchronized void setOutAllocation(Allocation mask) {
        setVar(2, mask);
        this.maskAllocation = mask;
    }
    
    /**
     * Sets the image blend composite mode
     * @param mode
     */
    public synchronized void setKernelSize(int mode) {
        // The mode is sent as a raw int, and no range check is done on this side.
        setVar(3, mode);
        this.blendMode = mode;
    }
    
    /**
     * Sets the image blend opacity
     * @param opacity
     */
    public synchronized void setStrength(float opacity) {
        setVar(4, opacity);
        this.blendOpacity = opacity;
    }
}
