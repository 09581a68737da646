/*
 * Contract for a serializable view model that exposes one wrapped object.
 */
package com.selrito.photoframe.controller.view_model;

import java.io.Serializable;

public interface BaseViewModel<T> extends Serializable {
    public T getObject();
}
