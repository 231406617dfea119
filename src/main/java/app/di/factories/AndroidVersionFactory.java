/*
 * Provider that builds a new ApiLevelChecker from the running device's SDK level on every get
 * call, after checking that its module is non-null.
 */
package app.di.factories;

import javax.inject.Provider;

import android.os.Build;

import java.util.Objects;

import app.device.ApiLevelChecker;

public final class AndroidVersionFactory implements Provider {
  public final UnusedModuleH5 module;

  public AndroidVersionFactory(UnusedModuleH5 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new ApiLevelChecker(Build.VERSION.SDK_INT);
  }
}
