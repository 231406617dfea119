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
        return this.url;
    }

}
