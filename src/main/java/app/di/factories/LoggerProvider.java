/*
 * Returns a new SignInHolder, built with no arguments, on every call; the EmptyFactory09 module is
 * only null-checked.
 */
package app.di.factories;

import g.c.a.a.app.ui.dialog.SignInHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class LoggerProvider implements Provider {
    public final EmptyFactory09 module;

    public LoggerProvider(EmptyFactory09 emptyFactory09) {
        this.module = emptyFactory09;
    }

    @Override
    public Object get() {
        EmptyFactory09 emptyFactory09 = this.module;
        Objects.requireNonNull(emptyFactory09);
        return new SignInHolder();
    }
}
