/*
 * Runs one image effect on a bitmap with Android RenderScript, reading a source bitmap and writing
 * the result into a destination bitmap. Each nested subclass is one effect. It adds any working
 * allocations it needs in createExtraAllocations and queues and runs its scripts in buildScripts,
 * usually chaining them through intermediate allocations that end in outputAllocation. The base
 * apply method calls these hooks in a fixed order: base allocations, extra allocations, scripts,
 * copy-out, then release. Every script and allocation a subclass creates goes into the shared
 * scripts and allocations lists, and apply destroys everything in those lists when the run ends.
 */
package com.selrito.filter.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Float3;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicResize;
import android.util.Log;

import com.selrito.photo.frame.R;

import app.filters.BigBrotherScript;
import app.filters.BlackWhiteScript;
import app.filters.BlindScript;
import app.filters.BlurScript;
import app.filters.ColorMapScript;
import app.filters.ConvolutionScript;
import app.filters.FeatherScript;
import app.filters.GaussianBlurScript;
import app.filters.GrayscaleScript;
import app.filters.HistogramEqualScript;
import app.filters.IllusionScript;
import app.filters.InvertScript;
import app.filters.MosaicFilter;
import app.filters.NightVisionFilter;
import app.filters.NoiseFilter;
import app.filters.OverlayScript;
import app.filters.PixelateFilter;
import app.filters.PosterizeFilter;
import app.filters.ReflectionFilter;
import app.filters.ReliefFilter;
import app.filters.SobelFilter;
import app.filters.ThreeDGridFilter;
import app.filters.ThresholdFilter;
import app.filters.TintScript;
import app.filters.ToneScript;
import app.filters.VignetteFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides simple utilities to apply Android RenderScript effects to Android bitmaps
 *
 */
public abstract class RenderScriptEffect {
  /**
   * Raw list of every Allocation created for the current apply call, so that apply can destroy
   * them all at the end. apply casts each entry to Allocation, so anything else added here throws
   * a ClassCastException during release.
   */
  protected List allocations;
  /**
   * Raw list of every Script created for the current apply call. apply casts each entry to Script
   * and destroys it before the allocations are destroyed.
   */
  protected List scripts;

  /**
   * Holds the application context taken from the caller's context in apply. Subclasses use it to
   * load drawable textures.
   */
  protected Context context;
  /**
   * Created fresh in createAllocations on each apply call and destroyed at the end of that call,
   * so it is only valid while apply is running.
   */
  protected RenderScript renderScript;

  /**
   * Both bitmaps are set at the start of apply and are not cleared afterwards. Per-call state
   * lives in these fields, so one instance should run one apply at a time.
   */
  protected Bitmap inputBitmap;
  protected Bitmap outputBitmap;

  /**
   * inputAllocation wraps the source bitmap. outputAllocation has the same type as
   * inputAllocation, so it has the same size and element format, and the last script of each
   * effect writes into it.
   */
  protected Allocation inputAllocation;
  protected Allocation outputAllocation;

  /**
   * Because the constructor is private, only the classes nested in this file can extend
   * RenderScriptEffect. Eight is only the starting capacity; the lists grow if an effect adds more
   * entries.
   */
  private RenderScriptEffect() {
    allocations = new ArrayList(8);
    scripts = new ArrayList(8);
  }

  /**
   * Implement this method to build Android RenderScript scripts. These scripts will be allocated and executed after
   * all allocations have been built
   */
  protected abstract void buildScripts();

  /**
   * Implement this method to recycle allocated resources
   */
  protected void onRelease() {

  }

  /**
   * Implement this method to add in new allocations that will be
   * added to the existing ones
   */
  protected void createExtraAllocations() {

  }

  /**
   * Allocates the input and output allocations as a basis
   */
  protected void createAllocations() {
    // A new RenderScript context is created on every call. Every allocation and script for this
    // run must be built from it, and it is destroyed last in apply.
    renderScript = RenderScript.create(context);
    // Wraps the source bitmap for script use with no mipmaps. The type of the resulting
    // allocation, which holds the bitmap's width, height and pixel element, becomes the template
    // for the output and for most intermediate buffers.
    inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
    allocations.add(inputAllocation);
    // The output copies the input's type, so the destination given to apply is expected to have
    // the same size and pixel format as the source for copyTo to accept it.
    outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
    allocations.add(outputAllocation);
  }

