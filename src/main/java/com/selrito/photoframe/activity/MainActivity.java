/*
 * Hosts a single screen made of a navigation drawer and a fragment area in which a frames search,
 * a photo frame editor and a share screen replace one another. On first launch onCreate commits a
 * DefaultFragment into the window content and then a FramesSearchFragment into root_layout;
 * DefaultFragment's onViewCreated requests consent information, builds the drawer and starts ads
 * when consent already allows them. onFrameSelected pushes PhotoFrameFragment and onPhotoFileReady
 * pushes ShareFragment on the back stack, both locking the drawer closed, and onBackStackChanged
 * restores the drawer indicator and unlocks the drawer once the stack is empty. Back presses,
 * window focus and system UI visibility changes are passed to the visible fragments that implement
 * the matching interface, newest first.
 */
package com.selrito.photoframe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selrito.common.util.WindowFocusListener;
import com.selrito.frame.controller.fragment.FramesSearchFragment;
import com.selrito.frame.model.entity.Frame;
import com.selrito.googletools.util.AppRater;
import com.selrito.photo.frame.R;
import com.selrito.photoframe.application.XApplication;
import com.selrito.photoframe.controller.fragment.PhotoFrameFragment;
import com.selrito.photoframe.controller.fragment.ShareFragment;

import ads.AdsController;
import base.BaseActivity;
import config.RemoteConfigKeys;
import ui.BackPressHandler;
import ui.SystemUiVisibilityListener;
import app.util.ReverseIterable;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
    PhotoFrameFragment.PhotoFileListener, FramesSearchFragment.OnFramesSearchFragmentListener {

  /**
   * Inflates activity_main as its own view and, once that view exists, drives the activity's setup
   * through its private methods.
   */
  public static class DefaultFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      ((MainActivity) requireActivity()).requestConsentInfo();
      ((MainActivity) requireActivity()).setupDrawer();

      // consentInformation is assigned by requestConsentInfo two lines up, so this check must come
      // after it; it starts ads at once only if the stored consent state already allows requests,
      // otherwise onConsentInfoUpdated starts them later.
      if(((MainActivity) requireActivity()).consentInformation.canRequestAds()) {
        ((MainActivity) requireActivity()).initializeAds();
      }
    }
  }

  /**
   * Kept in onSaveInstanceState and reapplied in setupDrawer, because the drawer toggle is rebuilt
   * each time the activity is recreated.
   */
  private boolean drawerIndicatorEnabled;
  /**
   * Created in setupDrawer; onPostCreate and updateDrawerToggle call it afterwards.
   */
  public ActionBarDrawerToggle drawerToggle;
  /**
   * Set by the first initializeAds call; both DefaultFragment and the consent callback may call
   * initializeAds, and onResume reads the flag so ads reload only after initialization.
   */
  private final AtomicBoolean startedFlag = new AtomicBoolean(false);
  private ConsentInformation consentInformation;
  private FirebaseAnalytics analytics;

  // The drawer indicator is shown only while the back stack is empty
  private void updateDrawerToggle(FragmentManager fragmentManager) {
    if(fragmentManager.getBackStackEntryCount() > 0) {
      drawerToggle.setDrawerIndicatorEnabled(false);
      drawerIndicatorEnabled = false;
    } else {
      drawerToggle.setDrawerIndicatorEnabled(true);
      drawerIndicatorEnabled = true;
      ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
  }

  private void setupDrawer() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    if(getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string
        .navigation_drawer_close);
    // While the drawer indicator is disabled the toolbar shows an up arrow, and its clicks arrive
    // here and are routed to onBackPressed.
    drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    // A new toggle starts with its indicator shown, so the saved or default flag is applied here;
    // the drawer is unlocked only when that flag is true.
    drawerToggle.setDrawerIndicatorEnabled(drawerIndicatorEnabled);
    if(drawerToggle.isDrawerIndicatorEnabled()) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
  }

  private void initializeAds() {
    // Only the first call initializes
    if(startedFlag.getAndSet(true)) {
      return;
    }
    // Mobile ads are initialized before the first loadAds call.
    XApplication.initMobileAds(this);
    loadAds();
  }

  /**
   * Runs when the consent form step ends; an error is only logged, and ads still start if the
   * stored consent allows requests.
   */
  private void onConsentInfoUpdated(@Nullable FormError consentError) {
    if(consentError != null) {
      Log.w("MainActivity", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
    }

    if(consentInformation.canRequestAds()) {
      initializeAds();
    }
  }

  private void showConsentForm() {
    // The form is shown only when the consent library reports it as required, and
    // onConsentInfoUpdated runs once that step finishes.
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentInfoUpdated);
  }

  private static void logConsentError(@NonNull FormError error) {
    Log.w("MainActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
  }

  /**
   * On success the form step follows; on failure the error is only logged and no ads are started
   * from this path.
   */
  private void requestConsentInfo() {
    ConsentRequestParameters params = new ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(false)
        .build();

    consentInformation = UserMessagingPlatform.getConsentInformation(this);
    consentInformation.requestConsentInfoUpdate(
        this,
        params,
        this::showConsentForm,
        MainActivity::logConsentError
    );
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    final int id = item.getItemId();

    // Share opens a chooser for a plain text invite; any exception while building or starting it
    // is ignored and the drawer still closes below.
    if(id == R.id.nav_share) {
      try {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_message) + "\nhttps://invite.example/app");
        String shareTitle = getString(R.string.invite_title);
        startActivity(Intent.createChooser(sharingIntent, shareTitle));
      } catch(Exception e) {
      }
    } else if(id == R.id.nav_rate) {
      AppRater.getInstance().rate(this, false);
    } else if(id == R.id.nav_privacy) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy-host.example/privacy-policy/"));
      startActivity(browserIntent);
    }

    // Every menu item, recognized or not, closes the drawer and is reported as handled.
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  public void onPhotoFileReady(File file) {
    // A null file, or a call after the activity state has been saved, changes nothing, so no
    // fragment transaction is committed then.
    if(file != null && !stateSaved) {
      DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

      // When the remote config flag is false, showAd is not called and the value is false; when it
      // is true, the value is whatever showAd returns.
      boolean flurryEnabled = FirebaseRemoteConfig.getInstance()
          .getBoolean(RemoteConfigKeys.getForeignUserKey(getApplicationContext())) ? showAd() : false;
      AdsController.getInstance().setEnabled(flurryEnabled);

      // create a share fragment
      ShareFragment fragment = ShareFragment.newInstance(file.getAbsolutePath());

      // Added to the back stack, so back returns to the previous screen and onBackStackChanged
      // keeps the indicator off while this screen shows.
      getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(R.id.root_layout, fragment, "shareFragment").addToBackStack("shareFragment").commit();
    }
  }

  @Override
  public void onBackStackChanged() {
    updateDrawerToggle(getSupportFragmentManager());
  }

  @Override
  public void onBackPressed() {
    // close nav drawer on back press
    final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
    if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      final List<Fragment> fragments = getSupportFragmentManager().getFragments();
      if(fragments == null) {
        super.onBackPressed();
      } else {
        // Fragments are checked newest first; the first visible BackPressHandler decides, and the
        // activity's default back runs only if it returns false.
        for(Fragment f : ReverseIterable.of(fragments)) {
          if(f != null && f.isVisible() && f instanceof BackPressHandler) {
            if(!((BackPressHandler) f).handleBackPressed()) {
              super.onBackPressed();
            }
            // skip other fragments
            return;
          }
        }
        // No visible fragment handles back, so the default behavior runs.
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the fragment manager restores the existing fragments, so they are only added
    // on a first launch.
    if(savedInstanceState == null) {
      drawerIndicatorEnabled = true;
      addDefaultFragment();
      // create a frames search fragment
      FramesSearchFragment fragment = FramesSearchFragment.newInstance();

      getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .replace(R.id.root_layout, fragment, "framesSearchFragment").commit();
    } else {
      // The key matches the one written in onSaveInstanceState; a missing key defaults to true.
      drawerIndicatorEnabled = savedInstanceState.getBoolean("mDrawerIndicatorEnabled", true);
    }

    analytics = FirebaseAnalytics.getInstance(getApplicationContext());

    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments == null) {
          return;
        }
        // Unlike back presses, every visible SystemUiVisibilityListener fragment receives the
        // change, newest first.
        for(Fragment f : ReverseIterable.of(fragments)) {
          if(f != null && f.isVisible() && f instanceof SystemUiVisibilityListener) {
            ((SystemUiVisibilityListener) f).onSystemUiVisibilityChange(visibility);
          }
        }
      }
    });
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Brings the toggle's indicator in line with the drawer's open or closed state once the
    // activity has finished creating.
    drawerToggle.syncState();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // reload ads once they have been initialized and consent allows them
    if(consentInformation.canRequestAds() && startedFlag.get()) {
      loadAds();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the key that onCreate reads back on recreation.
    outState.putBoolean("mDrawerIndicatorEnabled", drawerIndicatorEnabled);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    final List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if(fragments == null) {
      return;
    }
    // Every visible WindowFocusListener fragment is notified, not just the first one found.
    for(Fragment f : ReverseIterable.of(fragments)) {
      if(f != null && f.isVisible() && f instanceof WindowFocusListener) {
        ((WindowFocusListener) f).onWindowFocusChanged(hasFocus);
      }
    }
  }

  // Add the default fragment unless it already exists
  protected void addDefaultFragment() {
    DefaultFragment fragment = (DefaultFragment) getSupportFragmentManager().findFragmentByTag("defaultFragment");

    if(fragment == null) {
      // create a default fragment
      fragment = new DefaultFragment();
      // Added to the window's content view rather than root_layout, so the fragment replacements
      // in root_layout do not remove it.
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "defaultFragment").commit();
    }
  }

  @Override
  public void onFrameSelected(@NonNull Frame frame) {
    // Same guard as onPhotoFileReady: no transaction once state has been saved.
    if(stateSaved) {
      return;
    }
    Bundle bundle = new Bundle();
    // The analytics event carries the frame id as text, a cleaned file name from the frame URL and
    // the content type "frame".
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, frame.getId().toString());
    StringBuffer buffer = new StringBuffer(URLUtil.guessFileName(frame.getUrl(), null, null));
    // Removes the last underscore-to-dot segment from the file name, e.g. "rose_12.png" becomes
    // "rose.png". A name without "_" before its last "." stays whole.
    int underscore = buffer.lastIndexOf("_");
    if (underscore >= 0 && underscore < buffer.lastIndexOf(".")) {
      // Only the last underscore is used, e.g. "a_b_3.png" has its underscore at index 3 and its
      // dot at 5, so "_3" is removed and "a_b.png" remains.
      buffer.replace(underscore, buffer.lastIndexOf("."), "");
    }
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, buffer.toString());
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "frame");
    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    boolean flurryEnabled = FirebaseRemoteConfig.getInstance()
        .getBoolean(RemoteConfigKeys.getForeignUserKey(getApplicationContext()));
    if(flurryEnabled) {
      showAd();
    }
    // Unlike onPhotoFileReady, ads are always enabled here whatever showAd returns.
    AdsController.getInstance().setEnabled(true);

    // create a frame fragment
    PhotoFrameFragment fragment = PhotoFrameFragment.newInstance(new PhotoFrameFragment.Request(frame));

    // Pushed on the back stack, so back from the editor returns to the frames search left
    // underneath.
    getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .replace(R.id.root_layout, fragment, "photoFrameFragment").addToBackStack("photoFrameFragment").commit();
  }
}
