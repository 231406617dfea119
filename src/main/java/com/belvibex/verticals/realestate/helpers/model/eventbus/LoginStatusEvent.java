package com.belvibex.verticals.realestate.helpers.model.eventbus;

/**
 * Posted on the EventBus when the user logs in or out, so screens reload what depends on it.
 */
public class LoginStatusEvent {
}
