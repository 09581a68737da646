/*
 * Java side of the RenderScript script "thresholdfilter": setters push the input and output
 * allocations to script globals 0 and 1 and a float threshold to global 2, storing each in a
 * field, and runRoot calls invokable 0 using those bindings.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ThresholdFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private float threshold;

    private Element allocationElement, floatElement, rgbaElement;

    public ThresholdFilter(RenderScript renderScript) {
        super(renderScript, "thresholdfilter", ThresholdFilterBitcode.getBitCode32(), ThresholdFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        this.floatElement = Element.F32(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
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

    /**
     * Sent to global 2 as given, with no range check; the Java copy is 0.0 until the first call.
     */
    public synchronized void setThreshold(float threshold) { setVar(2, threshold); this.threshold = threshold; }
}
