/*
 * Maps a FilterType to a configured RenderScriptEffect and runs it from an input bitmap into an
 * output bitmap. createFilteredBitmap allocates a new ARGB_8888 result of the input's size.
 * filterBitmapInto writes into a bitmap the caller already holds. Both go through applyFilterType,
 * where a type without a case returns early and never touches the output. FilterType carries each
 * type's display name and enabled flag.
 */
package com.selrito.filter.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Float3;

import com.selrito.filter.model.entity.RenderScriptEffect.*;

/**
 * Turns each FilterType into a RenderScript effect and runs it. The mapping follows the switch,
 * not the constant names: FOAM runs CoolTintEffect and POLAROID runs WarmEffect, for example.
 */
public abstract class FactoryFilter {
    /**
     * For a type with no effect, the returned bitmap is the freshly created one with nothing drawn
     * into it. The result is always ARGB_8888, whatever the input's config.
     */
    public static Bitmap createFilteredBitmap(Context context, Bitmap input, FilterType filterType) {
        Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        applyFilterType(context, input, result, filterType);
        return result;
    }

    /**
     * Allocates nothing, so a caller can reuse one output bitmap across previews. Nothing here
     * checks the output's size, config or mutability.
     */
    public static void filterBitmapInto(Context context, Bitmap input, Bitmap output, FilterType filterType) {
        applyFilterType(context, input, output, filterType);
    }

    /**
     * A new effect object is built on every call, so no effect state carries over between runs.
     */
    private static void applyFilterType(Context context, Bitmap input, Bitmap output, FilterType filterType) {
        RenderScriptEffect effect;
        // A null filterType makes this enum switch throw NullPointerException, so a cleared
        // selection must not be passed in.
        switch (filterType) {
            case NIGHT_VISION_FILTER:
                effect = new NightVisionEffect(0.25f, 2.5f, 0.2f);
                break;
            case GRAYSCALE_FILTER:
                effect = new GrayscaleEffect();
                break;
            case CROSS:
                effect = new MutedEffect();
                break;
            case CASSIUS:
                effect = new FadeEffect();
                break;
            case FOAM:
                effect = new CoolTintEffect();
                break;
            case DRAMA:
                effect = new BlackTileEffect();
                break;
            case LOW_PASS_CONVOLUTION_FILTER1:
                effect = new BlurEffect(0.0f, false);
                break;
            case SOFT_GLOW_FILTER:
                effect = new SoftGlowEffect(50.0f);
                break;
            case BLIND_FILTER1:
                // BLIND_FILTER1 and BLIND_FILTER2 both use BlindEffect and differ only in their
                // Float3 components (0 here, 1 below) and in the boolean flag.
                effect = new BlindEffect(new Float3(0.0f, 0.0f, 0.0f), true);
                break;
            case POLAROID:
                effect = new WarmEffect();
                break;
            case HISTOGRAM_EQUAL_FILTER:
                effect = new HistogramEqualEffect(1.25f);
                break;
            case MOSAIC_FILTER:
                effect = new MosaicEffect();
                break;
            case BLIND_FILTER2:
                effect = new BlindEffect(new Float3(1.0f, 1.0f, 1.0f), false);
                break;
            case THREE_DGRID_FILTER:
                effect = new ThreeDGridEffect(16, 0.39215687f);
                break;
            case SEPIA:
                effect = new SepiaEffect();
                break;
            case SUPERNOVA_FILTER:
                effect = new SupernovaEffect();
                break;
            case VIGNETTE_FILTER:
                effect = new VignetteEffect();
                break;
            case FEATHER_FILTER:
                effect = new FeatherEffect();
                break;
            case SHARP_FILTER:
                effect = new SharpenEffect(1.0f, 0.0f, false);
                break;
            case PIXELATE_FILTER:
                effect = new PixelateEffect(10);
                break;
            case OLD_PAPER_FILTER:
                effect = new OldPaperEffect();
                break;
            case RELIEF_FILTER:
                effect = new ReliefEffect();
                break;
            case EMBOSS_FILTER:
                effect = new EmbossEffect(1.0f, 0.0f, false);
                break;
            case PENCIL_DRAWING_FILTER:
                effect = new PencilDrawingEffect(0.1f, true);
                break;
            case NEBULA_FILTER:
                effect = new NebulaEffect();
                break;
            case NOISE_FILTER:
                effect = new NoiseEffect();
                break;
            case EDGE_DETECTION_CONVOLUTION_FILTER1:
                // The two edge-detection types pass the same 0.1f and differ only in the boolean
                // flag.
                effect = new EdgeDetectionEffect(0.1f, false);
                break;
            case EDGE_DETECTION_CONVOLUTION_FILTER2:
                effect = new EdgeDetectionEffect(0.1f, true);
                break;
            case BLACK_WHITE_FILTER:
                effect = new BlackWhiteEffect();
                break;
            case THRESHOLD_FILTER:
                effect = new ThresholdEffect(0.35f);
                break;
            case GAUSSIAN_BLUR_FILTER:
                effect = new GaussianBlurEffect(3, 10.0f);
                break;
            case COLOR_TONE_FILTER:
                // The three tone types pass the same three Float3 components in different orders,
                // each with the same 0.7529f.
                effect = new ColorTintEffect(new Float3(0.9961f, 0.6588f, 0.1294f), 0.7529f);
                break;
            case COLOR_TONE_FILTER1:
                effect = new ColorTintEffect(new Float3(0.1294f, 0.9961f, 0.6588f), 0.7529f);
                break;
            case COLOR_TONE_FILTER2:
                effect = new ColorTintEffect(new Float3(0.1294f, 0.6588f, 0.9961f), 0.7529f);
                break;
            case POSTERIZE_FILTER:
                effect = new PosterizeEffect(4);
                break;
            case INVERT_FILTER:
                effect = new InvertEffect();
                break;
            case BIG_BROTHER_FILTER:
                effect = new BigBrotherEffect();
                break;
            case ILLUSION_FILTER:
                effect = new IllusionEffect();
                break;
            case REFLECTION_FILTER1:
                // Both reflection types are mapped here even though FilterType marks them
                // disabled. They differ only in the boolean.
                effect = new ReflectionEffect(true);
                break;
            case REFLECTION_FILTER2:
                effect = new ReflectionEffect(false);
                break;
            // The listed types and any other unlisted type, such as COMIC_FILTER and the
            // PARAM_EDGE_DETECT types, end here and leave the output untouched. Every enabled type
            // has a case above.
            case MIST_FILTER:
            case BANNER_FILTER1:
            case BANNER_FILTER2:
            case RAISE_FRAME_FILTER:
            case CLEAN_GLASS_FILTER:
            case OIL_PAINT_FILTER:
            case RADIAL_DISTORTION_FILTER:
            case SMASH_COLOR_FILTER:
            case BLOCK_PRINT_FILTER:
            case HSL_MODIFY_FILTER:
            default:
                return;
        }
        // The effect receives the application context rather than the context the caller passed.
        effect.apply(context.getApplicationContext(), input, output);
    }

