/*
 * Holds four email-notification flags read from JSON and lets them be passed between Android
 * components as a Parcelable. Jackson fills the fields by their JSON keys and ignores unknown
 * keys. The parcel form is four single bytes written and read in the same fixed order.
 */
package com.belvibex.verticals.realestate.settings.emailnotifications.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MailNotificationsDefinitionResponse implements Parcelable {

    @JsonProperty("newsletter")
    private boolean newsletter;
    @JsonProperty("newsletter_thirdparty")
    private boolean newsletterThirdparty;
    @JsonProperty("alarms")
    private boolean alarms;
    @JsonProperty("notifications")
    public boolean notifications;


    public boolean isAlarms() {
        return this.alarms;
    }

    public boolean isNewsletter() {

        return newsletter;
    }

    public boolean isNewsletterThirdparty() {

        return newsletterThirdparty;
    }

    public boolean isNotifications() {
        return notifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte order is newsletter, notifications, alarms, newsletterThirdparty, which differs
        // from the field declaration order. The parcel constructor reads in exactly this order, so
        // both sides must change together.
        dest.writeByte(newsletter ? (byte) 1 : (byte) 0);
        dest.writeByte(notifications ? (byte) 1 : (byte) 0);
        dest.writeByte(alarms ? (byte) 1 : (byte) 0);
        dest.writeByte(newsletterThirdparty ? (byte) 1 : (byte) 0);
    }

    public static final Creator<MailNotificationsDefinitionResponse> CREATOR = new Creator<MailNotificationsDefinitionResponse>() {
        @Override
        public MailNotificationsDefinitionResponse createFromParcel(Parcel in) {
            return new MailNotificationsDefinitionResponse(in);
        }

        @Override
        public MailNotificationsDefinitionResponse[] newArray(int size) {
            return new MailNotificationsDefinitionResponse[size];
        }
    };


    /**
     * Needed by Jackson, which sets the annotated fields directly. All flags default to false.
     */
    public MailNotificationsDefinitionResponse() {
    }

    public MailNotificationsDefinitionResponse(boolean newsletter, boolean notifications,
                                               boolean alarms, boolean newsletterThirdparty) {
        this.newsletter = newsletter;
        this.notifications = notifications;
        this.alarms = alarms;
        this.newsletterThirdparty = newsletterThirdparty;
    }

    private MailNotificationsDefinitionResponse(Parcel in) {
        // Any non-zero byte reads as true.
        this.newsletter = in.readByte() != 0;
        this.notifications = in.readByte() != 0;
        this.alarms = in.readByte() != 0;
        this.newsletterThirdparty = in.readByte() != 0;
    }
}