  /**
   * Runs the whole pipeline once: it creates allocations, runs the scripts, copies the result into
   * destination, and releases everything. It blocks the calling thread until the work is done.
   * If a script fails, destination is left as it was and the exception is thrown once everything
   * is released.
   */
  public void apply(Context context, Bitmap source, Bitmap destination) {
    long time = System.currentTimeMillis();

    // Only the application context is kept. Storing the caller's context, for example an Activity,
    // in this field would keep it reachable for as long as the effect object lives.
    this.context = context.getApplicationContext();
    inputBitmap = source;
    outputBitmap = destination;

    // The base allocations must exist before the extra ones, because subclasses read renderScript,
    // inputAllocation and inputBitmap when they create their own buffers.
    createAllocations();
    // This call sits outside the try block. A RuntimeException thrown here, such as one from a
    // texture decode or an allocation, leaves apply before the release loops run.
    createExtraAllocations();

    RuntimeException failure = null;
    try {
      // If this throws a RuntimeException, nothing is copied into destination, and the exception
      // is thrown again below, after the release.
      buildScripts();
      outputAllocation.copyTo(destination);
    } catch (RuntimeException e) {
      failure = e;
    }

    // Scripts are destroyed first, then onRelease runs, then the allocations, and the RenderScript
    // context goes last, after everything created from it.
    for (Object s : scripts) {
      ((Script) s).destroy();
    }
    // The lists are emptied so that a later apply() does not destroy these objects again.
    scripts.clear();
    // onRelease runs after the scripts are gone and before the allocations are destroyed.
    // Subclasses use it to recycle bitmaps they decoded themselves.
    onRelease();
    for (Object a : allocations) {
      ((Allocation) a).destroy();
    }
    allocations.clear();

    // Destroyed on both the success path and the failure path. The saved exception is rethrown
    // only after this, so no native resources of this run stay alive when the caller sees the
    // error.
    renderScript.destroy();
    if (failure != null) {
      throw failure;
    }

    // The timing is logged only when the run succeeds, because a failure is rethrown before this
    // point. The time covers allocation, script execution, the copy and the release.
    time = System.currentTimeMillis() - time;
    Log.d("profile", this.getClass().getSimpleName() + " use " + time);
  }

  /**
   * Two-pass pencil sketch. An edge pass writes into a private mask allocation, and an invert pass
   * turns that mask into the output, so edges that the edge pass makes light come out dark in the
   * result.
   */
  public static class PencilDrawingEffect extends RenderScriptEffect {
    private final float strength;
    private final int flag;
    private Allocation mask;

    public PencilDrawingEffect(float strength, boolean isColor) {
      super();
      this.strength = strength;
      // The boolean is stored as 1 or 0 because the script's setMode takes an int.
      this.flag = (isColor ? 1 : 0);
    }

    /**
     * The mask has the input's type, so the edge pass and the invert pass work on buffers of the
     * same size and format. It is added to allocations so apply destroys it.
     */
    protected void createExtraAllocations() {
      mask = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(mask);
    }

    protected void buildScripts() {
      // Each script is added to scripts right after it is created, before any setter or run call,
      // so apply destroys it even if a later call throws.
      SobelFilter sobel = new SobelFilter(renderScript);
      scripts.add(sobel);
      sobel.setInAllocation(inputAllocation);
      sobel.setOutAllocation(mask);
      // The six weight triples form two 3x3 sets. The first three put 3, 10, 3 on one side and -3,
      // -10, -3 on the other, across their first and third entries. The last three put the same
      // values across whole rows instead, with the middle row all zero, which makes them the first
      // set turned by a quarter turn.
      sobel.setKernelWeight0(new Float3(3, 0, -3));
      sobel.setKernelWeight1(new Float3(10, 0, -10));
      sobel.setKernelWeight2(new Float3(3, 0, -3));
      // The middle triple of this second set is all zero. That matches the zero middle entries in
      // the first set, so each set responds only to differences between opposite sides of a pixel.
      sobel.setKernelWeight3(new Float3(3, 10, 3));
      sobel.setKernelWeight4(new Float3(0, 0, 0));
      sobel.setKernelWeight5(new Float3(-3, -10, -3));
      sobel.setScale(1);
      // The caller's strength is passed as the filter's threshold, and the colour flag is passed
      // as its mode.
      sobel.setThreshold(strength);
      sobel.setMode(flag);
      sobel.runRoot();

      // Reads the mask the edge pass has just filled. The two runRoot calls run in sequence, so
      // the invert pass sees the complete edge result.
      InvertScript invert = new InvertScript(renderScript);
      scripts.add(invert);
      invert.setInAllocation(mask);
      invert.setOutAllocation(outputAllocation);
      invert.runRoot();
    }
  }

  /**
   * Runs the same edge kernel and settings as PencilDrawingEffect but writes straight into the
   * output, so there is no invert pass and no extra allocation.
   */
  public static class EdgeDetectionEffect extends RenderScriptEffect {
    private final float strength;
    private final int flag;

    public EdgeDetectionEffect(float strength, boolean isColor) {
      super();
      this.strength = strength;
      this.flag = (isColor ? 1 : 0);
    }

    protected void buildScripts() {
      SobelFilter sobel = new SobelFilter(renderScript);
      scripts.add(sobel);
      sobel.setInAllocation(inputAllocation);
      sobel.setOutAllocation(outputAllocation);
      sobel.setKernelWeight0(new Float3(3, 0, -3));
      sobel.setKernelWeight1(new Float3(10, 0, -10));
      sobel.setKernelWeight2(new Float3(3, 0, -3));
      sobel.setKernelWeight3(new Float3(3, 10, 3));
      sobel.setKernelWeight4(new Float3(0, 0, 0));
      sobel.setKernelWeight5(new Float3(-3, -10, -3));
      sobel.setScale(1);
      sobel.setThreshold(strength);
      sobel.setMode(flag);
      sobel.runRoot();
    }
  }

  /**
   * Box blur through the convolution script. The kernel is a 3x3 grid of ones, and the isGaussian
   * flag is passed through as the script's mode.
   */
  public static class BlurEffect extends RenderScriptEffect {
    private final float strength;
    private final int flag;

