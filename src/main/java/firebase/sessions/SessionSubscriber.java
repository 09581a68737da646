/*
 * Declares a class with no members of its own that implements g_2.
 */
package firebase.sessions;

import com.google.firebase.g_2;

public final class SessionSubscriber implements g_2 {
}
