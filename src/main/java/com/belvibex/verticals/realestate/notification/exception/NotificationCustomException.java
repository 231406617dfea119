/*
 * A checked exception, so callers must catch or declare it; the message is optional.
 */
package com.belvibex.verticals.realestate.notification.exception;

/** A push that cannot be turned into (part of) a notification. */
public class NotificationCustomException extends Exception {
    public NotificationCustomException() {
    }

    public NotificationCustomException(String message) {
        super(message);
    }
}