    public BlurEffect(float strength, boolean isGaussian) {
      super();
      this.strength = strength;
      this.flag = (isGaussian ? 1 : 0);
    }

    protected void buildScripts() {
      ConvolutionScript convolution = new ConvolutionScript(renderScript);
      scripts.add(convolution);
      convolution.setInAllocation(inputAllocation);
      convolution.setOutAllocation(outputAllocation);
      // The three kernel rows are set twice with identical values, so the second set of calls
      // leaves the kernel unchanged.
      convolution.setKernelRow0(new Float3(1f,1f,1f));
      convolution.setKernelRow1(new Float3(1,1,1));
      convolution.setKernelRow2(new Float3(1,1,1));
      convolution.setKernelRow0(new Float3(1f,1f,1f));
      convolution.setKernelRow1(new Float3(1,1,1));
      convolution.setKernelRow2(new Float3(1,1,1));
      // The scale of 9 equals the sum of the nine unit weights. For example, nine neighbours that
      // are each 90 add up to 810, and 810 / 9 gives back 90.
      convolution.setScale(9);
      convolution.setStrength(strength);
      convolution.setMode(flag);
      convolution.runRoot();
    }
  }

  /**
   * Sharpening convolution with a cross-shaped kernel. The caller's scale multiplies only the
   * centre weight, and intensity is passed as the script's strength.
   */
  public static class SharpenEffect extends RenderScriptEffect {
    private final float scale;
    private final float intensity;
    private final int flag;

    public SharpenEffect(float scale, float intensity, boolean isConvex) {
      super();
      this.scale = scale;
      this.intensity = intensity;
      this.flag = (isConvex ? 1 : 0);
    }

    @Override
    protected void buildScripts() {
      ConvolutionScript convolution = new ConvolutionScript(renderScript);
      scripts.add(convolution);
      convolution.setInAllocation(inputAllocation);
      convolution.setOutAllocation(outputAllocation);
      // The weights sum to 5*scale - 4. With scale 1 the sum is 1, so a flat area of value 120
      // gives 5*120 - 4*120 = 120 and stays the same. A larger scale raises the sum above 1 and
      // brightens flat areas.
      convolution.setKernelRow0(new Float3(0f,-1f,0f));
      convolution.setKernelRow1(new Float3(-1f,5*scale,-1f));
      convolution.setKernelRow2(new Float3(0f,-1f,0f));
      convolution.setScale(1f);
      convolution.setStrength(intensity);
      convolution.setMode(flag);
      convolution.runRoot();
    }
  }

  /**
   * Emboss convolution whose diagonal kernel grows with the caller's scale, with the same
   * scale-of-1 setting as SharpenEffect.
   */
  public static class EmbossEffect extends RenderScriptEffect {
    private final float scale;
    private final float intensity;
    private final int flag;

    public EmbossEffect(float scale, float intensity, boolean isConvex) {
      super();
      this.scale = scale;
      this.intensity = intensity;
      this.flag = (isConvex ? 1 : 0);
    }

    @Override
    protected void buildScripts() {
      ConvolutionScript convolution = new ConvolutionScript(renderScript);
      scripts.add(convolution);
      convolution.setInAllocation(inputAllocation);
      convolution.setOutAllocation(outputAllocation);
      // The weights sum to 1 whatever scale is. The first row gives -3*scale, the middle row gives
      // 1, and the last row gives 3*scale. A flat area therefore keeps its value, and only changes
      // along the diagonal produce relief.
      convolution.setKernelRow0(new Float3(-2f*scale,-scale,0f));
      convolution.setKernelRow1(new Float3(-scale,1f,scale));
      convolution.setKernelRow2(new Float3(0f,scale,2f*scale));
      convolution.setScale(1f);
      convolution.setStrength(intensity);
      convolution.setMode(flag);
      convolution.runRoot();
    }
  }

  /**
   * Hands the caller's level to the pixelate script as its block size, with no check on the value.
   */
  public static class PixelateEffect extends RenderScriptEffect {
    private final int level;

    public PixelateEffect(int level) {
      super();
      this.level = level;
    }

    @Override
    protected void buildScripts() {
      PixelateFilter pixelateFilter = new PixelateFilter(renderScript);
      scripts.add(pixelateFilter);
      pixelateFilter.setInAllocation(inputAllocation);
      pixelateFilter.setOutAllocation(outputAllocation);
      pixelateFilter.setBlockSize(level);
      pixelateFilter.runRoot();
    }
  }

  /**
   * A single-pass effect driven by one on/off setting.
   */
  public static class ReflectionEffect extends RenderScriptEffect {
    private final boolean enabled;

    public ReflectionEffect(boolean enabled) {
      super();
      this.enabled = enabled;
    }

    @Override
    protected void buildScripts() {
      ReflectionFilter reflectionFilter = new ReflectionFilter(renderScript);
      reflectionFilter.setInAllocation(inputAllocation);
      reflectionFilter.setOutAllocation(outputAllocation);
      // The boolean becomes a reflection count of 1 or 0. Here the script is added to scripts
      // after runRoot, unlike most effects in this file.
      reflectionFilter.setReflectionCount(enabled ? 1 : 0);
      reflectionFilter.runRoot();
      scripts.add(reflectionFilter);
    }
  }

  /**
   * Passes the caller's level to the posterize script as its number of levels.
   */
  public static class PosterizeEffect extends RenderScriptEffect {
    private final int level;

