package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for firebase-perf's FirebasePerfOkHttpClient (not served on Maven Central): runs the
 * call unchanged, without recording a network trace.
 */
public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
