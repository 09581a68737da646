/*
 * Wraps the RenderScript script "vignettefilter": setInAllocation and setOutAllocation push
 * allocations into script globals 0 and 1 and keep copies, and runRoot calls invokable 0, which
 * acts on whatever was bound before it.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class VignetteFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;

    private Element allocationElement, rgbaElement;

    public VignetteFilter(RenderScript renderScript) {
        super(renderScript, "vignettefilter", VignetteFilterBitcode.getBitCode32(), VignetteFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() {
        invoke(0);
    }

    public synchronized void setInAllocation(Allocation allocation) {
        // Slot numbers must match the order of the globals in the compiled script: slot 0 is the
        // input here and slot 1 the output.
        setVar(0, allocation);
        this.inAllocation = allocation;
    }

    public synchronized void setOutAllocation(Allocation allocation) {
        setVar(1, allocation);
        this.outAllocation = allocation;
    }
}
