/*
 * Wraps a MessagesApi in a replaceable field so it can be passed around.
 */
package app.messages.holder;

import app.messages.api.MessagesApi;

public class MessagesApiHolder {

    public MessagesApi api;

    public MessagesApiHolder(MessagesApi api) {
        this.api = api;
    }
}
