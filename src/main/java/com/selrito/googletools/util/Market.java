/*
 * Maps each supported app store to the prefixes used to build an app-page link, one for the
 * store's own URI scheme and one for a web page. A single shared instance holds the StoreInfo
 * given to init, and getStore and the Opera web URL read from it. Callers append the package name
 * to a prefix, so each prefix ends where the package name begins.
 */
package com.selrito.googletools.util;

public final class Market {
    private final String googleMarketPrefix = "market://details?id=";
    private final String googleWebPrefix = "http://play.google.com/store/apps/details?id=";
    /**
     * Empty: callers treat an empty market prefix as no app URI and fall back to the web prefix.
     */
    private final String operaPrefix = "";
    private final String operaUrl = "http://apps.opera.com/it_it/";
    private final String amazonMarketPrefix = "amzn://apps/android?p=";
    private final String amazonWebPrefix = "http://www.amazon.com/gp/mas/dl/android?p=";
    private final String defaultMarketPrefix = "market://details?id=";
    private final String defaultWebPrefix = "http://play.google.com/store/apps/details?id=";

    private static Market instance;
    private StoreInfo info;

    private Market(StoreInfo info) {
        this.info = info;
    }

    /**
     * Like AppRater.init, a second call keeps the instance and replaces its StoreInfo.
     */
    public static synchronized Market init(StoreInfo info) {
        if (instance == null) {
            instance = new Market(info);
        } else {
            instance.info = info;
        }
        return instance;
    }

    public static synchronized Market getInstance() {
        if (instance == null) {
            throw new RuntimeException("Market getInstance() called before init()");
        }
        return instance;
    }

    public String getMarketPrefix(AppStore appStore) {
        // NOKIA has no case, so it falls through to the default prefixes, which match Google's.
        switch (appStore) {
            case OPERA:
                return operaPrefix;
            case AMAZON:
                return amazonMarketPrefix;
            case GOOGLE:
                return googleMarketPrefix;
        }
        return defaultMarketPrefix;
    }

    public String getWebPrefix(AppStore appStore) {
        switch (appStore) {
            case OPERA:
                // Opera's URL ends with the store suffix in info, not with a package name.
                return operaUrl + info.suffix;
            case AMAZON:
                return amazonWebPrefix;
            case GOOGLE:
                return googleWebPrefix;
        }
        return defaultWebPrefix;
    }

    public enum AppStore {
        AMAZON,
        GOOGLE,
        OPERA,
        NOKIA
    }

    /**
     * Selects the store; suffix is read only when building the Opera web URL.
     */
    public static class StoreInfo {
        protected final AppStore store;
        protected final String suffix;

        public StoreInfo(AppStore store, String suffix) {
            this.store = store;
            this.suffix = suffix;
        }
    }

    public AppStore getStore() {
        return info.store;
    }
}
