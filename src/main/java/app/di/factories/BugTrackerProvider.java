/*
 * Exposes the bug tracker already stored on an AppModule2, returning that same object on every
 * call instead of creating one.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import java.util.Objects;

import javax.inject.Provider;

public final class BugTrackerProvider implements Provider {
    public final AppModule2 module;

    public BugTrackerProvider(AppModule2 appModule2) {
        this.module = appModule2;
    }

    @Override
    public Object get() {
        BugTrackInterface bugTrackInterface = this.module.bugTracker;
        // A null field fails here with the standard message for a non-nullable provides method.
        Objects.requireNonNull(bugTrackInterface, "Cannot return null from a non-@Nullable @Provides method");
        return bugTrackInterface;
    }
}
