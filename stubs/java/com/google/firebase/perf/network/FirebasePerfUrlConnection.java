package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for firebase-perf's FirebasePerfUrlConnection (not served on Maven Central): hands the
 * connection or URL on unchanged, without recording a network trace.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }

    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
