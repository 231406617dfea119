/*
 * Collects track strings into a JSON array and serializes them as one object of the form
 * {"tracks": [...]}, with each track kept as a JSON string element.
 */
package com.solrarel.clm.clm_android_ninja_base.hydra;

import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleHydraRequest {
    public JSONArray tracks;

    public MultipleHydraRequest() {
        tracks = new JSONArray();
    }

    public void addTrack(String track){
        tracks.put(track);
    }

    public String getString(){
        try {
            JSONObject obj = new JSONObject();
            obj.put("tracks", tracks);
            return obj.toString();
        } catch (JSONException e) {
            Logger.e("Exception", e.getMessage());
            // A JSON error or running out of memory yields an empty object instead of an
            // exception.
            return "{}";
        } catch (OutOfMemoryError e) {
            Logger.e("OutOfMemoryError", e.getMessage());
            return "{}";
        }
    }
}
