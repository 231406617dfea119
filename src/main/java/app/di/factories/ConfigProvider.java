/*
 * Creates a fresh IdGenerator on every get() call from no inputs; the EmptyFactory24 module is
 * only checked for null first.
 */
package app.di.factories;

import app.realestate.mobile.core.shared.hashing.IdGenerator;

import java.util.Objects;

import javax.inject.Provider;

public final class ConfigProvider implements Provider {
    public final EmptyFactory24 module;

    public ConfigProvider(EmptyFactory24 emptyFactory24) {
        this.module = emptyFactory24;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        return new IdGenerator();
    }
}
