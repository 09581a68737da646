/*
 * Receives each CustomObservable notification: the source and the passed data.
 */
package com.selrito.commons.entity;

public interface CustomObserver {
    void update(CustomObservable customObservable, Object data);
}