    public PosterizeEffect(int level) {
      super();
      this.level = level;
    }

    @Override
    protected void buildScripts() {
      PosterizeFilter filter = new PosterizeFilter(renderScript);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setLevels(level);
      filter.runRoot();
      scripts.add(filter);
    }
  }

  /**
   * Gaussian blur that needs two float work buffers, each large enough for the image padded by the
   * radius on every side.
   */
  public static class GaussianBlurEffect extends RenderScriptEffect {
    private int radius;
    private float strength;
    private Allocation bufferA;
    private Allocation bufferB;

    public GaussianBlurEffect(int radius, float strength) {
      super();
      this.radius = radius;
      this.strength = strength;
    }

    protected void createExtraAllocations() {
      // The padding is radius pixels on each side, so each dimension grows by 2*radius. For
      // example, width 100, height 50 and radius 5 give 110 by 60, which is 6600 padded pixels.
      int paddedWidth = inputBitmap.getWidth() + radius * 2;
      int paddedHeight = inputBitmap.getHeight() + radius * 2;
      int count = paddedWidth * paddedHeight;

      count *= 3;

      // Three floats per padded pixel. In the example above that is 6600 * 3 = 19800 F32 elements
      // per buffer. Both buffers are the same size and both are destroyed by apply.
      bufferA = Allocation.createSized(renderScript, Element.F32(renderScript), count);
      bufferB = Allocation.createSized(renderScript, Element.F32(renderScript), count);

      allocations.add(bufferA);
      allocations.add(bufferB);
    }

    protected void buildScripts() {
      GaussianBlurScript gaussianBlurScript = new GaussianBlurScript(renderScript);
      scripts.add(gaussianBlurScript);
      gaussianBlurScript.setInAllocation(inputAllocation);
      gaussianBlurScript.setOutAllocation(outputAllocation);
      gaussianBlurScript.setRadius(radius);
      gaussianBlurScript.setStrength(strength);
      gaussianBlurScript.setBufferA(bufferA);
      gaussianBlurScript.setBufferB(bufferB);
      gaussianBlurScript.runRoot();
    }
  }

  /**
   * Histogram equalisation that gives the script a byte buffer and a blend strength from the
   * caller.
   */
  public static class HistogramEqualEffect extends RenderScriptEffect {
    private final float strength;
    private Allocation buffer;

    public HistogramEqualEffect(float strength) {
      super();
      this.strength = strength;
    }

    protected void createExtraAllocations() {
      // One unsigned byte per source pixel, so a 640 by 480 source gives 307200 elements. The
      // buffer has no padding, unlike the blur buffers.
      buffer = Allocation.createSized(renderScript, Element.U8(renderScript), inputBitmap.getWidth() * inputBitmap.getHeight());
      allocations.add(buffer);
    }

    protected void buildScripts() {
      HistogramEqualScript histogramEqualScript = new HistogramEqualScript(renderScript);
      scripts.add(histogramEqualScript);
      histogramEqualScript.setBuffer(buffer);
      histogramEqualScript.setInAllocation(inputAllocation);
      histogramEqualScript.setOutAllocation(outputAllocation);
      histogramEqualScript.setStrength(strength);
      histogramEqualScript.runRoot();
    }
  }

  /**
   * Tints the image with a caller-supplied Float3 colour at the given intensity. buildScripts is
   * final, so subclasses cannot change the pass.
   */
  public static class ColorTintEffect extends RenderScriptEffect {
    private final Float3 tint;
    private final float intensity;

    public ColorTintEffect(Float3 tint, float intensity) {
      super();
      this.tint = tint;
      this.intensity = intensity;
    }

    @Override
    protected final void buildScripts() {
      TintScript filter = new TintScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setTint(tint);
      filter.setIntensity(intensity);
      filter.runRoot();
    }
  }

  /**
   * Single pass with no parameters. The script is added to scripts only after runRoot returns.
   */
  public static class BigBrotherEffect extends RenderScriptEffect {
    @Override
    protected void buildScripts() {
      BigBrotherScript bigBrotherScript = new BigBrotherScript(renderScript);
      bigBrotherScript.setInAllocation(inputAllocation);
      bigBrotherScript.setOutAllocation(outputAllocation);
      bigBrotherScript.runRoot();
      scripts.add(bigBrotherScript);
    }
  }

  /**
   * Soft glow in two passes. A Gaussian blur of the source goes into a working image, and a second
   * blur script then combines the source with that working image, used as a mask, into the output.
   */
  public static class SoftGlowEffect extends RenderScriptEffect {
    private Allocation bufferA;
    private Allocation bufferB;
    private Allocation bufferC;

    /**
     * The radius is fixed at 3, so the float buffers are always padded by 3 pixels on each side.
     */
    private final int radius = 3;
    private final float strength;

    public SoftGlowEffect(float strength) {
      super();
      this.strength = strength;
    }

    protected void createExtraAllocations() {
      // Same sizing as GaussianBlurEffect with radius 3. For example, a 200 by 100 source gives
      // 206 * 106 = 21836 padded pixels, and times 3 that is 65508 floats per buffer.
      int paddedWidth = inputBitmap.getWidth() + radius * 2;
      int paddedHeight = inputBitmap.getHeight() + radius * 2;
      int count = paddedWidth * paddedHeight;
      count *= 3;

      bufferA = Allocation.createSized(renderScript, Element.F32(renderScript), count);
      allocations.add(bufferA);

      bufferB = Allocation.createSized(renderScript, Element.F32(renderScript), count);
      allocations.add(bufferB);

      // Working image with the input's type. It receives the Gaussian result and is then read as
      // the mask in the second pass.
      bufferC = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(bufferC);
    }

