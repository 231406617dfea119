/*
 * Extends the message-only error event with a generic, final reference to the object the error
 * concerns, set at construction alongside the message.
 */
package com.belvibex.verticals.realestate.helpers.model.eventbus;

/**
 *
 * @param <O> Object related to error
 */
public abstract class ObjectErrorEvent<O> extends GenericErrorEvent {

    private final O object;

    public ObjectErrorEvent(O object, String message) {
        super(message);
        this.object = object;
    }

    public O getObject() {
        return object;
    }
}
