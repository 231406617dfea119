/*
 * Abstract base for event-bus error events that carry only a message string, fixed when the event
 * is built.
 */
package com.belvibex.verticals.realestate.helpers.model.eventbus;

public abstract class GenericErrorEvent {

    private final String message;

    public GenericErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
