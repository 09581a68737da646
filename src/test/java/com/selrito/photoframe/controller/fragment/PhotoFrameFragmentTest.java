/*
 * Exercises PhotoFrameFragment inside MainActivity on a fixed 400 by 800 dp mdpi screen, so one dp
 * is one pixel, with native graphics so drawn pixels can be read back, and a paused looper. Each
 * test opens the editor through onFrameSelected and reaches the project through the retained child
 * fragment, whose layer list holds the topmost layer first. Background work is awaited with
 * waitFor, which keeps advancing the looper and sleeping until a condition holds or fails the
 * test. Photos arrive through intents taken from the activity's shadow with results fed back, and
 * touches are synthetic MotionEvents sent to the canvas's touch container.
 */
package com.selrito.photoframe.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selrito.emoticon.model.entity.Emoticon;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.activity.MainActivity;
import com.selrito.photoframe.model.ForegroundLayer;
import com.selrito.photoframe.model.GraphicalObject;
import com.selrito.photoframe.model.Layer;
import com.selrito.photoframe.model.PhotoFrameProject;
import com.selrito.photoframe.model.PhotoLayer;
import com.selrito.photoframe.view.PhotoFrameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The editor as MainActivity opens it for a chosen frame: frame loading, photos from the gallery
 * and the camera, touch editing, the layers strip and menu, the frames strip, the bottom panel,
 * saving and recreation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class PhotoFrameFragmentTest {
    /**
     * An asset frame that loads; openEditor also takes other URLs for the failure and odd-name
     * tests.
     */
    private static final String FRAME_URL = "file:///android_asset/frames/portrait/portrait_01.png";

    /**
     * Set by openEditor and reassigned after recreation, so the helpers query the activity that is
     * currently shown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** The gallery picture's streams that were opened and not closed yet. */
    private final Set<InputStream> openStreams = ConcurrentHashMap.newKeySet();

    /**
     * Polls up to 400 rounds, each advancing the looper 50 ms and sleeping 10 ms of real time so
     * background threads can progress, about 20 s of looper time at most. One more idle after the
     * loop runs work posted by the step that met the condition, and the final assert fails the
     * test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The URL is pasted into the JSON unescaped, so it must not contain quotes or backslashes;
     * only id and url are set.
     */
    private static Frame frame(long id, String url) {
        return new Gson().fromJson("{\"id\":" + id + ",\"url\":\"" + url + "\"}", Frame.class);
    }

    private PhotoFrameFragment editor() {
        return (PhotoFrameFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFrameFragment");
    }

    /**
     * The project lives in the retained child fragment, so it is the same object across
     * recreation, as theProjectSurvivesRecreation checks.
     */
    private PhotoFrameProject project() {
        return ((PhotoFrameRetainedFragment) editor().getChildFragmentManager()
                .findFragmentByTag("PhotoFrameRetainedFragment")).getProject();
    }

    private LinkedList<Layer> layers() {
        return project().getLayers();
    }

    /**
     * The main button existing marks the activity's content as inflated; onFrameSelected then adds
     * the editor, whose view may appear a few looper turns later. The frame image may still be
     * loading when this returns.
     */
    private PhotoFrameFragment openEditor(String frameUrl) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.main_fab) != null);
        activity.onFrameSelected(frame(5, frameUrl));
        waitFor(() -> editor() != null && editor().getView() != null);
        return editor();
    }

    private void openEditorWithFrame() throws InterruptedException {
        openEditor(FRAME_URL);
        // A non-null document means the frame image has loaded and given the project its size.
        waitFor(() -> project().getDocument() != null);
    }

    /**
     * Encodes a solid-colour bitmap as lossless PNG bytes, so decoded pixels keep the exact colour
     * the tests compare.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the main button, then a row of the add-photo sheet, and returns the started request. */
    private Intent chooseSource(int rowId) throws InterruptedException {
        // Waits until a click listener is set on the button, since clicking before that would do
        // nothing.
        waitFor(() -> activity.findViewById(R.id.main_fab).hasOnClickListeners());
        activity.findViewById(R.id.main_fab).performClick();
        waitFor(() -> editor().getChildFragmentManager().findFragmentByTag("addPhotoFragment") != null);
        View sheet = ((AddPhotoFragment) editor().getChildFragmentManager()
                .findFragmentByTag("addPhotoFragment")).getView();
        sheet.findViewById(rowId).performClick();
        // Runs the row's click handling, which starts the request; if nothing was started,
        // getNextStartedActivityForResult returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started.intent;
    }

    /** Picks a blue picture in the gallery and returns to the editor. */
    private PhotoLayer addPhotoFromGallery() throws InterruptedException {
        Intent pick = chooseSource(R.id.tv_from_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] picture = png(300, 200, Color.BLUE);
        // Each open of the picked URI gets a fresh stream that is tracked until closed, so a test
        // can check afterwards that the editor closed every stream it opened.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            InputStream in = new ByteArrayInputStream(picture) {
                @Override
                public void close() {
                    openStreams.remove(this);
                }
            };
            openStreams.add(in);
            return in;
        });
        // The count taken before the result lets the wait detect exactly one new layer.
        int count = layers().size();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The result is delivered, then the activity goes through pause and resume as it would on
        // returning from the gallery.
        controller.pause().resume();
        waitFor(() -> layers().size() == count + 1);
        // A gallery photo goes directly behind the frame, so it is the layer right after the
        // foreground in the front-first list.
        return (PhotoLayer) layers().get(layers().indexOf(foreground()) + 1);
    }

    /**
     * Reads the sticker from the circles asset folder by colour name; the new layer becomes the
     * first, topmost one.
     */
    private Layer addEmoticon(String name) throws InterruptedException {
        int count = layers().size();
        editor().onEmoticonSelected(new Gson().fromJson(
                "{\"url\":\"file:///android_asset/emoticons/circles/" + name + ".png\"}", Emoticon.class));
        waitFor(() -> layers().size() == count + 1);
        return layers().getFirst();
    }

    /**
     * Returns null while no frame layer exists, for example before the frame has loaded.
     */
    private Layer foreground() {
        for (Layer layer : layers()) {
            if (layer instanceof ForegroundLayer) {
                return layer;
            }
        }
        return null;
    }

    private PhotoFrameView canvas() {
        return editor().getView().findViewById(R.id.photoFrameView);
    }

    /** Where a point of the document is in the touch container. */
    private float[] toScreen(float x, float y) {
        PhotoFrameView canvas = canvas();
        // scale is canvas pixels per document unit: a 400 px canvas over an 800 wide document
        // gives 0.5, so document point (100, 50) lands 50 and 25 px from the canvas's top left
        // inside its parent.
        float scale = canvas.getWidth() / project().getDocument().getWidth();
        return new float[]{canvas.getLeft() + x * scale, canvas.getTop() + y * scale};
    }

    private static float[] centre(GraphicalObject go) {
        // The untransformed bitmap's centre, mapped through the layer matrix, gives the layer's
        // centre in document coordinates.
        float[] p = {go.mOriginalBitmap.getWidth() / 2f, go.mOriginalBitmap.getHeight() / 2f};
        go.mMatrix.mapPoints(p);
        return p;
    }

    private static float[] values(GraphicalObject go) {
        // The nine matrix entries in row order, indexed by Matrix constants such as MSCALE_X and
        // MTRANS_X.
        float[] v = new float[9];
        go.mMatrix.getValues(v);
        return v;
    }

    private void touch(int action, float[]... pointers) {
        // Each pointer's id equals its position, so the first finger keeps id 0 through DOWN,
        // POINTER_DOWN and MOVE events and gesture detectors can follow it.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i][0];
            coords[i].y = pointers[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags; down time equals event time for every event.
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        ((View) canvas().getParent().getParent()).dispatchTouchEvent(event);
        // Recycling returns the event to the platform pool once dispatch is done.
        event.recycle();
    }

    private static float[] at(float[] p, float dx, float dy) {
        return new float[]{p[0] + dx, p[1] + dy};
    }

    @Test
    public void theFrameLoadsAndAFailureShowsTheErrorViewWithRetry() throws Exception {
        // The URL names a cache file that does not exist yet, so the first load fails and the
        // error view appears with the document still null.
        File late = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late_01.png");
        PhotoFrameFragment editor = openEditor(Uri.fromFile(late).toString());
        View error = editor.getView().findViewById(R.id.photoframe_btn_retry);
        waitFor(() -> ((View) error.getParent()).getVisibility() == View.VISIBLE);
        assertTrue(project().getDocument() == null);

        Bitmap frame = BitmapFactory.decodeStream(activity.getAssets().open("frames/portrait/portrait_01.png"));
        // Writing the real frame to that same path lets the retry succeed without changing the
        // URL.
        try (OutputStream out = new FileOutputStream(late)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        error.performClick();
        waitFor(() -> project().getDocument() != null);
        assertEquals(View.GONE, ((View) error.getParent()).getVisibility());
        assertTrue(layers().getFirst() instanceof ForegroundLayer);
        // For example, a 600 by 900 frame must give a document whose width over height is about
        // 0.667, within 0.01.
        assertEquals(frame.getWidth() / (float) frame.getHeight(),
                project().getDocument().getWidth() / project().getDocument().getHeight(), 0.01f);
    }

    @Test
    public void aFrameWhoseFileNameHasNoNumberOpensAndCanBePickedInTheStrip() throws Exception {
        // The frame is copied under a name with no digits, so it checks that opening a frame does
        // not need a number in its file name.
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("frames/square/square_01.png");
             OutputStream out = new FileOutputStream(plain)) {
            in.transferTo(out);
        }
        openEditor(Uri.fromFile(plain).toString());
        waitFor(() -> project().getDocument() != null);
        Layer old = foreground();
        // Clicking a frame with the same file but another id must still build a new foreground
        // layer, which the wait detects by identity.
        editor().onFrameClicked(frame(6, Uri.fromFile(plain).toString()));
        waitFor(() -> foreground() != old);
    }

    @Test
    public void theCanvasKeepsItsSizeAndCentreWhenItsGroupSitsAtAnOffset() throws Exception {
        openEditorWithFrame();
        View canvas = canvas();
        waitFor(() -> canvas.getWidth() > 0);
        View group = (View) canvas.getParent();
        // Moves the group 30 px right and 40 px down without resizing it; the canvas must keep its
        // measured size and stay vertically centred, so a 600 px group around a 400 px canvas puts
        // the canvas top at 100.
        group.layout(30, 40, 30 + group.getWidth(), 40 + group.getHeight());
        assertEquals(canvas.getMeasuredWidth(), canvas.getWidth());
        assertEquals(canvas.getMeasuredHeight(), canvas.getHeight());
        assertEquals((group.getHeight() - canvas.getHeight()) / 2f, canvas.getTop(), 1);
    }

    @Test
    public void aGalleryPictureLandsBehindTheFrameFillingItsWindow() throws Exception {
        openEditorWithFrame();
        PhotoLayer photo = addPhotoFromGallery();
        // The list is front first, so the photo sits behind the frame.
        assertEquals(Arrays.asList(foreground(), photo), layers());
        // Every gallery stream the editor opened has been closed by this point.
        assertTrue(openStreams.isEmpty());
        // The blue picture shows through the frame's window at the canvas's centre.
        Bitmap screen = render();
        View canvas = canvas();
        int[] xy = new int[2];
        canvas.getLocationInWindow(xy);
        assertEquals(Color.BLUE, screen.getPixel(xy[0] + canvas.getWidth() / 2, xy[1] + canvas.getHeight() / 2));
        // Two pixels inside the canvas corner lie on the frame's border, which covers the photo
        // there.
        assertFalse(screen.getPixel(xy[0] + 2, xy[1] + 2) == Color.BLUE);
    }

    /** Draws the whole screen. */
    private Bitmap render() {
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view's laid-out bounds; native graphics mode makes the drawn pixels
        // real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aCameraPictureIsWrittenThroughTheFileProviderAndLandsBehindTheFrame() throws Exception {
        // Must run before the editor first resolves a FileProvider URI, so the roots are built for
        // this test's directories.
        forgetFileProviderRoots();
        openEditorWithFrame();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering a capture activity makes ACTION_IMAGE_CAPTURE resolve, so the camera row has
        // something to start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Intent capture = chooseSource(R.id.tv_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.selrito.photo.frame.fileprovider", output.getAuthority());
        // Writes the green picture to the provider URI, as the camera app would before returning.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(png(200, 300, Color.GREEN));
        }
        // The camera result carries no data intent; the editor has to read the picture from the
        // URI it passed as EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        controller.pause().resume();
        // Two layers means the frame plus the new photo, placed behind it at index 1.
        waitFor(() -> layers().size() == 2);
        assertTrue(layers().get(1) instanceof PhotoLayer);
        // The saved picture is announced with a media scanner broadcast, and the asserted folder
        // name is the parent of that file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("Pictoris Camera", new File(scan.getData().getPath()).getParentFile().getName());
    }

    @Test
    public void tapDragPinchAndTwistSelectMoveScaleAndRotateTheLayer() throws Exception {
        openEditorWithFrame();
        PhotoLayer photo = addPhotoFromGallery();
        // Deselecting first lets the tap below show that a touch selects the layer.
        photo.setSelected(false);
        waitFor(() -> canvas().getWidth() > 0);
        // The photo's centre in touch container pixels, where each gesture below starts.
        float[] c = toScreen(centre(photo.getGraphicalObject())[0], centre(photo.getGraphicalObject())[1]);

        touch(MotionEvent.ACTION_DOWN, c);
        touch(MotionEvent.ACTION_UP, c);
        assertTrue(photo.isSelected());

        float scale = canvas().getWidth() / project().getDocument().getWidth();
        float[] before = centre(photo.getGraphicalObject());
        // Four moves of (10, 5) px and a release at (40, 20) drag the layer; dividing by scale
        // turns that 40 by 20 px drag into document units, compared within 0.5.
        touch(MotionEvent.ACTION_DOWN, c);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, at(c, 10 * i, 5 * i));
        }
        touch(MotionEvent.ACTION_UP, at(c, 40, 20));
        assertTrue(photo.isSelected());
        float[] after = centre(photo.getGraphicalObject());
        assertEquals(40 / scale, after[0] - before[0], 0.5f);
        assertEquals(20 / scale, after[1] - before[1], 0.5f);

        c = toScreen(after[0], after[1]);
        // The zoom is the length of the matrix's first column, which stays correct whatever the
        // rotation.
        float zoom = (float) Math.hypot(values(photo.getGraphicalObject())[Matrix.MSCALE_X],
                values(photo.getGraphicalObject())[Matrix.MSKEW_Y]);
        // The second finger goes down so the two are 220 px apart, centred on the layer.
        touch(MotionEvent.ACTION_DOWN, at(c, -110, 0));
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at(c, -110, 0), at(c, 110, 0));
        // The detector starts once the fingers have spread past its slop: from 260 px apart on,
        // spreading them to 390 px scales the layer by 1.5.
        touch(MotionEvent.ACTION_MOVE, at(c, -130, 0), at(c, 130, 0));
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, at(c, -130 - 13 * i, 0), at(c, 130 + 13 * i, 0));
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at(c, -195, 0), at(c, 195, 0));
        touch(MotionEvent.ACTION_UP, at(c, -195, 0));
        float[] v = values(photo.getGraphicalObject());
        assertEquals(1.5f * zoom, (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]), 0.05f * zoom);
        // A pinch along the x axis must leave the layer unrotated.
        assertEquals(0, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.5);

        // The second finger turns 30 degrees clockwise around the first at the same distance.
        touch(MotionEvent.ACTION_DOWN, c);
        // The first finger stays at the centre while the second moves on a 200 px circle in 10
        // degree steps to 30 degrees, so only the angle between them changes.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, at(c, 200, 0));
        for (int i = 1; i <= 3; i++) {
            double a = Math.toRadians(10 * i);
            touch(MotionEvent.ACTION_MOVE, c, at(c, (float) (200 * Math.cos(a)), (float) (200 * Math.sin(a))));
        }
        v = values(photo.getGraphicalObject());
        assertEquals(30, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 1);
        // (173, 100) is the 30 degree point at 200 px, since 200 times cos 30 is about 173 and 200
        // times sin 30 is 100.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, at(c, 173, 100));
        touch(MotionEvent.ACTION_UP, c);

        // A tap on the frame's border, where no layer can be touched, deselects.
        float[] corner = toScreen(1, 1);
        // Document point (1, 1) converted to touch pixels lies on the frame's border.
        touch(MotionEvent.ACTION_DOWN, corner);
        touch(MotionEvent.ACTION_UP, corner);
        assertFalse(photo.isSelected());
    }

    private RecyclerView layersStrip() {
        return editor().getView().findViewById(R.id.rv_layers);
    }

    @Test
    public void theLayersStripSelectsALayerAndTheFrameCannotBeChosen() throws Exception {
        openEditorWithFrame();
        PhotoLayer photo = addPhotoFromGallery();
        photo.setSelected(false);
        // Two cells, the frame's first and then the photo's.
        waitFor(() -> layersStrip().getChildCount() == 2);
        View frameItem = layersStrip().getChildAt(0);
        View photoItem = layersStrip().getChildAt(1);
        // The frame's cell is disabled, so the frame cannot be selected from the strip.
        assertFalse(frameItem.isEnabled());

        photoItem.performClick();
        waitFor(photo::isSelected);
        // The cell's first child carries the layer's selected state.
        assertTrue(((ViewGroup) photoItem).getChildAt(0).isSelected());
        // The cell's look comes from the theme's layerImageViewStyle.
        View thumbnail = ((ViewGroup) ((ViewGroup) photoItem).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getColor(R.color.photoframe_layer_cell),
                ((ColorDrawable) thumbnail.getBackground()).getColor());
    }

    @Test
    public void theLayerActionButtonDeletesTheSelectedLayer() throws Exception {
        openEditorWithFrame();
        Layer sticker = addEmoticon("red");
        // A newly added sticker starts selected, which is what enables the layer action button.
        assertTrue(sticker.isSelected());
        View delete = editor().getView().findViewById(R.id.photoframe_btn_layer_action);
        waitFor(delete::isEnabled);
        delete.performClick();
        waitFor(() -> layers().size() == 1);
        // Only the frame remains, still at the front of the list.
        assertSame(foreground(), layers().getFirst());
        // With the frame alone, the layers bar hides.
        waitFor(() -> !delete.isEnabled() && !layersStrip().isShown());
    }

    @Test
    public void theLayersMenuMovesTheSelectedLayerTopUpDownAndBottom() throws Exception {
        openEditorWithFrame();
        Layer first = addEmoticon("red");
        Layer second = addEmoticon("blue");
        Layer frame = foreground();
        // Newest first: blue was added last and is on top, with the frame behind both.
        assertEquals(Arrays.asList(second, first, frame), layers());

        // Each menu action below moves blue, the selected layer since it was added: lower swaps it
        // with the next layer, bottom puts it behind the frame, upper moves it one step up and top
        // returns it to the front.
        shadowOf(activity).clickMenuItem(R.id.btn_lower);
        assertEquals(Arrays.asList(first, second, frame), layers());
        shadowOf(activity).clickMenuItem(R.id.btn_on_bottom);
        assertEquals(Arrays.asList(first, frame, second), layers());
        shadowOf(activity).clickMenuItem(R.id.btn_upper);
        assertEquals(Arrays.asList(first, second, frame), layers());
        shadowOf(activity).clickMenuItem(R.id.btn_on_top);
        assertEquals(Arrays.asList(second, first, frame), layers());
    }

    @Test
    public void flipHorizontalMirrorsLeftToRightAndFlipVerticalTopToBottom() throws Exception {
        openEditorWithFrame();
        GraphicalObject go = addEmoticon("red").getGraphicalObject();
        // The matrix is captured before flipping so each flip is compared against the original.
        float[] v = values(go);

        shadowOf(activity).clickMenuItem(R.id.btn_flip_horizontal);
        float[] h = values(go);
        // A horizontal flip negates the x scale only.
        assertEquals(-v[Matrix.MSCALE_X], h[Matrix.MSCALE_X], 0.001f);
        assertEquals(v[Matrix.MSCALE_Y], h[Matrix.MSCALE_Y], 0.001f);

        shadowOf(activity).clickMenuItem(R.id.btn_flip_vertical);
        float[] hv = values(go);
        // After the vertical flip the y scale is negated as well.
        assertEquals(-v[Matrix.MSCALE_Y], hv[Matrix.MSCALE_Y], 0.001f);
        // Flips turn the picture around its own centre.
        assertEquals(v[Matrix.MTRANS_X] + v[Matrix.MSCALE_X] * go.mOriginalBitmap.getWidth(), hv[Matrix.MTRANS_X], 0.01f);
    }

    /** Taps a frame of the frames strip and waits until it replaces the editor's frame. */
    private void pickFrameInTheStrip(int position) throws InterruptedException {
        // The old foreground is kept to detect its replacement by identity.
        Layer old = foreground();
        // The strip is the first child of the view of the catalogue fragment nested inside the
        // editor.
        RecyclerView strip = (RecyclerView) ((ViewGroup) editor().getChildFragmentManager()
                .findFragmentByTag("framesSearchFragment").getView()).getChildAt(0);
        // Waits until the strip has laid out the requested item.
        waitFor(() -> strip.getChildCount() > position);
        ((ViewGroup) strip.getChildAt(position)).getChildAt(0).performClick();
        waitFor(() -> foreground() != old);
        // Afterwards the project holds the new frame alone.
        assertEquals(1, layers().size());
    }

    @Test
    public void pickingAnotherFrameInTheFramesStripReplacesTheFrameAlsoAfterSaveAndBack() throws Exception {
        openEditorWithFrame();
        // The first frames of the strip are another category's; the editor shows frame 5.
        pickFrameInTheStrip(1);
        // The frame at position 1 is square, so document width and height agree within 1.
        assertEquals(project().getDocument().getWidth(), project().getDocument().getHeight(), 1);

        shadowOf(activity).clickMenuItem(R.id.photoframe_main_action_save);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shareFragment") != null);
        // Back from the share screen must return to a live editor whose strip can still replace
        // the frame.
        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shareFragment") == null
                && editor().getView() != null);
        pickFrameInTheStrip(0);
    }

    @Test
    public void theToggleButtonHidesAndShowsTheBottomPanel() throws Exception {
        openEditorWithFrame();
        View panel = editor().getView().findViewById(R.id.photoframe_main_bottom_layout);
        View toggle = editor().getView().findViewById(R.id.btn_toggle);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Each click flips the panel between gone and visible.
        toggle.performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
        toggle.performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        openEditorWithFrame();
        addPhotoFromGallery();
        shadowOf(activity).clickMenuItem(R.id.photoframe_main_action_save);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("shareFragment") != null);
        // The share screen receives the saved file's plain path under uriString, which
        // FileInputStream opens directly.
        String path = activity.getSupportFragmentManager().findFragmentByTag("shareFragment")
                .getArguments().getString("uriString");
        Bitmap saved;
        try (InputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The saved picture is as wide as the document, truncated to whole pixels, and shows the
        // blue photo at its centre.
        assertEquals((int) project().getDocument().getWidth(), saved.getWidth());
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void theProjectSurvivesRecreation() throws Exception {
        openEditorWithFrame();
        PhotoFrameProject project = project();
        PhotoLayer photo = addPhotoFromGallery();
        PhotoFrameFragment before = editor();

        // recreate destroys and rebuilds the activity and its fragments; the editor is a new
        // instance, but the retained project and the photo layer object inside it carry over.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> editor() != null && editor().getView() != null);
        assertNotSame(before, editor());
        assertSame(project, project());
        waitFor(() -> layers().size() == 2 && layersStrip().getChildCount() == 2);
        assertSame(photo, layers().get(1));
    }

    /** FileProvider keeps the roots of the first test that used it, while each test has its own storage. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Clears FileProvider's static map of cached path strategies, so the next URI lookup
        // builds them again from this test's context.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
