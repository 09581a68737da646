/*
 * Drives the RenderScript script "posterizefilter": setters push the input and output allocations
 * to script globals 0 and 1 and an int level count to global 2, each also stored in a field, and
 * runRoot calls invokable 0.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class PosterizeFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private int levels;

    private Element allocationElement, intElement, rgbaElement;

    public PosterizeFilter(RenderScript renderScript) {
        super(renderScript, "posterizefilter", PosterizeFilterBitcode.getBitCode32(), PosterizeFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.intElement = Element.I32(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() {
        invoke(0);
    }

    public synchronized void setInAllocation(Allocation allocation) {
        setVar(0, allocation); // inAllocation
        this.inAllocation = allocation;
    }

    /**
     * Passed to global 2 with no check; until this runs the Java copy holds the default 0.
     */
    public synchronized void setLevels(int levels) { setVar(2, levels); this.levels = levels; }

    public synchronized void setOutAllocation(Allocation allocation) {
        setVar(1, allocation); // outAllocation
        this.outAllocation = allocation;
    }
}
