/*
 * Contact card view that also sets the agent card's visibility.
 */
package app.agent.view;

public interface AgentCardView extends app.contacts.view.ContactCardView {

    void setAgentCardViewVisibility(final int value);

}
