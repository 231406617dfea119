package com.belvibex.verticals.realestate.helpers.model.eventbus;

/**
 * Posted when the message counters have been refreshed.
 */
public class UpdateMessageCountersEvent {
}
