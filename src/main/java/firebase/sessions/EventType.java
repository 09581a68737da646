/*
 * Maps each session event type to the fixed integer code that c returns.
 */
package firebase.sessions;

public enum EventType implements s7.f_2 {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    @Override
    public int c() {
        return this.code;
    }
}