    protected void buildScripts() {
      // The caller's strength controls only this Gaussian pass. The second pass uses a fixed
      // strength.
      GaussianBlurScript gaussianBlurScript = new GaussianBlurScript(renderScript);
      scripts.add(gaussianBlurScript);
      gaussianBlurScript.setInAllocation(inputAllocation);
      gaussianBlurScript.setOutAllocation(bufferC);
      gaussianBlurScript.setRadius(radius);
      gaussianBlurScript.setStrength(strength);
      gaussianBlurScript.setBufferA(bufferA);
      gaussianBlurScript.setBufferB(bufferB);
      gaussianBlurScript.runRoot();

      // Reads the original source as input and the blurred image as mask. The large kernel size
      // (10) and the fixed strength of 0.15 come from this class, not from the caller.
      BlurScript blurScript = new BlurScript(renderScript);
      scripts.add(blurScript);
      blurScript.setInAllocation(inputAllocation);
      blurScript.setMaskAllocation(bufferC);
      blurScript.setOutAllocation(outputAllocation);
      blurScript.setKernelSize(KernelSizes.large);
      blurScript.setStrength(0.15f);
      blurScript.runRoot();
    }
  }

  /**
   * Single-pass threshold using the caller's threshold value.
   */
  public static class ThresholdEffect extends RenderScriptEffect {
    private final float threshold;

    public ThresholdEffect(float threshold) {
      super();
      this.threshold = threshold;
    }

    @Override
    protected void buildScripts() {
      ThresholdFilter thresholdFilter = new ThresholdFilter(renderScript);
      thresholdFilter.setInAllocation(inputAllocation);
      thresholdFilter.setOutAllocation(outputAllocation);
      thresholdFilter.setThreshold(threshold);
      thresholdFilter.runRoot();
      scripts.add(thresholdFilter);
    }
  }

  /**
   * Blends a bundled nebula texture over the photo. The texture is scaled to the photo's size
   * first and then overlaid at a fixed strength.
   */
  public static class NebulaEffect extends RenderScriptEffect {
    private Allocation textureAllocation;
    private Allocation resultAllocation;
    private Bitmap texture;

    public NebulaEffect() {
      super();
    }

    /**
     * Recycles the texture decoded in createExtraAllocations. apply calls this after the scripts
     * are destroyed and before the allocation that wraps the texture is destroyed.
     */
    protected void onRelease() {
      texture.recycle();
      texture = null;
    }

    protected void createExtraAllocations() {
      // Asking for ARGB_8888 gives the texture four 8-bit channels per pixel, so its allocation
      // can feed a resize whose output takes the input allocation's element type.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_nebula, options);
      // The texture keeps its own decoded size here. The resize below maps it onto the photo's
      // dimensions.
      textureAllocation = Allocation.createFromBitmap(renderScript, texture, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      allocations.add(textureAllocation);
      // Has the input's type, so the resized texture matches the photo's width and height pixel
      // for pixel.
      resultAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(resultAllocation);
    }

    protected void buildScripts() {
      // Bicubic resize from the texture allocation into resultAllocation. The output size comes
      // from resultAllocation, which is the source size.
      ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
      scripts.add(resize);
      resize.setInput(textureAllocation);
      resize.forEach_bicubic(resultAllocation);
      // The photo is the base and the resized texture is the overlay, blended at a fixed strength
      // of 0.15.
      OverlayScript overlayScript = new OverlayScript(renderScript);
      scripts.add(overlayScript);
      overlayScript.setInAllocation(inputAllocation);
      overlayScript.setOverlayAllocation(resultAllocation);
      overlayScript.setOutAllocation(outputAllocation);
      overlayScript.setStrength(0.15f);
      overlayScript.runRoot();
    }
  }

  /**
   * Like NebulaEffect, it loads and resizes a bundled texture to the photo's size. The texture
   * then runs through the blur script with the photo as mask.
   */
  public static class SupernovaEffect extends RenderScriptEffect {
    private Allocation textureAllocation;
    private Allocation resultAllocation;
    private Bitmap texture;

    public SupernovaEffect() {
      super();
    }

    protected void onRelease() {
      texture.recycle();
      texture = null;
    }

    protected void createExtraAllocations() {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_supernova, options);
      textureAllocation = Allocation.createFromBitmap(renderScript, texture, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      allocations.add(textureAllocation);
      resultAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(resultAllocation);
    }

    protected void buildScripts() {
      ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
      scripts.add(resize);
      resize.setInput(textureAllocation);
      resize.forEach_bicubic(resultAllocation);
      // The roles are swapped compared with SoftGlowEffect: the resized texture is the input and
      // the photo is the mask. The strength is 1.0 and the kernel size is medium (4).
      BlurScript blurScript = new BlurScript(renderScript);
      scripts.add(blurScript);
      blurScript.setInAllocation(resultAllocation);
      blurScript.setMaskAllocation(inputAllocation);
      blurScript.setOutAllocation(outputAllocation);
      blurScript.setStrength(1.0f);
      blurScript.setKernelSize(KernelSizes.medium);
      blurScript.runRoot();
    }
  }

