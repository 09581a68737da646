package firebase.sessions;

/**
 * Fetches the current time from the system clock.
 */
public final class SystemTimeSource implements TimeSource {
    public static final SystemTimeSource instance = new SystemTimeSource();

    @Override
    public long currentTimeMicros() {
        // Only millisecond precision: 1500 ms becomes 1,500,000 microseconds.
        return System.currentTimeMillis() * 1000;
    }

    private SystemTimeSource() {
    }
}
