/*
 * Lets subclasses flag a change and push it to registered observers. setChanged must be called
 * before notifyObservers does anything. notifyObservers then clears the flag and copies the
 * observer list under the object's lock. It calls each observer's update outside the lock, passing
 * itself and the optional data.
 */
package com.selrito.commons.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomObservable {
    final transient List<CustomObserver> mCustomObservers = new ArrayList<>();
    boolean mChanged = false;

    public void addObserver(CustomObserver customObserver) {
        if (customObserver == null) {
            throw new NullPointerException("CustomObserver == null");
        }
        synchronized (this) {
            // Duplicates are found with equals, so an observer added twice is still notified only
            // once per round.
            if (!mCustomObservers.contains(customObserver)) {
                mCustomObservers.add(customObserver);
            }
        }
    }

    protected void clearChanged() {
        mChanged = false;
    }

    public int countCustomObservers() {
        return mCustomObservers.size();
    }

    public synchronized void deleteCustomObserver(CustomObserver customObserver) {
        mCustomObservers.remove(customObserver);
    }

    public synchronized void deleteCustomObservers() {
        mCustomObservers.clear();
    }

    public boolean hasChanged() {
        return mChanged;
    }

    public void notifyObservers() {
        notifyObservers(null);
    }

    protected void setChanged() {
        mChanged = true;
    }

    public void notifyObservers(Object data) {
        CustomObserver[] observers;
        synchronized (this) {
            if (hasChanged()) {
                clearChanged();
                observers = new CustomObserver[mCustomObservers.size()];
                mCustomObservers.toArray(observers);
            } else {
                observers = null;
            }
        }
        // Callbacks run over the snapshot, so observers added or removed inside update only count
        // from the next notification.
        if (observers != null) {
            for (CustomObserver observer : observers) {
                observer.update(this, data);
            }
        }
    }
}
