/*
 * Declares no members; listeners cast it to ConversationPresenter for real work.
 */
package app.conversation.service;

public interface ConversationService {
}
