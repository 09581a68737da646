/*
 * Keeps one session's identity and timing as an immutable value. Construction rejects null ids,
 * and equals and hashCode both walk every field in declaration order, so two records match only
 * when all four agree.
 */
package firebase.sessions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Details of a session: its id, the first session id, its index and its start timestamp in microseconds.
 */
public final class SessionDetails {
    private final String sessionId;
    private final String firstSessionId;
    private final int sessionIndex;
    private final long sessionStartTimestampUs;

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getFirstSessionId() {
        return this.firstSessionId;
    }

    public final int getSessionIndex() {
        return this.sessionIndex;
    }

    public final long getSessionStartTimestampUs() {
        return this.sessionStartTimestampUs;
    }

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // Both ids must be non-null; this check is what lets hashCode call hashCode on them
        // directly without a null guard.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }

    @Override
    public int hashCode() {
        int result = this.sessionId.hashCode();
        result = result * 31 + this.firstSessionId.hashCode();
        result = result * 31 + this.sessionIndex;
        // Long.hashCode folds the high and low 32 bits of the timestamp together, so microsecond
        // values beyond int range still change the hash.
        result = result * 31 + Long.hashCode(this.sessionStartTimestampUs);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails that = (SessionDetails)other;
            if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.firstSessionId, that.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != that.sessionIndex) {
                return false;
            } else {
                // The timestamp is compared last, so two records with equal ids and index still
                // differ if they started at different microseconds.
                return this.sessionStartTimestampUs == that.sessionStartTimestampUs;
            }
        }
    }
}
