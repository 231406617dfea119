/*
 * Turns lookup codes into fixed strings. Category codes become category names, the last character
 * of an offer-type code becomes sell, rent or holidays, and an ad's index in a list is found by
 * its id. The methods hold no state and do not depend on each other.
 */
package g.c.a.a.search.query;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import java.util.List;

public class AdLookup {

    /**
     * Codes come in groups of three sharing one name. Any code not listed returns an empty string,
     * and a null code throws NullPointerException from the string switch.
     */
    public String getCategoryName(String categoryCode) {
        switch (categoryCode) {
            case "101":
            case "102":
            case "103":
                return "Flat";
            case "201":
            case "202":
            case "203":
                return "House";
            case "301":
            case "302":
            case "303":
                return "Room";
            case "401":
            case "402":
            case "403":
                return "Terrain";
            case "501":
            case "502":
            case "503":
                return "CommercialProperty";
            case "601":
            case "602":
            case "603":
                return "Hall";
            case "701":
            case "702":
            case "703":
                return "Garage";
            case "801":
            case "802":
            case "803":
                return "Offices";
            case "901":
            case "902":
            case "903":
                return "Building";
            case "1001":
            case "1002":
            case "1003":
                return "Businessproperty";
            case "11":
            case "12":
            case "13":
                return "Investments";
            case "1101":
            case "1102":
            case "1103":
                return "Farm";
            case "1201":
            case "1202":
            case "1203":
                return "Leasehold";
        }

        return "";
    }

    public String getOfferType(String offerTypeLuceneCode) {
        // Only the last character counts: "102" gives "2", which is "rent". An empty code throws
        // StringIndexOutOfBoundsException, and a null code throws NullPointerException.
        String s = offerTypeLuceneCode.substring(offerTypeLuceneCode.length() - 1);
        switch (s) {
            case "1":
                return "sell";
            case "2":
                return "rent";
            case "3":
                return "holidays";
        }

        return "";
    }

    /**
     * Linear scan that returns the first matching index. It returns -1 for a null or empty list or
     * when nothing matches, and ads with a null id are skipped.
     */
    public static int indexOfAdById(List<Ad> ads, String id) {
        int position = -1;

        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size();i++) {
                String adId = ads.get(i).id;

                if (adId != null && adId.equals(id)) {
                    return i;
                }
            }
        }

        return position;
    }
}
