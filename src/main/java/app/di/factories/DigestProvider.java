/*
 * Builds a DeviceTokenHelper from a SHA-1 MessageDigest and a new Random. get() delegates to the
 * static provideDigest, which can also be called without a provider instance.
 */
package app.di.factories;

import app.util.DeviceTokenHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.Random;

import javax.inject.Provider;

public final class DigestProvider implements Provider {
    public final HashingModule module;

    public DigestProvider(HashingModule hashingModule) {
        this.module = hashingModule;
    }

    public static DeviceTokenHelper provideDigest(HashingModule hashingModule) {
        DeviceTokenHelper deviceTokenHelper;
        Objects.requireNonNull(hashingModule);
        try {
            deviceTokenHelper = new DeviceTokenHelper(MessageDigest.getInstance("SHA-1"), new Random());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deviceTokenHelper = null;
        }
        Objects.requireNonNull(deviceTokenHelper, "Cannot return null from a non-@Nullable @Provides method");
        return deviceTokenHelper;
    }

    @Override
    public Object get() {
        return provideDigest(this.module);
    }
}
