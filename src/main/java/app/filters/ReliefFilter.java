/*
 * Java binding for the RenderScript script "relieffilter": the two setters push the input and
 * output allocations into script globals 0 and 1, each kept in a field, and runRoot runs the
 * script's invokable 0 against them.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ReliefFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private Element allocationElement, rgbaElement;

    public ReliefFilter(RenderScript renderScript) {
        super(renderScript, "relieffilter", ReliefFilterBitcode.getBitCode32(), ReliefFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    /**
     * Invokable 0 takes no arguments and reads only globals set earlier, so call both setters
     * first.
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
