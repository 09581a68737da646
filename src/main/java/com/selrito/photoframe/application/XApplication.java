/*
 * Runs once per process to set up the rating and store helpers, to record whether the app has
 * launched before, and to load Remote Config defaults before it fetches server values. Static
 * helpers then give every screen the shared preferences file, analytics logging, ad setup and one
 * lazily built Gson. The run type is set only in onCreate, so getRunType gives a meaningful answer
 * only after the application has been created.
 */
package com.selrito.photoframe.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.selrito.googletools.util.AppRater;
import com.selrito.googletools.util.Market;

import config.RemoteConfigKeys;
import config.RemoteConfigStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up rating, store and Remote Config, and gives the app its preferences,
 * analytics and JSON helpers.
 */
public class XApplication extends Application {

    /**
     * Whether this is the first run of the app on the device.
     */
    public enum RunType {
        NEW_USER,
        OLD_USER
    }

    private static final String PREF_LAUNCHED = "pref_launched";

    /**
     * Stays NEW_USER until onCreate reads the launch flag.
     */
    private static RunType runType = RunType.NEW_USER;
    private static Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();

        AppRater.init(new AppRater.Settings(FirebaseAnalytics.getInstance(this)));
        Market.init(new Market.StoreInfo(Market.AppStore.GOOGLE, ""));

        SharedPreferences preferences = getPreferences(this);
        // The flag is read before it is written, so the first launch on a device sees false and is
        // NEW_USER, and every later process start sees true. The write is saved asynchronously
        // through apply.
        runType = preferences.getBoolean(PREF_LAUNCHED, false) ? RunType.OLD_USER : RunType.NEW_USER;
        preferences.edit().putBoolean(PREF_LAUNCHED, true).apply();

        Map<String, Object> defaults = new HashMap<>();
        // Ads are on until the server says otherwise.
        defaults.put(RemoteConfigKeys.IS_FOREIGN_USER, true);
        // Delays are in milliseconds: 120_000 is two minutes, and the first-day value of 240_000
        // is four minutes.
        defaults.put(RemoteConfigKeys.INTERSTITIAL_DELAY_MILLIS, 120_000);
        defaults.put(RemoteConfigKeys.INTERSTITIAL_DELAY_MILLIS_FIRST_DAY, 240_000);
        defaults.put(RemoteConfigKeys.INTERSTITIAL_HIT_LIMIT, 2);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(defaults);
        // The listener runs when fetching ends and stores only whether fetch and activation
        // succeeded, in the shared status object.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                RemoteConfigStatus.getInstance().setConfigured(task.isSuccessful()));
    }

    public static void initMobileAds(Context context) {
        MobileAds.initialize(context);
    }

    public static void logScreenView(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The screen name is sent as both the name and the class of the screen_view event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public static void trackEvent(Context context, String event) {
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(event, null);
    }

    /**
     * The app's one preferences file.
     */
    public static SharedPreferences getPreferences(Context context) {
        // The name is the package plus _preferences, which is the same file the framework uses for
        // default shared preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized Gson getGson() {
        // Built on the first call; because the method is synchronized, concurrent first callers
        // share one instance.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static RunType getRunType() {
        return runType;
    }
}
