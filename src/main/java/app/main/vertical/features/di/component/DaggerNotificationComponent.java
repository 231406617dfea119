/*
 * Holds the application component given through its Builder and exposes it as a public field.
 * appComponent must be called on the Builder before build, or build fails.
 */
package app.main.vertical.features.di.component;

import app.di.component.RealEstateComponent;

import dagger.internal.Preconditions;

/** The notification receiver's component: its bindings are the application component's. */
public final class DaggerNotificationComponent {
    public final RealEstateComponent appComponent;

    private DaggerNotificationComponent(RealEstateComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RealEstateComponent appComponent;

        public Builder appComponent(RealEstateComponent appComponent) {
            // A null argument is rejected here with a NullPointerException from Preconditions.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerNotificationComponent build() {
            // Throws IllegalStateException if appComponent was never called, so a built component
            // always has a non-null appComponent.
            Preconditions.checkBuilderRequirement(appComponent, RealEstateComponent.class);
            return new DaggerNotificationComponent(appComponent);
        }
    }
}