  /**
   * Old-paper look in three steps. A paper texture is resized to the photo, the photo gets a sepia
   * colour matrix, and the texture is overlaid on the sepia result.
   */
  public static class OldPaperEffect extends RenderScriptEffect {
    private Allocation textureAllocation;
    private Allocation tempAllocation;
    private Allocation resultAllocation;
    private Bitmap texture;

    public OldPaperEffect() {
      super();
    }

    protected void onRelease() {
      texture.recycle();
      texture = null;
    }

    protected void createExtraAllocations() {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      // The texture is released in onRelease after the scripts are destroyed, like the other
      // texture-based effects.
      texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.effect_old_paper, options);
      textureAllocation = Allocation.createFromBitmap(renderScript, texture, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      allocations.add(textureAllocation);

      // tempAllocation receives the resized texture and resultAllocation receives the sepia photo.
      // Both use the input's type so the overlay pass can combine them pixel by pixel.
      tempAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(tempAllocation);

      resultAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(resultAllocation);
    }

    protected void buildScripts() {
      ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
      scripts.add(resize);
      resize.setInput(textureAllocation);
      resize.forEach_bicubic(tempAllocation);

      // The colour matrix intrinsic is created for four-channel 8-bit elements, so it expects a
      // four-channel 8-bit input allocation.
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      Matrix4f matrix = new Matrix4f(new float[] {
          0.393f, 0.769f, 0.189f, 0f,
          0.349f, 0.686f, 0.168f, 0f,
          0.272f, 0.534f, 0.131f, 0f,
          0f, 0f, 0f, 1f});
      // After this transpose the matrix holds the same values as the array that SepiaEffect passes
      // without transposing, so both effects apply the same sepia weights. The alpha row and
      // column stay 0, 0, 0, 1, so alpha passes through unchanged.
      matrix.transpose();
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, resultAllocation);

      // Blends the paper texture over the sepia photo at a fixed strength of 0.25. The inputs are
      // the matrix output and the resized texture, not the original source.
      OverlayScript overlayScript = new OverlayScript(renderScript);
      scripts.add(overlayScript);
      overlayScript.setInAllocation(resultAllocation);
      overlayScript.setOverlayAllocation(tempAllocation);
      overlayScript.setOutAllocation(outputAllocation);
      overlayScript.setStrength(0.25f);
      overlayScript.runRoot();
    }
  }

  /**
   * The caller's level becomes the layer count and strength becomes the layer spacing of the grid
   * filter.
   */
  public static class ThreeDGridEffect extends RenderScriptEffect {
    private final int level;
    private final float strength;

    public ThreeDGridEffect(int level, float strength) {
      super();
      this.level = level;
      this.strength = strength;
    }

    @Override
    protected final void buildScripts() {
      ThreeDGridFilter filter = new ThreeDGridFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setLayerCount(level);
      filter.setLayerSpacing(strength);
      filter.runRoot();
    }
  }

  /**
   * Blind stripes in the caller's tint. The vertical flag is stored as direction 1 or 0.
   */
  public static class BlindEffect extends RenderScriptEffect {
    private final Float3 tint;
    private final int direction;

    public BlindEffect(Float3 tint, boolean vertical) {
      super();
      this.tint = tint;
      this.direction = vertical ? 1 : 0;
    }

    @Override
    protected final void buildScripts() {
      BlindScript filter = new BlindScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setTint(tint);
      filter.setDirection(direction);
      // Radius 96 and strength 1.0 are fixed. Only the tint and the direction come from the
      // caller.
      filter.setRadius(96);
      filter.setStrength(1.0f);
      filter.runRoot();
    }
  }

  /**
   * Single pass with no settings. The filter's own code decides the entire result.
   */
  public static class ReliefEffect extends RenderScriptEffect {
    public ReliefEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      ReliefFilter filter = new ReliefFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass mosaic with no caller settings.
   */
  public static class MosaicEffect extends RenderScriptEffect {
    public MosaicEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      MosaicFilter filter = new MosaicFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass illusion script with no caller settings.
   */
  public static class IllusionEffect extends RenderScriptEffect {
    public IllusionEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      IllusionScript filter = new IllusionScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass invert. This is the same script PencilDrawingEffect uses as its second pass.
   */
  public static class InvertEffect extends RenderScriptEffect {
    public InvertEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      InvertScript filter = new InvertScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass feather script with no caller settings.
   */
  public static class FeatherEffect extends RenderScriptEffect {
    public FeatherEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      FeatherScript filter = new FeatherScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass noise filter with no caller settings.
   */
  public static class NoiseEffect extends RenderScriptEffect {
    public NoiseEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      NoiseFilter filter = new NoiseFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Single-pass vignette filter with no caller settings.
   */
  public static class VignetteEffect extends RenderScriptEffect {
    public VignetteEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      VignetteFilter filter = new VignetteFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Two passes. A colour matrix first keeps only the green channel, and the night-vision filter
   * then processes that green-only image with the caller's amount, scale and gain.
   */
  public static class NightVisionEffect extends RenderScriptEffect {
    private Allocation resultAllocation;
    private final float amount;
    private final float scale;
    private final float gain;

