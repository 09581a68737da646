/*
 * Maps each logging environment, from unknown through production, to the fixed integer code 0 to 3
 * that c returns.
 */
package firebase.sessions;

public enum LogEnvironment implements s7.f_2 {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    private final int code;

    LogEnvironment(int code) {
        this.code = code;
    }

    @Override
    public int c() {
        return this.code;
    }
}
