/*
 * Each runtime instance keeps its own id counter and maps from id to type size, allocation pixels
 * and script state. Element formats are not recorded, so every 2D allocation is treated as 32-bit
 * ARGB whatever element it was created with, unlike RenderScript, which honours the element type.
 */
package com.selrito.photo.frame.shadows;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRenderScript;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the RenderScript runtime under Robolectric (test code, not part of the app), whose
 * native layer does nothing there. It answers the native calls that the app's effects reach through
 * the real android.renderscript classes: every object gets its own id, an allocation holds the
 * pixels of its bitmap (or zeroed pixels of its type's size), copies to a bitmap move them, the
 * colour matrix intrinsic computes out = M * in + add on normalised RGBA, the resize intrinsic
 * scales bicubically (Catmull-Rom, edge clamped), and a custom ScriptC kernel, whose compiled
 * bitcode is not available, copies its input image (lowest bound slot) to its output image
 * (highest bound slot) when invoked. One-dimensional work buffers hold no pixels.
 */
@Implements(RenderScript.class)
public class ShadowRenderScriptRuntime extends ShadowRenderScript {
    private static final int INTRINSIC_COLOR_MATRIX = 2;
    private static final int INTRINSIC_RESIZE = 12;

    private long nextId = 100;
    private final Map<Long, int[]> types = new HashMap<>();
    private final Map<Long, Image> allocations = new HashMap<>();
    private final Map<Long, Kernel> scripts = new HashMap<>();

    /** Pixels of a 2D allocation as ARGB ints; null for a 1D buffer. */
    private static final class Image {
        final int width;
        final int height;
        final int[] pixels;

        Image(int width, int height, int[] pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }
    }

    private static final class Kernel {
        final int intrinsic;
        final TreeMap<Integer, Long> objects = new TreeMap<>();
        final float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        final float[] add = new float[4];

        Kernel(int intrinsic) {
            this.intrinsic = intrinsic;
        }
    }

    @Implementation
    protected static RenderScript internalCreate(Context ctx, int sdkVersion, RenderScript.ContextType ct, int flags) {
        return ShadowRenderScript.internalCreate(ctx, sdkVersion, ct, flags);
    }

    @Implementation
    protected void destroy() {
        super.destroy();
    }

    private synchronized long newId() {
        return nextId++;
    }

    /** Called by ShadowScriptCRuntime in place of loading the missing bitcode. */
    synchronized long createKernel() {
        long id = newId();
        scripts.put(id, new Kernel(-1));
        return id;
    }

    @Implementation
    protected long rsnElementCreate(long con, long type, int kind, boolean norm, int vecSize) {
        return newId();
    }

    /**
     * Only x and y are kept. Z, mipmaps, cube faces and the YUV format are ignored, so such types
     * become plain 1D or 2D buffers here.
     */
    @Implementation
    protected synchronized long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips, boolean faces, int yuv) {
        long id = newId();
        types.put(id, new int[] {x, y});
        return id;
    }

    @Implementation
    protected synchronized long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
        long id = newId();
        int[] size = types.get(type);
        allocations.put(id, size[1] > 0
                ? new Image(size[0], size[1], new int[size[0] * size[1]])
                : new Image(size[0], 1, null));
        return id;
    }

    @Implementation
    protected synchronized long rsnAllocationCreateFromBitmap(long con, long type, int mip, Bitmap bitmap, int usage) {
        long id = newId();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        allocations.put(id, new Image(bitmap.getWidth(), bitmap.getHeight(), pixels));
        return id;
    }

    @Implementation
    protected synchronized void rsnAllocationCopyToBitmap(long con, long alloc, Bitmap bitmap) {
        Image image = allocations.get(alloc);
        bitmap.setPixels(image.pixels, 0, image.width, 0, 0, image.width, image.height);
    }

    @Implementation
    protected synchronized long rsnScriptIntrinsicCreate(long con, int id, long eid) {
        long scriptId = newId();
        scripts.put(scriptId, new Kernel(id));
        return scriptId;
    }

    @Implementation
    protected synchronized void rsnScriptSetVarObj(long con, long script, int slot, long val) {
        scripts.get(script).objects.put(slot, val);
    }

    /**
     * Only the colour matrix intrinsic keeps these values: slot 0 fills the matrix and any other
     * slot fills the add vector. Variables set on any other script are dropped.
     */
    @Implementation
    protected synchronized void rsnScriptSetVarV(long con, long script, int slot, byte[] val) {
        Kernel kernel = scripts.get(script);
        if (kernel.intrinsic == INTRINSIC_COLOR_MATRIX) {
            float[] target = slot == 0 ? kernel.matrix : kernel.add;
            ByteBuffer.wrap(val).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(target);
        }
    }

    @Implementation
    protected synchronized void rsnScriptInvoke(long con, long script, int slot) {
        Image in = null;
        Image out = null;
        for (long id : scripts.get(script).objects.values()) {
            Image image = allocations.get(id);
            if (image != null && image.pixels != null) {
                if (in == null) {
                    in = image;
                }
                out = image;
            }
        }
        if (in != out && in.pixels.length == out.pixels.length) {
            System.arraycopy(in.pixels, 0, out.pixels, 0, in.pixels.length);
        }
    }

    /**
     * The launch limits and params are ignored, so a ForEach always covers the whole input, unlike
     * a LaunchOptions-restricted launch in RenderScript. Kernels other than the two intrinsics do
     * nothing here.
     */
    @Implementation
    protected synchronized void rsnScriptForEach(long con, long script, int slot, long[] ains, long aout, byte[] params, int[] limits) {
        Kernel kernel = scripts.get(script);
        Image out = allocations.get(aout);
        if (kernel.intrinsic == INTRINSIC_COLOR_MATRIX) {
            colorMatrix(kernel, allocations.get(ains[0]), out);
        } else if (kernel.intrinsic == INTRINSIC_RESIZE) {
            bicubic(allocations.get(kernel.objects.get(0)), out);
        }
    }

    private static void colorMatrix(Kernel kernel, Image in, Image out) {
        float[] m = kernel.matrix;
        float[] c = new float[4];
        int[] o = new int[4];
        for (int i = 0; i < in.pixels.length; i++) {
            int p = in.pixels[i];
            c[0] = ((p >> 16) & 0xff) / 255f;
            c[1] = ((p >> 8) & 0xff) / 255f;
            c[2] = (p & 0xff) / 255f;
            c[3] = (p >>> 24) / 255f;
            for (int ch = 0; ch < 4; ch++) {
                float v = kernel.add[ch];
                for (int k = 0; k < 4; k++) {
                    v += m[k * 4 + ch] * c[k];
                }
                o[ch] = Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
            }
            out.pixels[i] = (o[3] << 24) | (o[0] << 16) | (o[1] << 8) | o[2];
        }
    }

    private static void bicubic(Image in, Image out) {
        float scaleX = (float) in.width / out.width;
        float scaleY = (float) in.height / out.height;
        float[] rows = new float[16];
        for (int y = 0; y < out.height; y++) {
            float yf = (y + 0.5f) * scaleY - 0.5f;
            int y1 = (int) Math.floor(yf);
            for (int x = 0; x < out.width; x++) {
                float xf = (x + 0.5f) * scaleX - 0.5f;
                int x1 = (int) Math.floor(xf);
                int result = 0;
                for (int shift = 0; shift <= 24; shift += 8) {
                    for (int j = 0; j < 4; j++) {
                        int sy = Math.max(0, Math.min(in.height - 1, y1 - 1 + j));
                        float[] p = new float[4];
                        for (int i = 0; i < 4; i++) {
                            int sx = Math.max(0, Math.min(in.width - 1, x1 - 1 + i));
                            p[i] = (in.pixels[sy * in.width + sx] >>> shift) & 0xff;
                        }
                        rows[j] = cubic(p[0], p[1], p[2], p[3], xf - x1);
                    }
                    float v = cubic(rows[0], rows[1], rows[2], rows[3], yf - y1);
                    result |= Math.round(Math.max(0f, Math.min(255f, v))) << shift;
                }
                out.pixels[y * out.width + x] = result;
            }
        }
    }

    private static float cubic(float p0, float p1, float p2, float p3, float x) {
        return p1 + 0.5f * x * (p2 - p0 + x * (2f * p0 - 5f * p1 + 4f * p2 - p3
                + x * (3f * (p1 - p2) + p3 - p0)));
    }
}
