/*
 * Java binding for the RenderScript script "sobelfilter". Setters push values into script globals
 * by slot: the input and output allocations at 3 and 4, six float3 kernel weights at 5 through 10,
 * then scale at 11, threshold at 12 and mode at 13. Plain values go straight through setVar, while
 * each float3 is packed into a FieldPacker and sent with its element type. Every setter also
 * stores the value in a field, and runRoot calls invokable 0, which uses whatever has been bound.
 */
package app.filters;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class SobelFilter extends ScriptC {
    private Allocation inAllocation, outAllocation;
    private float scale, threshold;
    private Float3 offsetVector, edgeVector, edgeOffset, kernelWeight0, kernelWeight1, kernelWeight2, kernelWeight3, kernelWeight4, kernelWeight5;
    private int mode;

    private Element allocationElement, floatElement, float3Element, intElement, rgbaElement;

    public SobelFilter(RenderScript renderScript) {
        super(renderScript, "sobelfilter", SobelFilterBitcode.getBitCode32(), SobelFilterBitcode.getBitCode64());

        // The constructor fills only Java fields: the offset, edge and weight vectors, scale 1,
        // threshold 0.1 and mode 0 reach the script only through the matching setters.
        this.offsetVector = new Float3();
        this.offsetVector.x = 0.0f;
        this.offsetVector.y = 0.0f;
        this.offsetVector.z = 0.0f;
        // Element for a three-float vector, passed with each packed kernel weight so that setVar
        // knows the layout.
        this.float3Element = Element.F32_3(renderScript);
        this.edgeVector = new Float3();
        this.edgeVector.x = 0.0f;
        this.edgeVector.y = 1.0f;
        this.edgeVector.z = 0.0f;
        this.edgeOffset = new Float3();
        this.edgeOffset.x = 0.0f;
        this.edgeOffset.y = 0.0f;
        this.edgeOffset.z = 0.0f;
        this.allocationElement = Element.ALLOCATION(renderScript);

        // Of the six weights, only 1 and 4 start as (0, 1, 0); the rest start at zero.
        this.kernelWeight0 = new Float3();
        this.kernelWeight0.x = 0.0f;
        this.kernelWeight0.y = 0.0f;
        this.kernelWeight0.z = 0.0f;
        this.kernelWeight1 = new Float3();
        this.kernelWeight1.x = 0.0f;
        this.kernelWeight1.y = 1.0f;
        this.kernelWeight1.z = 0.0f;
        this.kernelWeight2 = new Float3();
        this.kernelWeight2.x = 0.0f;
        this.kernelWeight2.y = 0.0f;
        this.kernelWeight2.z = 0.0f;
        this.kernelWeight3 = new Float3();
        this.kernelWeight3.x = 0.0f;
        this.kernelWeight3.y = 0.0f;
        this.kernelWeight3.z = 0.0f;
        this.kernelWeight4 = new Float3();
        this.kernelWeight4.x = 0.0f;
        this.kernelWeight4.y = 1.0f;
        this.kernelWeight4.z = 0.0f;
        this.kernelWeight5 = new Float3();
        this.kernelWeight5.x = 0.0f;
        this.kernelWeight5.y = 0.0f;
        this.kernelWeight5.z = 0.0f;

        this.scale = 1.0f;
        this.floatElement = Element.F32(renderScript);
        this.threshold = 0.1f;
        this.mode = 0;

        this.intElement = Element.I32(renderScript);
        this.rgbaElement = Element.U8_4(renderScript);
    }

    public void runRoot() { invoke(0); }
    public synchronized void setScale(float scale) { setVar(11, scale); this.scale = scale; }
    public synchronized void setInAllocation(Allocation allocation) { setVar(3, allocation); this.inAllocation = allocation; }
    public synchronized void setKernelWeight0(Float3 weight) {
        // Keeps the caller's Float3 object itself, so later changes to that object alter this
        // field but not the script until the setter runs again.
        this.kernelWeight0 = weight;

        // The packer is 16 bytes because a RenderScript float3 takes the size of a float4; addF32
        // writes x, y and z (12 bytes), and the last 4 bytes are left as padding.
        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        // A single dimension of 1, so the global is one float3 rather than an array.
        int[] typeArray = { 1 };
        setVar(5, fieldPack, float3Element, typeArray); // kernel
    }
    /**
     * Each weight slot is 5 plus the weight number, whatever order the setters appear in: weight 3
     * goes to 5 + 3 = 8.
     */
    public synchronized void setKernelWeight3(Float3 weight) {
        this.kernelWeight3 = weight;

        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        int[] typeArray = { 1 };
        setVar(8, fieldPack, float3Element, typeArray); // kernel
    }
    public synchronized void setKernelWeight1(Float3 weight) {
        this.kernelWeight1 = weight;

        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        int[] typeArray = { 1 };
        setVar(6, fieldPack, float3Element, typeArray); // kernel
    }
    public synchronized void setKernelWeight4(Float3 weight) {
        this.kernelWeight4 = weight;

        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        int[] typeArray = { 1 };
        setVar(9, fieldPack, float3Element, typeArray); // kernel
    }
    public synchronized void setKernelWeight2(Float3 weight) {
        this.kernelWeight2 = weight;

        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        int[] typeArray = { 1 };
        setVar(7, fieldPack, float3Element, typeArray); // kernel
    }
    public synchronized void setKernelWeight5(Float3 weight) {
        this.kernelWeight5 = weight;

        FieldPacker fieldPack = new FieldPacker(16);
        fieldPack.addF32(weight);

        int[] typeArray = { 1 };
        setVar(10, fieldPack, float3Element, typeArray); // kernel
    }
    public synchronized void setThreshold(float threshold) { setVar(12, threshold); this.threshold = threshold; }
    public synchronized void setOutAllocation(Allocation allocation) { setVar(4, allocation); this.outAllocation = allocation; }
    public synchronized void setMode(int mode) { setVar(13, mode); this.mode = mode; }
}
