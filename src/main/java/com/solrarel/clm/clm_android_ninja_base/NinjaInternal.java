/*
 * Holds the short string keys used for tracking payloads and configuration: event fields, session
 * counters, category levels, page and event attributes, Hydra settings, deeplink fields and
 * environment flags. Only constants are declared, so the class carries no state and nothing here
 * depends on call order.
 */
package com.solrarel.clm.clm_android_ninja_base;

public class NinjaInternal {
    /*EVENTS*/
    public static final String VERSION = "v";
    /**
     * VERSION above, together with DEVICE_TOKEN, GA_ID, NINJA_VERSION, MATRIX_VERSION and COUNTRY,
     * has the same literal values that HydraConfig.setKnownParams puts first in its
     * known-parameter list. That method writes the literals directly, so changing a value here
     * does not change that list.
     */
    public static final String DEVICE_TOKEN = "dt";
    public static final String GA_ID = "gaid";
    public static final String TIMESTAMP = "t";
    public static final String NINJA_VERSION = "ninjaVer";
    public static final String MATRIX_VERSION = "mv";
    public static final String COUNTRY = "cC";

    // Others
    public static final String ERROR = "r";

    //session
    public static final String SESSION = "s";
    public static final String SESSION_COUNTER = "c";
    public static final String SESSION_LONG = "sl";
    public static final String SESSION_LONG_COUNTER = "cl";

    //categories
    public static final String CATEGORY_LEVEL_ID1 = "cL1Id";
    public static final String CATEGORY_LEVEL_ID2 = "cL2Id";
    public static final String CATEGORY_LEVEL_ID3 = "cL3Id";
    public static final String CATEGORY_LEVEL_ID4 = "cL4Id";

    //page


    public static final String PAGE = "p";

    public static final String EVENT = "e";
    public static final String BRAND = "bR";
    public static final String EVENT_NAME = "eN";
    public static final String REAL_TIME = "rT";
    public static final String TYPE = "tN";
    public static final String SURVEY = "s";

    public static final String EXTRA_DATA = "extra";

    //hydra
    public static final String PARAMS = "params";
    /**
     * PARAMS above has the same value as CustomConfiguration.PARAMS, the key under which the Hydra
     * configuration's extra JSON holds its custom parameters.
     */
    public static final String KNOWN_PARAMS = "knownParameters";
    public static final String TRIGGERED_EVENTS = "triggeredEvents";
    public static final String EVENTS_WITH_REFERRER = "eventsWithReferrer";
    public static final String TRIGGER_TIME = "trigger_time";
    public static final String TRIGGER_QUEUE_SIZE = "trigger_queue_size";
    public static final String MAX_QUEUE_SIE = "max_queue_size";

    public static final String DEEPLINK = "deeplink";
    public static final String DEEPLINK_SOURCE = "deeplinkSrc";
    public static final String DEEPLINK_ACTIVITY = "deeplinkActivity";
    public static final String DEEPLINK_ACTION = "deeplinkAction";
    public static final String DEEPLINK_URL = "deeplink_url";

    public static final String ENV = "env";
    public static final String DEV = "dev";

    /**
     * Same literal as the parameter key that setUpMapping sends with the fetching_matrix event
     * when a referrer is stored.
     */
    public static final String INSTALL_REFERRER = "install_referrer";
}
