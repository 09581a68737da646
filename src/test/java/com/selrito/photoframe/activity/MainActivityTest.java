/*
 * Drives MainActivity under Robolectric with a paused main looper, so posted work runs only when a
 * test advances it through idle or settleDrawer. Tests launch the activity and check the catalogue
 * fragment, toolbar title and drawer state. They tap drawer items through the NavigationView menu
 * and read the intents the activity started from its shadow. Back handling is checked in three
 * steps: drawer, share screen, then the back stack. The ads test counts log entries by tag, so it
 * clears the shared log first and reads AdsController through its getInstance accessor across
 * activities.
 */
package com.selrito.photoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.selrito.frame.controller.fragment.FramesSearchFragment;
import com.selrito.frame.model.entity.Frame;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.XApplication;
import com.selrito.photoframe.controller.fragment.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ads.AdsController;

/**
 * The shell as the user meets it: the start on the frame catalogue, the drawer items, back, and
 * consent and ads on the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    /**
     * Advances the paused main looper by one second of virtual time, running every task posted or
     * delayed within it; launch and the tests call it after each step that posts work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * setup() runs create, start and resume and makes the activity visible; the idle afterwards
     * lets fragment transactions and other work posted from onCreate finish before any assertion.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static DrawerLayout drawer(MainActivity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame would. */
    private static void settleDrawer(MainActivity activity) {
        // Twenty steps of 50 ms give one second of looper time, and each computeScroll call
        // advances the drawer's settle animation by the time that has passed.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer(activity).computeScroll();
        }
    }

    /** Opens the drawer and taps the item, as the user does. */
    private static void tapDrawerItem(MainActivity activity, int id) {
        drawer(activity).openDrawer(GravityCompat.START);
        settleDrawer(activity);
        // Asserting the drawer open first makes a failed open show up here rather than as a
        // missing intent later.
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection as a tap would; the drawer is then
        // asserted closed, so selecting an item must also close it.
        nav.getMenu().performIdentifierAction(id, 0);
        settleDrawer(activity);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
    }

    private static File pictureFile(MainActivity activity) throws Exception {
        // A real 40 by 30 PNG in the cache dir gives the share screen a decodable file and lets
        // the back test see whether that file gets deleted.
        File file = new File(activity.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void launchesOnTheFrameCatalogueWithDrawerAndToolbar() {
        MainActivity activity = launch();

        // The catalogue must both sit in the root container and carry the framesSearchFragment
        // tag, so lookups by either find the same fragment.
        Fragment catalogue = activity.getSupportFragmentManager().findFragmentById(R.id.root_layout);
        assertTrue(catalogue instanceof FramesSearchFragment);
        assertSame(catalogue, activity.getSupportFragmentManager().findFragmentByTag("framesSearchFragment"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.frames), toolbar.getTitle().toString());
        // On the top-level screen the toggle shows the drawer icon and the drawer is unlocked; the
        // share screen reverses both, as the back test checks.
        assertTrue(activity.drawerToggle.isDrawerIndicatorEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(activity).getDrawerLockMode(GravityCompat.START));
        assertEquals(3, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());
    }

    @Test
    public void drawerShareOpensTheInviteChooser() {
        MainActivity activity = launch();
        tapDrawerItem(activity, R.id.nav_share);

        // getNextStartedActivity pops the oldest recorded intent from the shadow, so each call
        // consumes one; the chooser wraps the plain-text send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.invite_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.invite_message) + "\nhttps://invite.example/app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerRateOpensTheStoreOrElseItsWebPage() {
        MainActivity activity = launch();
        // Before checkActivities is turned on, the shadow records any started intent whether or
        // not something resolves it, so the market link is what appears.
        tapDrawerItem(activity, R.id.nav_rate);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // Without a store app the market link cannot start, and the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws for intents nothing resolves; registering
        // a ResolveInfo only for the web intent makes the market start fail and the fallback
        // succeed, so the next recorded intent carries the web page's URI.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tapDrawerItem(activity, R.id.nav_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void drawerPrivacyOpensThePolicy() {
        MainActivity activity = launch();
        tapDrawerItem(activity, R.id.nav_privacy);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.policy-host.example/privacy-policy/"), view.getData());
    }

    @Test
    public void backClosesTheDrawerThenAsksTheScreenThenPops() throws Exception {
        MainActivity activity = launch();
        drawer(activity).openDrawer(GravityCompat.START);
        settleDrawer(activity);
        // With the drawer open, back only closes it: the activity is not finishing and the
        // catalogue stays.
        activity.onBackPressed();
        settleDrawer(activity);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        File file = pictureFile(activity);
        // onPhotoFileReady pushes the share screen onto the back stack, which turns off the drawer
        // indicator and locks the drawer closed.
        activity.onPhotoFileReady(file);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof ShareFragment);
        assertFalse(activity.drawerToggle.isDrawerIndicatorEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(activity).getDrawerLockMode(GravityCompat.START));

        // The share screen handles back first (it drops its working file), then the stack pops.
        activity.onBackPressed();
        idle();
        // The file is gone because the share screen's back handling ran before the pop; the
        // catalogue returns with the drawer back in its top-level state.
        assertFalse(file.exists());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_layout) instanceof FramesSearchFragment);
        assertTrue(activity.drawerToggle.isDrawerIndicatorEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(activity).getDrawerLockMode(GravityCompat.START));

        // With nothing left on the back stack, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentStartsAdsOnceAndScreensGateThem() throws Exception {
        // ShadowLog keeps entries across activities, so clearing first makes the counts below
        // belong to this test alone.
        ShadowLog.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // The pause and resume cycle is what produces the second interstitial request that
        // BaseActivity logs.
        controller.pause().resume();
        idle();
        // One MobileAds entry shows ads were started once, although consent was gathered and the
        // activity resumed.
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
        // The interstitial was asked for at the start and again on resume; the stand-in never fills.
        assertEquals(2, ShadowLog.getLogsForTag("BaseActivity").size());

        // A later start finds the consent kept, starts ads at once, and the consent callback does
        // not start them twice.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second activity's setup adds exactly one MobileAds entry, giving two in all.
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("MobileAds").size());

        // Turning ads off first lets the check below show that selecting a frame turns them back
        // on.
        AdsController.getInstance().setEnabled(false);
        // The frame is built through the app's own Gson so its fields are filled the same way as
        // catalogue data; only id and url are given.
        Frame frame = XApplication.getGson().fromJson(
                "{\"id\":7,\"url\":\"file:///android_asset/frames/portrait/portrait_02.png\"}", Frame.class);
        activity.onFrameSelected(frame);
        idle();
        assertTrue(AdsController.getInstance().isEnabled());
        // The editor is added under the photoFrameFragment tag, which the editor tests also look
        // up.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("photoFrameFragment"));

        // No interstitial is loaded, so showAd() declines and ads stay off on the share screen.
        activity.onPhotoFileReady(pictureFile(activity));
        idle();
        assertFalse(AdsController.getInstance().isEnabled());
    }
}
