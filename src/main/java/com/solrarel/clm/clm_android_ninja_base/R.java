package com.solrarel.clm.clm_android_ninja_base;

/**
 * This code is auto-generated
 */
public final class R {
    public static final class raw {
        public static final int matrix_config = 2131623937;
    }

    public static final class string {
        public static final int app_name = 2131689549;
    }
}
