package app.filters;

/**
 * Placeholder: the compiled bitcode of the "threedgridfilter" RenderScript kernel is not in the sources and
 * cannot be rebuilt here, so both arrays are empty. A real RenderScript runtime rejects empty
 * bitcode when the script is created.
 */
public abstract class ThreeDGridFilterBitcode {
    private static final byte[] BITCODE_32 = new byte[0];
    private static final byte[] BITCODE_64 = new byte[0];

    /**
     * Each call returns the same static array instance. The ScriptC constructor takes it as the
     * 32-bit bitcode.
     */
    public static byte[] getBitCode32() {
        return BITCODE_32;
    }

    /**
     * Each call returns the same static array instance. The ScriptC constructor takes it as the
     * 64-bit bitcode.
     */
    public static byte[] getBitCode64() {
        return BITCODE_64;
    }
}
