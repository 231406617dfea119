/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.agent.view;

public interface AgentCardTag {
}
