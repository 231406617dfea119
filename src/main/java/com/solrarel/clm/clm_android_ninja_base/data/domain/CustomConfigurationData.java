/*
 * Holds one configuration: a primary path, an error path and a survey path, a map of string
 * parameters and a list of tracker names, each read and written through plain getters and setters.
 * Only the parameter map has a starting value; the paths and the tracker list stay null until set.
 */
package com.solrarel.clm.clm_android_ninja_base.data.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("CanBeFinal")
public class CustomConfigurationData {
    /**
     * Starts as an empty HashMap so it can be read before any setter runs. setHydraParams swaps in
     * the given reference, so passing null there leaves this field null.
     */
    public Map<String, String> hydraParams = new HashMap<>();
    public String hydraPath;
    public String hydraErrorPath;
    public String hydraSurveyPath;
    public List<String> trackers;

    public String getHydraErrorPath() {
        return hydraErrorPath;
    }

    public Map<String, String> getHydraParams() {
        return hydraParams;
    }

    public String getHydraPath() {
        return hydraPath;
    }

    public String getHydraSurveyPath() {
        return hydraSurveyPath;
    }

    public List<String> getTrackers() {
        return trackers;
    }

    public void setHydraErrorPath(String hydraErrorPath) {
        this.hydraErrorPath = hydraErrorPath;
    }

    public void setHydraParams(Map<String, String> hydraParams) {
        this.hydraParams = hydraParams;
    }

    public void setHydraPath(String hydraPath) {
        this.hydraPath = hydraPath;
    }

    public void setHydraSurveyPath(String hydraSurveyPath) {
        this.hydraSurveyPath = hydraSurveyPath;
    }

    public void setTrackers(List<String> trackers) {
        this.trackers = trackers;
    }

    @Override
    public String toString() {
        // Prints the primary path, parameter map and tracker list on separate lines. The error and
        // survey paths are not included.
        return "CustomConfigurationData{" + "\n" +
                "hydraPath='" + hydraPath + '\'' +
                ", \nhydraParams=" + hydraParams +
                ", \ntrackers=" + trackers + "\n" +
                '}';
    }
}
