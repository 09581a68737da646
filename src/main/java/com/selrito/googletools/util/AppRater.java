/*
 * Holds one shared instance with analytics and count settings, and opens the app's page in the
 * store chosen through Market. init creates the instance or replaces its settings, and getInstance
 * fails until init has run. rate follows the same app-URI-then-web order as the fragment's store
 * opener and can clear the same "showAppRater" preference in the "app_rater" file.
 */
package com.selrito.googletools.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppRater {
    private static AppRater instance;

    private Settings settings;

    private AppRater(Settings settings) {
        this.settings = settings;
    }

    /**
     * Repeated calls keep the same object but swap in the new Settings.
     */
    public static synchronized AppRater init(Settings settings) {
        if (instance == null) {
            instance = new AppRater(settings);
        } else {
            instance.settings = settings;
        }
        return instance;
    }

    public static synchronized AppRater getInstance() {
        if (instance == null) {
            // Market must also be initialised before rate, since rate calls Market.getInstance.
            throw new RuntimeException("AppRater getInstance() called before init()");
        }
        return instance;
    }

    /**
     * The counts are fixed by the constructor at initialCount 0 and threshold 2; only analytics
     * comes from the caller.
     */
    public static class Settings {
        protected final FirebaseAnalytics analytics;

        protected final int initialCount;
        protected final int threshold;

        public Settings(FirebaseAnalytics analytics) {
            this.analytics = analytics;
            this.initialCount = 0;
            this.threshold = 2;
        }
    }

    /**
     * With no market prefix the web URL is opened directly; if the first intent finds no activity,
     * the web URL is tried, and a second failure is swallowed so the method returns normally.
     */
    public void rate(Activity context, boolean doNotShow) {
        try {
            if (!TextUtils.isEmpty(Market.getInstance().getMarketPrefix(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getMarketPrefix(Market.getInstance().getStore()) + context.getPackageName())));
            } else if (!TextUtils.isEmpty(Market.getInstance().getWebPrefix(Market.getInstance().getStore()))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getWebPrefix(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : context.getPackageName()))));
            }
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(Market.getInstance().getWebPrefix(Market.getInstance().getStore()))) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getWebPrefix(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : context.getPackageName()))));
                } catch (ActivityNotFoundException e1) {
                    // No activity can open the store page; nothing else to try.
                }
            }
        }
        // Only when doNotShow is true is the flag cleared; otherwise the stored value is left
        // untouched.
        if (doNotShow) {
            SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("showAppRater", false).apply();
        }
    }
}
