/*
 * A conditional GET for the configuration matrix: the stored ETag goes out as If-None-Match, the
 * body of a fresh answer is parsed into a MappingDataEntity, and the ETag of that answer is stored
 * for the next call.
 */
package com.solrarel.clm.clm_android_ninja_base.data.network.requests;

import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.data.api.MappingDataEntity;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;

import java.util.Map;

/**
 * Gets the configuration matrix from the URL given to execute; the ETag of the last answer is sent
 * back, so an unchanged matrix comes back as 304 and no callback runs.
 */
public class MappingDataEntityRequest extends AsyncGetRequest<MappingDataEntity> {

    @Override
    public String getUrl() {
        return params[0];
    }

    @Override
    public void populateHeaders(Map<String, Object> headers) {
        String etag = PreferencesManager.getLastEtag();
        // TextUtils.isEmpty is also true for null, so the header is left out until an ETag has
        // been saved.
        if (!TextUtils.isEmpty(etag)) {
            headers.put("If-None-Match", etag);
        }
    }

    @Override
    public MappingDataEntity createResponse(int responseCode, String response) {
        // The response code is not looked at here; only the raw body is parsed.
        return MappingDataEntity.getFromRaw(response);
    }

    @Override
    public void saveEtag(String etag) {
        PreferencesManager.saveLastEtag(etag);
    }

    @Override
    public void onPreExecuteRequest() {
    }
}
