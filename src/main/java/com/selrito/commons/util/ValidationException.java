/*
 * Checked exception with an optional message and a fixed serialization version id.
 */
package com.selrito.commons.util;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1;

    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
