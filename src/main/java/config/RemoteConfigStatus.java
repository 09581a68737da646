package config;

/**
 * Whether values fetched from the Remote Config server are active; until then the ad requests use
 * their built-in values.
 */
public class RemoteConfigStatus {
    private static RemoteConfigStatus instance;

    private boolean configured;

    private RemoteConfigStatus() {
    }

    public static synchronized RemoteConfigStatus getInstance() {
        if (instance == null) {
            instance = new RemoteConfigStatus();
        }
        return instance;
    }

    public synchronized boolean isConfigured() {
        return configured;
    }

    /**
     * Set from the fetch-and-activate completion listener; false when the fetch or activation
     * failed. Synchronized so other threads see the change.
     */
    public synchronized void setConfigured(boolean configured) {
        this.configured = configured;
    }
}
