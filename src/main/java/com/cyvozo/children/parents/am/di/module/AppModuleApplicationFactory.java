/*
 * Hands out the Application held by an AppModule, checking it for null on every call through get
 * or the static proxyProvideApplication.
 */
package com.cyvozo.children.parents.am.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModuleApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // AppModule.provideApplication only returns its stored field. A NullPointerException with this
    // message therefore means the AppModule was constructed with null.
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModuleApplicationFactory create(AppModule module) {
    return new AppModuleApplicationFactory(module);
  }

  public static Application proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
