/*
 * A checked exception, so callers must catch or declare it; it carries nothing besides its
 * message.
 */
package com.belvibex.verticals.realestate.helpers.validators;

/**
 * A field's value failed validation; the message is the text shown under the field.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
