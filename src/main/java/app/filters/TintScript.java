package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * Wraps the colortonefilter script. Input and output use slots 0 and 1, the tone colour uses slot
 * 2, and the intensity uses slot 3.
 */
public class TintScript extends ScriptC {
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private float toneIntensity;
    private Float3 toneColor;

    private Element allocationElement;
    private Element float3Element;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public TintScript(RenderScript renderScriptContext) {
        // Both the 32-bit and 64-bit bitcode are given so the runtime can load the one for the
        // device.
        super(   renderScriptContext,
                        "colortonefilter",
                        ColorToneFilterBytecode.getBitCode32(),
                        ColorToneFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        float3Element = Element.F32_3(renderScriptContext);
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
    * Sets the output allocation for the filter
    * @param output
    */
    public synchronized void setOutAllocation(Allocation output) {
        setVar(1, output);
        outputAllocation = output;
    }

    /**
     * Sets the tone intensity for the filter
     * @param intensity
     */
    public synchronized void setIntensity(float intensity) {
        // Intensity must stay at slot 3 to match the script's global order.
        setVar(3, intensity);
        toneIntensity = intensity;
    }

    /**
     * Sets the tone color for the filter
     * @param color
     */
    public synchronized void setTint(Float3 color) {
        this.toneColor = color;
        // A float3 needs 16 bytes here because RenderScript pads it to the size of a float4.
        FieldPacker blindContrastFP = new FieldPacker(4*4);
        blindContrastFP.addF32(color);
        @SuppressWarnings("unused")
        int[] rsOffset = new int[] {1};
        setVar(2, blindContrastFP, float3Element, rsOffset);
    }
}
