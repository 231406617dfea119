package com.belvibex.verticals.realestate.bugtracker;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import app.model.ValueHolder;
import g.f.c.l.d;
import g.f.c.l.e.k.h0;
import g.f.c.l.e.k.m_2;
import g.f.c.l.e.k.n0;
import g.f.c.l.e.k.u;

/**
 * Implementation of bugtracker for Crashlytics as a backend.
 *
 */
public class CrashlyticsBugTracker implements BugTrackInterface {
    @Override
    public void initialize(final ValueHolder app_env) {
        // Collection is enabled for every environment except "debug"
        Boolean collection_enabled = !app_env.value.equalsIgnoreCase("debug");
        // The collection flag is never null here, so the branches that read the manifest default
        // and remove the stored preference do not run.
        h0 fb_crash = d.a().a;
        n0 arbiter = fb_crash.c;
        // Holding the arbiter lock keeps the flag, the stored preference and the pending task in
        // step with other threads that toggle collection.
        synchronized (arbiter) {
            if (collection_enabled != null) {
                arbiter.f = false;
            }
            Boolean enabled;
            if (collection_enabled != null) {
                enabled = collection_enabled;
            } else {
                FirebaseApp firebase_app = arbiter.b_4;
                firebase_app.a();
                enabled = arbiter.a(firebase_app.a);
            }
            arbiter.g_3 = enabled;
            SharedPreferences.Editor editor = arbiter.a.edit();
            if (collection_enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", collection_enabled);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // Written with commit, not apply, so the preference is on disk before the pending task
            // is released below.
            editor.commit();
            synchronized (arbiter.c) {
                // When collection is now on, the waiting task is completed once; when it is off, a
                // fresh uncompleted task replaces it so later sends wait again.
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.trySetResult(null);
                        arbiter.e = true;
                    }
                } else if (arbiter.e) {
                    arbiter.d = new TaskCompletionSource<>();
                    arbiter.e = false;
                }
            }
        }
    }

    @Override
    public void log(final Exception throwable) {
        d.a().b(throwable);
    }

    @Override
    public void log(final String info) {
        h0 crash_sdk = d.a().a;
        u crash_core = crash_sdk.g_3;
        // The timestamp is relative to the SDK start time held in field d, not wall-clock time.
        final long timestamp = System.currentTimeMillis()-crash_sdk.d;

        final m_2 l_string = new m_2(crash_core,
                timestamp, info);
        // Queued on the SDK worker rather than written on the calling thread.
        crash_core.f.b(l_string);
    }
}