    /**
     * Enabled types are declared first. The two-argument constructor gives each enabled type its
     * display name. Every type built with the one-argument constructor is disabled and named with
     * an empty string.
     */
    public enum FilterType {
        POLAROID("Polaroid", true),
        CROSS("Cross", true),
        CASSIUS("Cassius", true),
        FOAM("Foam", true),
        DRAMA("Drama", true),
        SEPIA("Sepia", true),
        SOFT_GLOW_FILTER("Soft Glow", true),
        SUPERNOVA_FILTER("Supernova", true),
        VIGNETTE_FILTER("Vignette", true),
        FEATHER_FILTER("Feather", true),
        BLIND_FILTER1("VBlind", true),
        BLIND_FILTER2("HBlind", true),
        HISTOGRAM_EQUAL_FILTER("Histo", true),
        GRAYSCALE_FILTER("Grayscale", true),
        BLACK_WHITE_FILTER("B&W", true),
        THRESHOLD_FILTER("Threshold", true),
        INVERT_FILTER("Invert", true),
        COLOR_TONE_FILTER("Red Tone", true),
        COLOR_TONE_FILTER1("Green Tone", true),
        COLOR_TONE_FILTER2("Blue Tone", true),
        NOISE_FILTER("Noise", true),
        OLD_PAPER_FILTER("Old Paper", true),
        NEBULA_FILTER("Nebula", true),
        PENCIL_DRAWING_FILTER("Pencil Drawing", true),
        NIGHT_VISION_FILTER("Night Vision", true),
        ILLUSION_FILTER("Illusion", true),
        THREE_DGRID_FILTER("3DGrid", true),
        BIG_BROTHER_FILTER("BigB", true),
        POSTERIZE_FILTER("Posterize", true),
        PIXELATE_FILTER("Pixelate", true),
        MOSAIC_FILTER("Mosaic", true),
        LOW_PASS_CONVOLUTION_FILTER1("LBlur", true),
        GAUSSIAN_BLUR_FILTER("GBlur", true),
        SHARP_FILTER("Sharp", true),
        EMBOSS_FILTER("Emboss", true),
        RELIEF_FILTER("Relief", true),
        EDGE_DETECTION_CONVOLUTION_FILTER1("Color Edge", true),
        EDGE_DETECTION_CONVOLUTION_FILTER2("White Edge", true),
        REFLECTION_FILTER1(false),
        REFLECTION_FILTER2(false),
        HSL_MODIFY_FILTER(false),
        COMIC_FILTER(false),
        PARAM_EDGE_DETECT_FILTER1(false),
        PARAM_EDGE_DETECT_FILTER2(false),
        PARAM_EDGE_DETECT_FILTER3(false),
        PARAM_EDGE_DETECT_FILTER4(false),
        RADIAL_DISTORTION_FILTER(false),
        SMASH_COLOR_FILTER(false),
        BLOCK_PRINT_FILTER(false),
        BANNER_FILTER1(false),
        BANNER_FILTER2(false),
        RAISE_FRAME_FILTER(false),
        CLEAN_GLASS_FILTER(false),
        OIL_PAINT_FILTER(false),
        MIST_FILTER(false);

        private final boolean mEnabled;
        private final String mName;

        FilterType(String name, boolean enabled) {
            mEnabled = enabled;
            mName = name;
        }

        FilterType(boolean enabled) {
            mEnabled = enabled;
            mName = "";
        }

        public String getName() {
            return mName;
        }

        /**
         * Only the flag is stored here. applyFilterType never checks it, so a disabled type that
         * has a case still runs.
         */
        public boolean isEnabled() {
            return mEnabled;
        }
    }
}
