/*
 * Carries the id of an answer and how it came about, as an immutable value posted for listeners.
 */
package com.belvibex.verticals.realestate.notification.event;

/**
 * Posted on the event bus when an answer was sent (contact form: type 1) or received (push:
 * type 0) or a conversation changed; the inbox reloads and the counters refresh.
 */
public class MessageSentOrReceivedEvent {

    public final String messageId;
    /**
     * 1 for an answer sent from the contact form, 0 for one received by push.
     */
    public final int type;

    public MessageSentOrReceivedEvent(String messageId, int type) {
        this.messageId = messageId;
        this.type = type;
    }
}
