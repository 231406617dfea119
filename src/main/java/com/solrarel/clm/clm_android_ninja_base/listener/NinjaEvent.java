/*
 * Holds one analytics event as a parameter map plus session, counter, type and timestamp fields,
 * and turns it into a URL-encoded query string in toString. Each setter writes its field and also
 * copies the value into params under a short key (sl, s, c, cl, tN, eN, t), and getInternalParams
 * builds a fresh map from the fields using those same keys. The id and string getters read params
 * by key and return a default when the key is absent. Call setParams before the setters, because
 * setParams clears params and would drop the copied keys.
 */
package com.solrarel.clm.clm_android_ninja_base.listener;

import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NinjaEvent {

    public String type;
    public String eventName;
    /**
     * Session and timestamp fields hold "N/A" until their setters run, and getInternalParams
     * reports that placeholder unchanged.
     */
    public String sessionLong = "N/A";
    public String session = "N/A";
    public Long sessionLongCounter;
    public Long counter;
    /**
     * The getters, setters and toString all use this map, and getParams returns this same map, so
     * changes made by callers show up in the serialised event.
     */
    public Map<String, Object> params = new HashMap<>();
    public String timeStamp = "N/A";

    public void addPair(String key, String value) {
        params.put(key, value);
    }

    public String getAdId() {
        if (params.containsKey("adId")) {
            return StringUtils.getValue(params.get("adId"));
        }
        return "";
    }

    public Integer getCityId() {
        if (params.containsKey("cityId")) {
            // Integer.parseInt throws NumberFormatException when the stored value's string form is
            // not a whole number; the other id getters behave the same way.
            return Integer.parseInt(StringUtils.getValue(params.get("cityId")));
        }
        return null;
    }

    public Integer getCl1Id() {
        if (params.containsKey("cL1Id")) {
            return Integer.parseInt(StringUtils.getValue(params.get("cL1Id")));
        }
        return null;
    }

    public Integer getCl2Id() {
        if (params.containsKey("cL2Id")) {
            return Integer.parseInt(StringUtils.getValue(params.get("cL2Id")));
        }
        return null;
    }

    public int getCl3Id() {
        if (params.containsKey("cL3Id")) {
            return Integer.parseInt(StringUtils.getValue(params.get("cL3Id")));
        }
        // An absent key yields 0 here, while the other id getters return null.
        return 0;
    }

    public Integer getCl4Id() {
        if (params.containsKey("cL4Id")) {
            return Integer.parseInt(StringUtils.getValue(params.get("cL4Id")));
        }
        return null;
    }

    public Long getCounter() {
        return counter;
    }

    public String getCountryCode() {
        if (params.containsKey("cC")) {
            return StringUtils.getValue(params.get("cC"));
        }
        return "";
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getInternalParams() {
        // Builds a new map on each call, so edits to it do not reach this event; counters that
        // were never set appear as null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sl", sessionLong);
        map.put("s", session);
        map.put("c", counter);
        map.put("cl", sessionLongCounter);
        map.put("tN", type);
        map.put("eN", eventName);
        map.put("t", timeStamp);
        return map;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Integer getRegionId() {
        if (params.containsKey("regionId")) {
            return Integer.parseInt(StringUtils.getValue(params.get("regionId")));
        }
        return null;
    }

    public String getResultsetType() {
        return type;
    }

    public String getSearchString() {
        if (params.containsKey("searchString")) {
            return StringUtils.getValue(params.get("searchString"));
        }
        return "";
    }

    public String getSession() {
        return session;
    }

    public String getSessionLong() {
        return sessionLong;
    }

    public Long getSessionLongCounter() {
        return sessionLongCounter;
    }

    public long getTimestamp() {
        // Needs a numeric timestamp; the default "N/A" makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(timeStamp);
    }

    public String getType() {
        return type;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
        params.put("eN", eventName);
    }

    public void setParams(Map<String, Object> params) {
        // Copies the entries into the existing map instead of keeping the caller's map, so later
        // changes to the argument do not affect this event.
        this.params.clear();
        this.params.putAll(params);
    }

    public void setSession(String session) {
        this.session = session;
        params.put("s", session);
    }

    public void setSessionCounter(Long sessionCounter) {
        this.counter = sessionCounter;
        params.put("c", sessionCounter);
    }

    public void setSessionLong(String sessionLong) {
        this.sessionLong = sessionLong;
        params.put("sl", sessionLong);
    }

    public void setSessionLongCounter(Long counter) {
        this.sessionLongCounter = counter;
        params.put("cl", counter);
    }

    public void setTimeStamp(String timestamp) {
        this.timeStamp = timestamp;
        params.put("t", timestamp);
    }

    public void setType(String type) {
        this.type = type;
        params.put("tN", type);
    }

    @Override
    public String toString() {
        final String[] event = {""};

        try {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                // Entries with null values are left out; the rest are encoded as UTF-8 form data,
                // so a value "a b" becomes "a+b". Pair order follows HashMap iteration and is not
                // fixed.
                if (pairs.getValue() != null) {
                    event[0] += pairs.getKey() + "=" + URLEncoder.encode(StringUtils.getValue(pairs.getValue()), "UTF-8") + "&";
                }
            }
            // The timestamp is appended last and unencoded, so the string never ends with "&":
            // params {q="a b"} with timeStamp "5" gives "q=a+b&t=5".
            event[0] += "t=" + timeStamp;
            Logger.d("FINAL STRING", event[0]);
        } catch (UnsupportedEncodingException e) {
            // On this exception the pairs built so far are still returned.
            Logger.e(e);
        }

        return event[0];
    }
}