    public NightVisionEffect(float amount, float scale, float gain) {
      super();
      this.amount = amount;
      this.scale = scale;
      this.gain = gain;
    }

    @Override
    protected void createExtraAllocations() {
      resultAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(resultAllocation);
    }

    @Override
    protected void buildScripts() {
      // The intermediate result goes into a private allocation of the input's type, so the
      // night-vision pass reads a full-size four-channel image.
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      Matrix4f matrix = new Matrix4f(new float[] {
          0f, 0f, 0f, 0f,
          0f, 1f, 0f, 0f,
          0f, 0f, 0f, 0f,
          0f, 0f, 0f, 1f});
      // The matrix is diagonal, so the transpose leaves it unchanged. Only the green and alpha
      // entries are 1, so a pixel of (200, 150, 80) with alpha 255 becomes (0, 150, 0) with alpha
      // 255.
      matrix.transpose();
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, resultAllocation);

      // Reads the green-only image, not the original source.
      NightVisionFilter filter = new NightVisionFilter(renderScript);
      scripts.add(filter);
      filter.setInAllocation(resultAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setAmount(amount);
      filter.setScale(scale);
      filter.setGain(gain);
      filter.runRoot();
    }
  }

  /**
   * Single-pass black-and-white script with no caller settings.
   */
  public static class BlackWhiteEffect extends RenderScriptEffect {
    public BlackWhiteEffect() {
      super();
    }

