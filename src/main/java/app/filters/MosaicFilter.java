/*
 * Java binding for the RenderScript script "mosaicfilter", loaded from 32- and 64-bit bitcode. The
 * setters push the input and output allocations into script globals 0 and 1, and runRoot calls the
 * script's invokable 0, which sees only what was bound before it.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class MosaicFilter extends ScriptC {
    private Allocation inAllocation;
    private Allocation outAllocation;

    private Element allocationElement;
    private Element rgbaElement;

    public MosaicFilter(RenderScript renderScript) {
        super(renderScript, "mosaicfilter", MosaicFilterBitcode.getBitCode32(), MosaicFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() {
        invoke(0);
    }

    /**
     * Synchronized so the script global and its Java copy change together with respect to other
     * setters; runRoot is not synchronized.
     */
    public synchronized void setInAllocation(Allocation allocation) {
        setVar(0, allocation); // inAllocation
        this.inAllocation = allocation;
    }

    public synchronized void setOutAllocation(Allocation allocation) {
        setVar(1, allocation); // outAllocation
        this.outAllocation = allocation;
    }
}
