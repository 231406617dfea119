/*
 * Wraps a ConversationApi instance in a final public field so one object can be passed around; it
 * adds no behaviour of its own.
 */
package app.messages.thread.network;

import app.messages.thread.network.api.ConversationApi;

/** Holds the conversation endpoints for the conversation screen and its listeners. */
public class ConversationApiClient {

    public final ConversationApi api;

    public ConversationApiClient(ConversationApi api) {
        this.api = api;
    }
}
