package com.solrarel.clm.clm_android_ninja_base;

public enum Env {

    /**
     * LIVE and DEV both point to the same endpoint.
     */
    LIVE("https://tracking.example/h/v2/"),
    DEV("https://tracking.example/h/v2/");

    public String url;
    Env(String url) {
        this.url = url;
    }
    public String getUrl(){
        return server(this.url);
    }

    /**
     * The system property "ninja.server" (for example http://127.0.0.1:8080), when set, replaces
     * the scheme and host of the tracking and matrix URLs, so a test can point both at its server.
     */
    public static String server(String url) {
        String server = System.getProperty("ninja.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

}
