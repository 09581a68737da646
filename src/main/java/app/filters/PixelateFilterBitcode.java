package app.filters;

/**
 * Placeholder: the compiled bitcode of the "pixelatefilter" RenderScript kernel is not in the sources and
 * cannot be rebuilt here, so both arrays are empty. A real RenderScript runtime rejects empty
 * bitcode when the script is created.
 */
public abstract class PixelateFilterBitcode {
    private static final byte[] BITCODE_32 = new byte[0];
    private static final byte[] BITCODE_64 = new byte[0];

    public static byte[] getBitcode() {
        return BITCODE_32;
    }

    /** The 64-bit bitcode, which ScriptC takes as its second array. */
    public static byte[] getBitcodeInfo() {
        return BITCODE_64;
    }
}
