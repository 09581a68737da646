/*
 * Wraps a single session id, which may be null, as a value whose equality and hashing depend on
 * that id alone.
 */
package firebase.sessions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current Firebase Sessions session id.
 */
public final class SessionData {
    private final String sessionId;

    public final String getSessionId() {
        return this.sessionId;
    }

    public SessionData(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // The printed label FirebaseSessionsData differs from the class name, so logs show that
        // label rather than SessionData.
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ")";
    }

    @Override
    public int hashCode() {
        String sessionId = this.sessionId;
        // A null id hashes to 0, which stays consistent with equals, since it treats two null ids
        // as equal.
        return sessionId != null ? sessionId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionData)) {
            return false;
        } else {
            SessionData that = (SessionData)other;
            if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
                return false;
            } else {
                return true;
            }
        }
    }


}
