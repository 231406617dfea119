/*
 * Empty interface with no members, implemented by ConversationPresenter.
 */
package g.c.a.a.c0.a.conversation.contract;

public interface ConversationContract {

}
