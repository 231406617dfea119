/*
 * Provider that returns the application instance stored in AppModule2. It throws
 * NullPointerException with a message when that field is null, so it never hands null to callers.
 */
package app.di.factories;

import javax.inject.Provider;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import java.util.Objects;

public final class ApplicationFactory implements Provider {
  public final AppModule2 module;

  public ApplicationFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    RealEstateApplication application = module.application;
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
