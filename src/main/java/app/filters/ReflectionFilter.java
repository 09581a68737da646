/*
 * Wrapper for the RenderScript script "reflectionfilter": setters push the input and output
 * allocations into script globals 0 and 1 and an int reflection count into global 2, keeping Java
 * copies, and runRoot calls invokable 0 with whatever has been bound.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ReflectionFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private int reflectionCount;
    private float reflectionStrength;

    private Element allocationElement, intElement, floatElement;

    public ReflectionFilter(RenderScript renderScript) {
        super(renderScript, "reflectionfilter", ReflectionFilterBitcode.getBitCode32(), ReflectionFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        // The count of 1 and the strength of 0.5 are set only on the Java side; the constructor
        // makes no setVar call, so the script global changes only through setReflectionCount.
        this.reflectionCount = 1;
        this.intElement = Element.I32(renderScript);
        this.reflectionStrength = 0.5f;
        this.floatElement = Element.F32(renderScript);
    }

    public void runRoot() {
        invoke(0);
    }

    public synchronized void setInAllocation(Allocation allocation) {
        setVar(0, allocation); // inAllocation
        this.inAllocation = allocation;
    }

    public synchronized void setReflectionCount(int reflectionCount) { setVar(2, reflectionCount); this.reflectionCount = reflectionCount; }

    public synchronized void setOutAllocation(Allocation allocation) {
        setVar(1, allocation); // outAllocation
        this.outAllocation = allocation;
    }
}
