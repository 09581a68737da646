package share;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.selrito.photoframe.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderShareScreen {
    @Test
    public void render() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getExternalCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(picture);
        c.drawColor(Color.rgb(200, 120, 40));
        Paint p = new Paint();
        p.setColor(Color.rgb(40, 90, 200));
        c.drawRect(40, 40, 260, 360, p);
        p.setColor(Color.WHITE);
        c.drawCircle(150, 200, 60, p);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onPhotoFileReady(file);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("/tmp/share-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(ShareScreenTest.Gallery.class, android.provider.MediaStore.AUTHORITY);
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(com.selrito.photo.frame.R.id.toolbar)).getMenu()
                .performIdentifierAction(com.selrito.photo.frame.R.id.menu_item_save, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap shot2 = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot2));
        try (OutputStream out = new FileOutputStream("/tmp/share-saved.png")) {
            shot2.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.PopupWindow tip = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (tip != null) {
            View v = tip.getContentView();
            Bitmap t = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(t));
            try (OutputStream out = new FileOutputStream("/tmp/share-tooltip.png")) {
                t.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("TIP shown=" + tip.isShowing() + " " + v.getWidth() + "x" + v.getHeight());
        }
    }
}
