package com.belvibex.verticals.realestate.helpers.model.eventbus;

/**
 * Posted on the event bus when the home screen's counters may have changed; carries no data.
 */
public class UpdateHomeViewEvent {
}
