package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * Wraps the blindfilter script. Input and output go in slots 0 and 1, the colour in slot 2, and
 * count, opacity and direction in slots 3 to 5.
 */
public class BlindScript extends ScriptC {
    /**
     * These fields record the last value passed to each setter. The script sees only what setVar
     * sent.
     */
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private int blindCount;
    private float blindOpacity;
    private int blindDirection;
    private Float3 blindColor;

    /**
     * Each element is built from the context given to the constructor and is only usable with that
     * context.
     */
    private Element allocationElement;
    private Element float3Element;
    private Element intElement;
    private Element floatElement;
    private Element rgba8Element;
    
    /**
    * Creates a filter using the ScriptC rs object
    * @param renderScriptContext
    */
    public BlindScript(RenderScript renderScriptContext) {
        // Both the 32-bit and 64-bit bitcode are passed so the runtime can load the variant
        // matching the device.
        super(   renderScriptContext,
                        "blindfilter",
                        BlindFilterBytecode.getBitCode32(),
                        BlindFilterBytecode.getBitCode64()
                        );

        allocationElement = Element.ALLOCATION(renderScriptContext);
        float3Element = Element.F32_3(renderScriptContext);
        intElement = Element.I32(renderScriptContext);
        floatElement = Element.F32(renderScriptContext);
        rgba8Element = Element.U8_4(renderScriptContext);
    }

    /**
    * Executes the filter
    */
    public void runRoot() {
        // Calls the script's first invokable function, which works on the globals as they stand at
        // that moment.
        invoke(0);
    }

    // *** VARIABLE ACCESSORS *** //

    /**
    * Sets the input allocation for the filter
    * @param input
    */
    public synchronized void setInAllocation(Allocation input) {
        // The field is written only after setVar returns, so if setVar throws, the field keeps its
        // old value.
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
     * Sets the blindCount for the filter
     * @param blindCount
     */
    public synchronized void setRadius(int blindCount) {
        // Slot numbers must follow the script's global order, because a wrong index writes a
        // different variable.
        setVar(3, blindCount);
        this.blindCount = blindCount;
    }

    /**
     * Sets the blind strip opacity for the filter
     * @param opacity
     */
    public synchronized void setStrength(float opacity) {
        setVar(4, opacity);
        this.blindOpacity = opacity;
    }

    /**
     * Sets the blind effect direction
     * @param blindDirection
     */
    public synchronized void setDirection(int blindDirection) {
        setVar(5, blindDirection);
        this.blindDirection = blindDirection;
    }

    /**
     * Sets the blind color for the filter
     * @param blindScaleColor
     */
    public synchronized void setTint(Float3 blindScaleColor) {
        // Unlike the other setters, the field is stored before packing, so it holds the new colour
        // even if setVar fails.
        this.blindColor = blindScaleColor;
        // The float3 is packed into 16 bytes because RenderScript lays out a float3 like a float4,
        // so 12 bytes would be too short.
        FieldPacker blindContrastFP = new FieldPacker(4*4);
        // The three floats fill 12 of the 16 bytes, and the last 4 bytes are left as padding.
        blindContrastFP.addF32(blindScaleColor);
        @SuppressWarnings("unused")
        int[] rsOffset = new int[] {1};
        setVar(2, blindContrastFP, float3Element, rsOffset);
    }
}
