/*
 * Activity base that tracks whether instance state has been saved, listens to its own back stack,
 * and paces interstitial ads. onCreate builds the ad request from remote-config keys and starts
 * the pacing clock. loadAds fetches one ad at a time. showAd counts a hit, then shows the ad only
 * when shouldShowAds allows it, after which it resets the hits and the clock and loads the next
 * ad. Some caller must call loadAds first, because showAd reloads only after a successful show.
 */
package base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selrito.googletools.entity.IInterstitialRequest;
import com.selrito.googletools.entity.RemoteInterstitialRequest;
import com.selrito.photo.frame.R;

import ads.AdsController;
import config.RemoteConfigKeys;
import host.HostActivity;

import java.util.Collections;

/**
 * Activity base: keeps whether the state is saved, follows the back stack, and loads and paces the
 * interstitial ad.
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
        HostActivity {
    /**
     * True between onSaveInstanceState and the next start, when fragment transactions must not be
     * committed.
     */
    protected boolean stateSaved;

    private IInterstitialRequest interstitialRequest;
    private InterstitialAd interstitialAd;
    /**
     * Stops a second load while one is in flight; both load callbacks clear it.
     */
    private boolean interstitialLoading;
    /**
     * Navigations and share starts counted since the last shown ad, compared against the hit
     * limit.
     */
    private int hits;
    /**
     * Elapsed-realtime stamp of the last shown ad, or of onCreate, so the delay also applies to
     * the first ad.
     */
    private long lastAdMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // isFirstDay is evaluated once, when the request is built.
        interstitialRequest = new RemoteInterstitialRequest(getString(R.string.interstitial_ad_unit_id), isFirstDay(),
                RemoteConfigKeys.INTERSTITIAL_DELAY_MILLIS_FIRST_DAY, RemoteConfigKeys.INTERSTITIAL_DELAY_MILLIS,
                RemoteConfigKeys.INTERSTITIAL_HIT_LIMIT,
                Collections.singletonList(RemoteConfigKeys.getForeignUserKey(getApplicationContext())));
        lastAdMillis = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on start and again on resume, so transactions are allowed again as soon as the
        // activity returns.
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    /**
     * Loads an interstitial unless one is loaded or loading.
     */
    protected void loadAds() {
        if (interstitialAd != null || interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        InterstitialAd.load(this, interstitialRequest.getIdAd(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialLoading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialLoading = false;
                        // A failed load leaves interstitialAd null, so shouldShowAds stays false
                        // until loadAds is called again.
                        Log.w("BaseActivity", String.format("%s: %s", error.getCode(), error.getMessage()));
                    }
                });
    }

    /**
     * Counts a navigation and shows the loaded interstitial if the pacing allows it.
     *
     * @return whether the interstitial was shown
     */
    public boolean showAd() {
        // The hit counts even when no ad shows, so hits build up toward the limit across calls.
        hits++;
        if (!shouldShowAds()) {
            return false;
        }
        interstitialAd.show(this);
        // An interstitial is shown once, so it is dropped right after showing and loadAds fetches
        // the next one.
        interstitialAd = null;
        hits = 0;
        lastAdMillis = SystemClock.elapsedRealtime();
        // Clears the busy flag that shouldShowAds requires, so no further ad shows until something
        // sets it again.
        AdsController.getInstance().setBusy(false);
        loadAds();
        return true;
    }

    @Override
    public boolean shouldShowAds() {
        AdsController ads = AdsController.getInstance();
        // Example: with a hit limit of 3 and a delay of 60000 ms, the third showAd call returns
        // true only if an ad is loaded, ads are enabled and busy, and at least a minute has passed
        // since the last ad or onCreate.
        long delay = interstitialRequest.isFirstDay() ? interstitialRequest.getShowDelayMillisFirstDay()
                : interstitialRequest.getShowDelayMillis();
        return interstitialAd != null && ads.isEnabled() && ads.isBusy() && interstitialRequest.isShowAds()
                && hits >= interstitialRequest.getHitLimit() && SystemClock.elapsedRealtime() - lastAdMillis >= delay;
    }

    @Override
    public void onShareStarted() {
        // Shares count as hits but never show an ad themselves.
        hits++;
    }

    private boolean isFirstDay() {
        try {
            // Example: an install 5 hours ago is under DAY_IN_MILLIS (86,400,000 ms), so this
            // returns true. Missing package info counts as not the first day.
            long installed = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed < DateUtils.DAY_IN_MILLIS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
