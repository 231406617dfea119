package com.belvibex.verticals.realestate.helpers.model.eventbus;

/**
 * Posted on the event bus when the user logs in or out; carries no data.
 */
public class LoginStatusEvent {
}