    @Override
    protected final void buildScripts() {
      BlackWhiteScript filter = new BlackWhiteScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Tiled look in three passes: a tone pass on the source, a blur of the source masked by a
   * resized tile texture, and a second tone pass on that blur result.
   */
  public static class BlackTileEffect extends RenderScriptEffect {
    private Allocation textureAllocation;
    private Allocation tempAllocation;
    private Allocation blurAllocation;
    private Allocation resultAllocation;
    private Bitmap texture;

    public BlackTileEffect() {
      super();
    }

    protected void onRelease() {
      texture.recycle();
      texture = null;
    }

    /**
     * The three working allocations use the input's type. The tile texture is decoded as ARGB_8888
     * and wrapped last, and onRelease recycles it.
     */
    protected void createExtraAllocations() {
      tempAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(tempAllocation);
      blurAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(blurAllocation);
      resultAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(resultAllocation);

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.black_tile, options);
      textureAllocation = Allocation.createFromBitmap(renderScript, texture, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      allocations.add(textureAllocation);
    }

    @Override
    protected final void buildScripts() {
      // First tone pass on the source, with shadows 0.62, offset 0 and gamma 2.2.
      ToneScript filter = new ToneScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(tempAllocation);
      filter.setShadows(0.62f);
      filter.setOffset(0.0f);
      filter.setGamma(2.2f);
      filter.runRoot();

      // Scales the tile texture to the photo's size so that it can serve as a per-pixel mask in
      // the blur pass.
      ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
      scripts.add(resize);
      resize.setInput(textureAllocation);
      resize.forEach_bicubic(blurAllocation);
      // Blurs the original source, masked by the resized tile, using the small kernel size (3) and
      // strength 0.25.
      BlurScript blurScript = new BlurScript(renderScript);
      scripts.add(blurScript);
      blurScript.setInAllocation(inputAllocation);
      blurScript.setMaskAllocation(blurAllocation);
      blurScript.setOutAllocation(resultAllocation);
      blurScript.setStrength(0.25f);
      blurScript.setKernelSize(KernelSizes.small);
      blurScript.runRoot();

      // Second tone pass on the blur result, writing the output with shadows 0.9, offset 0.2 and
      // gamma 1.0.
      ToneScript filter2 = new ToneScript(renderScript);
      scripts.add(filter2);
      filter2.setInAllocation(resultAllocation);
      filter2.setOutAllocation(outputAllocation);
      filter2.setShadows(0.9f);
      filter2.setOffset(0.2f);
      filter2.setGamma(1.0f);
      filter2.runRoot();
    }
  }

  /**
   * Sepia in two steps: a colour matrix pass into a working allocation, then a colour-map pass
   * into the output.
   */
  public static class SepiaEffect extends RenderScriptEffect {
    private Allocation matrixAllocation;

    public SepiaEffect() {
      super();
    }

    protected void createExtraAllocations() {
      matrixAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(matrixAllocation);
    }

    @Override
    protected final void buildScripts() {
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      // This array is already in the layout that OldPaperEffect reaches by calling transpose, so
      // no transpose is needed here. For a grey pixel of 100 on every channel, the sums of the
      // groups give about 135, 120 and 94. Results above 255 are clamped by the intrinsic's 8-bit
      // output.
      Matrix4f matrix = new Matrix4f(new float[] {
          0.393f, 0.349f, 0.272f, 0f,
          0.769f, 0.686f, 0.534f, 0f,
          0.189f, 0.168f, 0.131f, 0f,
          0.000f, 0.000f, 0.000f, 1f});
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, matrixAllocation);

      // Maps the colours of the matrix result into the output. The colour-map script takes no
      // parameters here.
      ColorMapScript filter = new ColorMapScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(matrixAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Warm colour shift with a fixed colour matrix followed by the same colour-map pass as
   * SepiaEffect.
   */
  public static class WarmEffect extends RenderScriptEffect {
    private Allocation matrixAllocation;

    public WarmEffect() {
      super();
    }

    protected void createExtraAllocations() {
      matrixAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(matrixAllocation);
    }

    @Override
    protected final void buildScripts() {
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      // The diagonal entries 1.438, 1.378 and 1.483 boost each channel, and the small negative
      // cross terms subtract a little of the other channels. The matrix is not symmetric, and it
      // is passed without a transpose.
      Matrix4f matrix = new Matrix4f(new float[] {
          1.438f,  -0.062f, -0.062f, 0f,
          -0.122f, 1.378f,  -0.122f, 0f,
          -0.016f, -0.016f, 1.483f, 0f,
          -0.030f, 0.050f,  -0.020f, 1f});
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, matrixAllocation);

      ColorMapScript filter = new ColorMapScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(matrixAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Cool tint from a colour matrix followed by a tone pass.
   */
  public static class CoolTintEffect extends RenderScriptEffect {
    private Allocation matrixAllocation;

    public CoolTintEffect() {
      super();
    }

    protected void createExtraAllocations() {
      matrixAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(matrixAllocation);
    }

    @Override
    protected final void buildScripts() {
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      // The matrix is symmetric, so its layout does not matter. Each colour channel keeps its own
      // value and gains 0.1 of each of the other two, so a grey of 100 becomes 100 + 10 + 10 = 120
      // on every channel.
      Matrix4f matrix = new Matrix4f(new float[] {
          1.0f, 0.1f, 0.1f, 0f,
          0.1f, 1.0f, 0.1f, 0f,
          0.1f,  0.1f, 1.0f, 0f,
          0.f, 0.f,  0.f, 1f});
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, matrixAllocation);

      // Tone pass on the matrix result with shadows 0.7, offset 0 and gamma 1.1.
      ToneScript filter = new ToneScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(matrixAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setShadows(0.7f);
      filter.setOffset(0.0f);
      filter.setGamma(1.1f);
      filter.runRoot();
    }
  }

  /**
   * Faded look from a colour matrix followed by a tone pass.
   */
  public static class FadeEffect extends RenderScriptEffect {
    private Allocation matrixAllocation;

    public FadeEffect() {
      super();
    }

    protected void createExtraAllocations() {
      matrixAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(matrixAllocation);
    }

    @Override
    protected final void buildScripts() {
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      // Unlike CoolTintEffect, this matrix is not symmetric: two of its cross terms are 0.2
      // instead of 0.1. It is passed without a transpose.
      Matrix4f matrix = new Matrix4f(new float[] {
          1.0f, 0.1f, 0.2f, 0f,
          0.1f, 1.0f, 0.2f, 0f,
          0.1f, 0.1f, 1.0f, 0f,
          0.f, 0.f, 0.f, 1f});
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, matrixAllocation);

      // Shadows 1.0, offset 0 and gamma 1.0 are the only tone settings used here.
      ToneScript filter = new ToneScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(matrixAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setShadows(1.0f);
      filter.setOffset(0.0f);
      filter.setGamma(1.0f);
      filter.runRoot();
    }
  }

  /**
   * Muted colours from a colour matrix followed by a tone pass.
   */
  public static class MutedEffect extends RenderScriptEffect {
    private Allocation matrixAllocation;

    public MutedEffect() {
      super();
    }

    protected void createExtraAllocations() {
      matrixAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
      allocations.add(matrixAllocation);
    }

    @Override
    protected final void buildScripts() {
      ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
      scripts.add(colorMatrix);
      // The diagonal keeps red at full weight and scales green by 0.89 and blue by 0.86. For
      // example, 200 on every channel becomes 200, 178 and 172 before the last row's 0.1 entries
      // are taken into account.
      Matrix4f matrix = new Matrix4f(new float[] {
          1.0f, 0.0f, 0.0f, 0f,
          0.0f, 0.89f, 0.0f, 0f,
          0.0f,  0.0f, 0.86f, 0f,
          0.1f, 0.1f,  0.1f, 1f});
      colorMatrix.setColorMatrix(matrix);
      colorMatrix.forEach(inputAllocation, matrixAllocation);

      // Tone pass on the matrix result with shadows 0.85, offset 0 and gamma 1.08.
      ToneScript filter = new ToneScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(matrixAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.setShadows(0.85f);
      filter.setOffset(0.0f);
      filter.setGamma(1.08f);
      filter.runRoot();
    }
  }

  /**
   * Single-pass grayscale script with no caller settings.
   */
  public static class GrayscaleEffect extends RenderScriptEffect {
    public GrayscaleEffect() {
      super();
    }

    @Override
    protected void buildScripts() {
      GrayscaleScript filter = new GrayscaleScript(renderScript);
      scripts.add(filter);
      filter.setInAllocation(inputAllocation);
      filter.setOutAllocation(outputAllocation);
      filter.runRoot();
    }
  }

  /**
   * Holds the kernel sizes passed to BlurScript.setKernelSize by SoftGlowEffect (large),
   * SupernovaEffect (medium) and BlackTileEffect (small).
   */
  public abstract static class KernelSizes {
    /**
     * These are public static fields and are not final. Changing one changes every later effect
     * that reads it.
     */
    public static int small = 3;
    public static int medium = 4;
    public static int large = 10;
  }
}
