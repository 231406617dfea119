/*
 * Extends the base tracker configuration with Hydra values read from the same JSON: a string map
 * of custom params and the main, error and survey stream names. Its key constants are the ones
 * ConfigurationMatrixManager writes into the Hydra configuration's extra JSON, so values resolved
 * from the matrix arrive here under those names. Absent keys leave an empty map or empty strings.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomConfiguration extends Configuration {

    public static final String PARAMS = "params";
    public static final String PATH = "path";
    public static final String ERROR_PATH = "error_path";
    public static final String SURVEY_PATH = "survey_path";
    public Map<String, String> params;
    public String streamName;
    public String errorStreamName;
    public String surveyStreamName;

    public CustomConfiguration(JSONObject configJson) throws JSONException {
        super(configJson);
        this.params = new HashMap<>();
        // Empty strings, not null, mark a stream name as unset.
        this.streamName = "";
        this.errorStreamName = "";
        this.surveyStreamName = "";

        if (config != null) {

            if (config.has(PARAMS)) {
                Logger.d("CustomConfiguration", "Updating params");
                // params must be a JSON object, else getJSONObject throws JSONException out of the
                // constructor. Each of its values is read with getString and put into the map
                // under its key.
                JSONObject parameters = config.getJSONObject(PARAMS);
                Iterator<String> keys = parameters.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = parameters.getString(key);
                    Logger.d("CustomConfiguration", "Tracker custom param added, key: " + key + " -  value: " + value);
                    this.params.put(key, value);
                }
            }
            /*stream name*/
            if (config.has(PATH)) {
                streamName = config.getString(PATH);
            }
            /*error stream name*/
            if (config.has(ERROR_PATH)) {
                errorStreamName = config.getString(ERROR_PATH);
            }
            /*survey stream name*/
            if (config.has(SURVEY_PATH)) {
                surveyStreamName = config.getString(SURVEY_PATH);
            }
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getErrorStream() {
        return errorStreamName;
    }

    public String getSurveyStreamName() {
        return surveyStreamName;
    }


}
