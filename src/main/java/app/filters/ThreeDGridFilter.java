/*
 * Binds the RenderScript script "threedgridfilter" to Java: setters push the input and output
 * allocations into script globals 0 and 1, an int layer count into 2 and a float layer spacing
 * into 3, each copied to a field, and runRoot calls invokable 0.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ThreeDGridFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private int layerCount;
    private float layerSpacing;

    private Element allocationElement, intElement, floatElement, rgbaElement;

    public ThreeDGridFilter(RenderScript renderScript) {
        super(renderScript, "threedgridfilter", ThreeDGridFilterBitcode.getBitCode32(), ThreeDGridFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.intElement = Element.I32(renderScript);
        this.floatElement = Element.F32(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() {
        invoke(0);
    }
    /**
     * Neither layer field gets a constructor value, so their Java copies hold 0 and 0.0 until
     * these setters run; values pass to the script unchecked.
     */
    public synchronized void setLayerSpacing(float layerSpacing) { setVar(3, layerSpacing); this.layerSpacing = layerSpacing; }
    public synchronized void setInAllocation(Allocation allocation) { setVar(0, allocation); this.inAllocation = allocation; }
    public synchronized void setOutAllocation(Allocation allocation) { setVar(1, allocation); this.outAllocation = allocation; }
    public synchronized void setLayerCount(int layerCount) { setVar(2, layerCount); this.layerCount = layerCount; }
}
