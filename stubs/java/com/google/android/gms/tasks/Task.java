// Stand-in for Play services' Task (not served here), as far as the Remote Config stand-in needs it:
// an already finished task whose complete listeners run at once.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final Exception exception;

    private Task(Exception exception) {
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs at once, unlike Play services' main-thread post.
        listener.onComplete(this);
        return this;
    }
}
