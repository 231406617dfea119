/*
 * Holds flags and a phone count already decided by the caller; this class holds no logic. The
 * Builder writes straight into one instance, and build returns that instance.
 */
package com.belvibex.verticals.realestate.advert.agency.model.data;

/** What the agency card shows, decided from the agency and the card state. */
public class AgencyLogicContainer {

    private boolean notBlankAgencyName;
    private boolean notBlankAgencyAddress;
    private boolean notBlankAgencyLogo;
    /**
     * Stays 0 when setPhoneSize is never called, the same as an agency with no phones.
     */
    private int phoneSize;
    private boolean contactVisible;

    public boolean isNotBlankAgencyName() {
        return notBlankAgencyName;
    }

    public boolean isNotBlankAgencyAddress() {
        return notBlankAgencyAddress;
    }

    public boolean isNotBlankAgencyLogo() {
        return notBlankAgencyLogo;
    }

    public int getPhoneSize() {
        return phoneSize;
    }

    public boolean isContactVisible() {
        return contactVisible;
    }

    public static class Builder {

        /**
         * Every setter changes this one instance, so setters called after build still alter the
         * built object. For example, new Builder().setPhoneSize(2).build() gives phoneSize 2 with
         * all four flags false.
         */
        private final AgencyLogicContainer container = new AgencyLogicContainer();

        public Builder setIsNotBlankAgencyName(boolean value) {
            container.notBlankAgencyName = value;
            return this;
        }

        public Builder setIsNotBlankAgencyAddress(boolean value) {
            container.notBlankAgencyAddress = value;
            return this;
        }

        public Builder setIsNotBlankAgencyLogo(boolean value) {
            container.notBlankAgencyLogo = value;
            return this;
        }

        public Builder setPhoneSize(int value) {
            container.phoneSize = value;
            return this;
        }

        public Builder setIsContactVisible(boolean value) {
            container.contactVisible = value;
            return this;
        }

        public AgencyLogicContainer build() {
            return container;
        }
    }
}
