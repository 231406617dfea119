/*
 * Holds flags and a phone count already decided by the caller; this class derives nothing itself.
 * The Builder fills one instance in place, and build returns it.
 */
package com.belvibex.verticals.realestate.advert.agent.model.data;

/** What the agent and private-seller cards show, decided from the ad and the card state. */
public class AgentLogicContainer {

    private boolean adIsCompany;
    private boolean agentNameNotBlank;
    private boolean hasPhoto;
    /**
     * phoneNumbers and hasAtLeastOnePhone are set separately, and nothing derives one from the
     * other. The caller must keep them consistent, for example 0 with false or 2 with true.
     */
    private int phoneNumbers;
    private boolean agentContactVisible;
    private boolean hasAtLeastOnePhone;

    public boolean isAdIsCompany() {
        return adIsCompany;
    }

    public boolean isAgentNameNotBlank() {
        return agentNameNotBlank;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public int getPhoneNumbers() {
        return phoneNumbers;
    }

    public boolean isAgentContactVisible() {
        return agentContactVisible;
    }

    public boolean isHasAtLeastOnePhone() {
        return hasAtLeastOnePhone;
    }

    public static class Builder {

        /**
         * Every setter changes this one instance, so setters called after build still alter the
         * built object. For example, new Builder().setAdIsCompany(true).build() gives adIsCompany
         * true, phoneNumbers 0 and every other flag false.
         */
        private final AgentLogicContainer container = new AgentLogicContainer();

        public Builder setAdIsCompany(boolean value) {
            container.adIsCompany = value;
            return this;
        }

        public Builder setAgentNameNotBlank(boolean value) {
            container.agentNameNotBlank = value;
            return this;
        }

        public Builder setHasPhoto(boolean value) {
            container.hasPhoto = value;
            return this;
        }

        public Builder setPhoneNumbers(int value) {
            container.phoneNumbers = value;
            return this;
        }

        public Builder setIsAgentContactVisible(boolean value) {
            container.agentContactVisible = value;
            return this;
        }

        public Builder setHasAtLeastOnePhone(boolean value) {
            container.hasAtLeastOnePhone = value;
            return this;
        }

        public AgentLogicContainer build() {
            return container;
        }
    }
}
