/*
 * Jackson-mapped login reply that adds three things to the shared account response fields: the
 * menu counters, the observed-ads counters and the user metadata, read from the JSON keys menu,
 * observed and user_meta. Unknown JSON keys are skipped rather than failing the parse. Equality
 * and hash code are built from the two counter fields only.
 */
package com.belvibex.verticals.realestate.account.login.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belvibex.verticals.realestate.account.generic.model.data.BaseAccountResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse extends BaseAccountResponse {

    @JsonProperty("menu")
    private MyAccountCountersResponse myAccountCounters;

    @JsonProperty("observed")
    private FavouriteAdResponse observedCounters;

    @JsonProperty("user_meta")
    public UserMeta userMeta;

    public MyAccountCountersResponse getMyAccountCounters() {
        return myAccountCounters;
    }

    public FavouriteAdResponse getObservedCounters() {
        return observedCounters;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final LoginResponse that = (LoginResponse) o;

        // Null-safe comparison: two nulls count as equal, and one null against a non-null counts
        // as unequal.
        if (myAccountCounters != null ? ! myAccountCounters.equals(that.myAccountCounters) : that.myAccountCounters != null) {
            return false;
        }
        return observedCounters != null ? observedCounters.equals(that.observedCounters) : that.observedCounters == null;
    }

    @Override
    public int hashCode() {
        int result;
        // Uses the same two fields as equals, so equal responses get equal hashes. A null field
        // adds 0, and the first hash is multiplied by 31 before the second is added, e.g. hashes 2
        // and 5 give 67.
        result = myAccountCounters != null ? myAccountCounters.hashCode() : 0;
        result = 31 * result + (observedCounters != null ? observedCounters.hashCode() : 0);
        return result;
    }

    public void setMyAccountCounters(final MyAccountCountersResponse myAccountCounters) {
        this.myAccountCounters = myAccountCounters;
    }

    public void setObservedCounters(final FavouriteAdResponse observedCounters) {
        this.observedCounters = observedCounters;
    }
}
