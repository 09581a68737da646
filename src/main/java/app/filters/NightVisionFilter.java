/*
 * Wraps the RenderScript script "nightvisionfilter": setters push two allocations and three floats
 * into script globals 0 through 4 and keep a Java copy of each, and runRoot calls invokable 0
 * using whatever was bound before it.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class NightVisionFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private float amount, scale, gain;

    private Element allocationElement, floatElement, rgbaElement;

    public NightVisionFilter(RenderScript renderScript) {
        super(renderScript, "nightvisionfilter", NightVisionFilterBitcode.getBitCode32(), NightVisionFilterBitcode.getBitCode64());

        this.allocationElement = Element.ALLOCATION(renderScript);
        // The defaults set here (amount 0, scale 1, gain 1) stay on the Java side; the script
        // receives these values only once setAmount, setScale or setGain runs.
        this.amount = 0.0f;
        this.floatElement = Element.F32(renderScript);
        this.scale = 1.0f;
        this.gain = 1.0f;
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() { invoke(0); }
    public synchronized void setAmount(float amount) { setVar(2, amount); this.amount = amount; }
    public synchronized void setScale(float scale) { setVar(3, scale); this.scale = scale; }
    public synchronized void setInAllocation(Allocation allocation) { setVar(0, allocation); this.inAllocation = allocation; }
    public synchronized void setOutAllocation(Allocation allocation) { setVar(1, allocation); this.outAllocation = allocation; }
    public synchronized void setGain(float gain) { setVar(4, gain); this.gain = gain; }
}
