/*
 * Holds one tracker's default behaviour as three boolean flags plus an extra JSONObject. Values
 * are set through methods named like the fields and read through the should... methods. The flags
 * start false and extra starts null.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration;

import org.json.JSONObject;

public class TrackerConfigurationData {

    public boolean defaultTrackEvent;
    public boolean defaultUseLogs;
    public boolean defaultUseParameter;
    public JSONObject extra;

    public void defaultTrackEvent(boolean useItem) {
        this.defaultTrackEvent = useItem;
    }

    /**
     * The parameter name aside, this sets the flag that shouldUseLogs returns.
     */
    public void defaultUseLogs(boolean debug) {
        this.defaultUseLogs = debug;
    }

    public void defaultUseParameter(boolean defaultUseParameter) {
        this.defaultUseParameter = defaultUseParameter;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public boolean shouldByDefaultTrackEvent() {
        return defaultTrackEvent;
    }

    public boolean shouldByDefaultUseParameter() {
        return defaultUseParameter;
    }

    public boolean shouldUseLogs() {
        return defaultUseLogs;
    }

    @Override
    public String toString() {
        // Shows defaultUseLogs under the label useLogs, so the printed text does not match the
        // field name.
        return "TrackerConfigurationData{" +
                "defaultTrackEvent=" + defaultTrackEvent +
                ", defaultUseParameter=" + defaultUseParameter +
                ", useLogs=" + defaultUseLogs +
                ", extra=" + extra +
                '}';
    }
}
