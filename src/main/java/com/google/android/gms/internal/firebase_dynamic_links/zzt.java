/*
 * Exposes an invitation id read from the given Bundle under a fixed extension key, returning null
 * when that key is absent.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Bundle;

import com.google.firebase.appinvite.FirebaseAppInvite;

public final class zzt extends FirebaseAppInvite {
    private final Bundle zzt;

    public zzt(Bundle bundle) {
        this.zzt = bundle;
    }

    @Override
    public final String getInvitationId() {
        return this.zzt.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null);
    }
}
