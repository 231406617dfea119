/*
 * Builder collects a ComponentBaseModule and a RealEstateComponent. build() supplies a default
 * module when none was set, requires the parent component, and returns a DaggerAppComponent that
 * stores both in its public final fields.
 */
package app.di.component;

import app.di.factories.ComponentBaseModule;

import dagger.internal.Preconditions;

/**
 * Holds the module and the parent application component that the builder collected; exposes them only as
 * public fields, as ComponentBase declares nothing.
 */
public final class DaggerAppComponent implements ComponentBase {
    public final RealEstateComponent appComponent;

    public final ComponentBaseModule appModule;

    private DaggerAppComponent(ComponentBaseModule appModuleParam, RealEstateComponent appComponent) {
        appModule = appModuleParam;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ComponentBaseModule appModule;
        public RealEstateComponent appComponent;

        private Builder() {
        }

        public ComponentBase build() {
            // Leaving appModule unset is allowed, because a fresh ComponentBaseModule is
            // substituted here.
            if (this.appModule == null) {
                this.appModule = new ComponentBaseModule();
            }

            // appComponent has no default, so build() throws here when it was never assigned.
            Preconditions.checkBuilderRequirement(appComponent, RealEstateComponent.class);

            return new DaggerAppComponent(this.appModule, this.appComponent);
        }
    }

}
