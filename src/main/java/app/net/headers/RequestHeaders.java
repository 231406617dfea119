/*
 * Adds client headers to an OkHttp request builder and builds a Basic authorization value from the
 * stored username and password.
 */
package app.net.headers;

import android.util.Base64;

import common.util.AppUtils;

import okhttp3.Request;

public class RequestHeaders {
    public String clientId;
    public String username;
    public String password;

    public RequestHeaders(String clientId, String username, String password) {
        this.clientId = clientId;
        this.username = username;
        this.password = password;
    }

    /**
     * Each header is added only for a non-null value, and Authorization must also be non-empty.
     * The same builder is returned so that calls can chain.
     */
    public Request.Builder addHeaders(String deviceId, String pushId, String token, Request.Builder builder, String userAgent, String authorization) {
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        if (deviceId != null) {
            builder.addHeader("Device-Id", deviceId);
        }
        if (pushId != null) {
            builder.addHeader("Push-Service-Id", pushId);
        }
        if (token != null) {
            builder.addHeader("Token", token);
        }
        if (AppUtils.isNotEmpty(authorization)) {
            builder.addHeader("Authorization", authorization);
        }
        return builder;
    }

    /**
     * Returns an empty string unless both username and password are non-empty.
     */
    public String basicAuthHeader() {
        String auth = "";
        if (AppUtils.isNotEmpty(password) && AppUtils.isNotEmpty(username)) {
            String userPassword = username + ":" + password;
            auth = "basic " + new String(Base64.encode(userPassword.getBytes(), Base64.DEFAULT));
            // Base64.DEFAULT inserts line breaks, so they are removed to keep the header on one
            // line. For example, "u:p" becomes "basic dTpw".
            auth = auth.replace("\n", "");
        }
        return auth;
    }
}
