/*
 * Java side of the RenderScript script "noisefilter": setInAllocation and setOutAllocation push
 * allocations into script globals 0 and 1 and keep a copy, and runRoot calls invokable 0, so both
 * should be bound first.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class NoiseFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private Element allocationElement, rgbaElement;

    public NoiseFilter(RenderScript renderScript) {
        super(renderScript, "noisefilter", NoiseFilterBitcode.getBitCode32(), NoiseFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    /**
     * Not synchronized, unlike the setters, so callers must finish binding before invoking.
     */
    public void runRoot() {
        invoke(0);
    }

    public synchronized void setInAllocation(Allocation allocation) {
        setVar(0, allocation); // inAllocation
        this.inAllocation = allocation;
    }

    public synchronized void setOutAllocation(Allocation allocation) {
        setVar(1, allocation); // outAllocation
        this.outAllocation = allocation;
    }
}
