/*
 * Connects the RenderScript script "pixelatefilter" to Java: setters push the input and output
 * allocations and an int block size into script globals 0, 1 and 2, keeping Java copies, and
 * runRoot calls invokable 0 with the values bound so far.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class PixelateFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private int blockSize;

    private Element allocationElement, intElement;

    public PixelateFilter(RenderScript renderScript) {
        super(renderScript, "pixelatefilter", PixelateFilterBitcode.getBitCode32(), PixelateFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        // Java-side default only; the constructor makes no setVar call, so the script global takes
        // a value only through setBlockSize.
        this.blockSize = 20;
        this.intElement = Element.I32(renderScript);
    }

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

    public synchronized void setBlockSize(int size) {
        setVar(2, size); // blockSize
        this.blockSize = size;
    }
}
