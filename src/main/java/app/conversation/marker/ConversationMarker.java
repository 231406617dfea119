/*
 * Declares no members, so implementing it adds no behavior.
 */
package app.conversation.marker;

public interface ConversationMarker {
}
