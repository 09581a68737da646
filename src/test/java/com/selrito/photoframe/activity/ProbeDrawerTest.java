package com.selrito.photoframe.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.selrito.photo.frame.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeDrawerTest {
    @Test
    public void probe() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        System.out.println("PROBE size " + d.getWidth() + "x" + d.getHeight() + " laidout=" + d.isLaidOut());
        android.view.View nav = a.findViewById(R.id.nav_view);
        System.out.println("PROBE nav " + nav.getLeft() + " " + nav.getWidth() + "x" + nav.getHeight() + " vis " + nav.getVisibility());
        d.openDrawer(GravityCompat.START);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            System.out.println("PROBE open anim " + d.isDrawerOpen(GravityCompat.START) + " visible " + d.isDrawerVisible(GravityCompat.START));
        }
        d.openDrawer(GravityCompat.START, false);
        System.out.println("PROBE open noanim " + d.isDrawerOpen(GravityCompat.START));
        d.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerStateChanged(int st) { System.out.println("PROBE state " + st); }
            @Override public void onDrawerClosed(android.view.View v) { System.out.println("PROBE closed"); }
        });
        d.closeDrawer(GravityCompat.START);
        try {
            java.lang.reflect.Field f = DrawerLayout.class.getDeclaredField("mLeftDragger");
            f.setAccessible(true);
            Object h = f.get(d);
            java.lang.reflect.Field sc = h.getClass().getDeclaredField("mScroller");
            sc.setAccessible(true);
            Object o = sc.get(h);
            System.out.println("PROBE dragstate " + ((androidx.customview.widget.ViewDragHelper) h).getViewDragState() + " scroller " + o.getClass() + " fin " + ((android.widget.OverScroller) o).isFinished() + " finalX " + ((android.widget.OverScroller) o).getFinalX());
        } catch (Exception e) { e.printStackTrace(); }
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
            java.lang.reflect.Field f = DrawerLayout.class.getDeclaredField("mLeftDragger");
            f.setAccessible(true);
            androidx.customview.widget.ViewDragHelper h = (androidx.customview.widget.ViewDragHelper) f.get(d);
            java.lang.reflect.Field sc = h.getClass().getDeclaredField("mScroller");
            sc.setAccessible(true);
            android.widget.OverScroller o = (android.widget.OverScroller) sc.get(h);
            System.out.println("PROBE st " + h.getViewDragState() + " cx " + o.getCurrX() + " fin " + o.isFinished() + " cap " + h.getCapturedView());
            boolean c = h.continueSettling(true);
            System.out.println("PROBE cont " + c + " cx " + o.getCurrX() + " left " + nav.getLeft());
            } catch (Exception e) { e.printStackTrace(); }
            System.out.println("PROBE nav " + nav.getLeft() + " t=" + android.view.animation.AnimationUtils.currentAnimationTimeMillis() + " up=" + android.os.SystemClock.uptimeMillis());
            System.out.println("PROBE close anim " + d.isDrawerOpen(GravityCompat.START) + " visible " + d.isDrawerVisible(GravityCompat.START));
        }
    }
}
