/*
 * Sends analytics for the real-estate ad page: one page-view event and several contact events. The
 * page view is a map tagged "pv" that is filled with ad details and location and then sent through
 * Ninja.trackView. Contact events pass the ad, a contact label and an action name to the
 * AdTracker. The label comes from the tapped contact card's view id: agent, private or agency,
 * slot 1 or 2. The strict evaluate methods return "" for ids they do not handle. The Lax ones
 * assume slot 2 for any id that is not slot 1.
 */
package com.belvibex.verticals.realestate.advert.detail.model.helper;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import common.util.AppUtils;
import app.listing.tracking.AdTracker;

import java.util.HashMap;

import ua.otodom.R;

/**
 * Tracks ad page views and contact events on an Ad
 */
public class RealEstateAdTrackerHelper {

    private AdTracker ninjaWrapper;

    public RealEstateAdTrackerHelper(AdTracker ninjaWrapper) {
        this.ninjaWrapper = ninjaWrapper;
    }

    /**
     * Ad details are added before the location, so location keys written by AppUtils.putLocation
     * land last in the map.
     */
    public void trackAdPage(Ad ad, LocationObject location) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "pv");
        ninjaWrapper.putAdDetails(ad, map);
        AppUtils.putLocation(map, location);
        Ninja.trackView("ad_page", map);
    }

    /**
     * Each branch first checks that the id belongs to its card type, so the Lax helper only has to
     * pick the slot. An id outside all six sends no event. The action sent is "reply_phone_call".
     */
    public void trackNegativeContactDialog(Ad ad, int adLayout, LocationObject locationObject) {
        String contactType;
        if (adLayout == R.id.layout_card_ad_agent_rl_agent_contact_one || adLayout == R.id.layout_card_ad_agent_rl_agent_contact_two) {
            contactType = evaluateLaxTrackAgentContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_call");
        } else if (adLayout == R.id.layout_card_ad_private_person_contact_one || adLayout == R.id.layout_card_ad_private_person_contact_two) {
            contactType = evaluateLaxTrackerPrivateContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_call");
        } else if (adLayout == R.id.layout_card_ad_agency_rl_agency_contact_one || adLayout == R.id.layout_card_ad_agency_rl_agency_contact_two) {
            contactType = evaluateLaxTrackAgencyContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_call");
        }
    }


    /**
     * Same id matching as trackNegativeContactDialog, but the action sent is "reply_phone_sms".
     */
    public void trackPositiveContactDialog(Ad ad, int adLayout, LocationObject locationObject) {
        String contactType;
        if (adLayout == R.id.layout_card_ad_agent_rl_agent_contact_one || adLayout == R.id.layout_card_ad_agent_rl_agent_contact_two) {
            contactType = evaluateLaxTrackAgentContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_sms");
        } else if (adLayout == R.id.layout_card_ad_private_person_contact_one || adLayout == R.id.layout_card_ad_private_person_contact_two) {
            contactType = evaluateLaxTrackerPrivateContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_sms");
        } else if (adLayout == R.id.layout_card_ad_agency_rl_agency_contact_one || adLayout == R.id.layout_card_ad_agency_rl_agency_contact_two) {
            contactType = evaluateLaxTrackAgencyContact(adLayout);
            ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_sms");
        }
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackPhoneNumberClickFromFirstAgent(Ad adLayout, int id, LocationObject location) {
        String contactIdentifier = evaluateTrackAgentPrivateOneContact(id);
        ninjaWrapper.trackAdPageEvent(adLayout, contactIdentifier, location, "reply_phone_1step");
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackPhoneNumberClickFromFirstAgency(Ad adLayout, LocationObject location) {
        ninjaWrapper.trackAdPageEvent(adLayout, "agency_1", location, "reply_phone_1step");
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackPhoneNumberClickFromSecondAgent(Ad adLayout, int id, LocationObject location) {
        String contactIdentifier = evaluateTrackAgentPrivateTwoContact(id);
        ninjaWrapper.trackAdPageEvent(adLayout, contactIdentifier, location, "reply_phone_1step");
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackPhoneNumberClickFromSecondAgency(Ad adLayout, LocationObject location) {
        ninjaWrapper.trackAdPageEvent(adLayout, "agency_2", location, "reply_phone_1step");
    }

    public void trackDismissContactDialog(Ad ad, int adLayout, LocationObject locationObject) {
        String contactType = "";

        // Unlike the contact-dialog methods, an unmatched id still sends the "reply_phone_cancel"
        // event, with an empty contact label.
        if (adLayout == R.id.layout_card_ad_agent_rl_agent_contact_one) {
            contactType = "agent_1";
        } else if (adLayout == R.id.layout_card_ad_agent_rl_agent_contact_two) {
            contactType = "agent_2";
        } else if (adLayout == R.id.layout_card_ad_private_person_contact_one) {
            contactType = "private_1";
        } else if (adLayout == R.id.layout_card_ad_private_person_contact_two) {
            contactType = "private_2";
        } else if (adLayout == R.id.layout_card_ad_agency_rl_agency_contact_one) {
            contactType = "agency_1";
        } else if (adLayout == R.id.layout_card_ad_agency_rl_agency_contact_two) {
            contactType = "agency_2";
        }

        ninjaWrapper.trackAdPageEvent(ad, contactType, locationObject, "reply_phone_cancel");
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackShowPhoneNumberClickFromAnAgent(Ad adLayout, int id, LocationObject location) {
        String contactIdentifier = evaluateTrackAgentContact(id);
        ninjaWrapper.trackAdPageEvent(adLayout, contactIdentifier, location, "reply_phone_show");
    }

    /**
     * track click on private contact on Ad Container RE
     */
    public void trackShowPhoneNumberClickFromAPrivateSeller(Ad adLayout, int id, LocationObject location) {
        String contactIdentifier = evaluateTrackPersonContact(id);
        ninjaWrapper.trackAdPageEvent(adLayout, contactIdentifier, location, "reply_phone_show");
    }

    /**
     * Track Click on phone number Ad Page RE
     */
    public void trackShowPhoneNumberClickFromAnAgency(Ad adLayout, int id, LocationObject location) {
        String contactIdentifier = evaluateTrackAgencyContact(id);
        ninjaWrapper.trackAdPageEvent(adLayout, contactIdentifier, location, "reply_phone_show");
    }


    /**
     * Strict mapping: only the two agent ids give a label, and everything else gives "".
     */
    public String evaluateTrackAgentContact(int id) {
        if (id == R.id.layout_card_ad_agent_rl_agent_contact_one) {
            return "agent_1";
        } else if (id == R.id.layout_card_ad_agent_rl_agent_contact_two) {
            return "agent_2";
        }
        return "";
    }

    public String evaluateTrackPersonContact(int id) {
        if (id == R.id.layout_card_ad_private_person_contact_one) {
            return "private_1";
        } else if (id == R.id.layout_card_ad_private_person_contact_two) {
            return "private_2";
        }
        return "";
    }

    /**
     * Matches the first slot across two card types, for example agent contact one gives "agent_1"
     * and private contact one gives "private_1".
     */
    public String evaluateTrackAgentPrivateOneContact(int id) {
        if (id == R.id.layout_card_ad_agent_rl_agent_contact_one) {
            return "agent_1";
        } else if (id == R.id.layout_card_ad_private_person_contact_one) {
            return "private_1";
        }
        return "";
    }

    /**
     * Slot-two counterpart: agent contact two gives "agent_2", private contact two gives
     * "private_2", anything else "".
     */
    public String evaluateTrackAgentPrivateTwoContact(int id) {
        if (id == R.id.layout_card_ad_agent_rl_agent_contact_two) {
            return "agent_2";
        } else if (id == R.id.layout_card_ad_private_person_contact_two) {
            return "private_2";
        }
        return "";
    }

    public String evaluateTrackAgencyContact(int id) {
        if (id == R.id.layout_card_ad_agency_rl_agency_contact_one) {
            return "agency_1";
        } else if (id == R.id.layout_card_ad_agency_rl_agency_contact_two) {
            return "agency_2";
        }
        return "";
    }

    /**
     * Lax mapping: any id other than agent contact one, including unrelated ids, gives "agent_2";
     * callers check the card type before calling.
     */
    public String evaluateLaxTrackAgentContact(int id) {
        return id == R.id.layout_card_ad_agent_rl_agent_contact_one ? "agent_1" : "agent_2";
    }

    /**
     * Any id other than private contact one gives "private_2".
     */
    public String evaluateLaxTrackerPrivateContact(int id) {
        return id == R.id.layout_card_ad_private_person_contact_one ? "private_1" : "private_2";
    }

    /**
     * Any id other than agency contact one gives "agency_2".
     */
    public String evaluateLaxTrackAgencyContact(int id) {
        return id == R.id.layout_card_ad_agency_rl_agency_contact_one ? "agency_1" : "agency_2";
    }

}
