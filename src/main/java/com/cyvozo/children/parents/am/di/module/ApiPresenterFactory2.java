/*
 * Supplies GeetestManager through ViewModule.provideGeetestManager, which casts its view straight
 * to Context, so the module's view must be a Context or the call throws ClassCastException.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiPresenterFactory2
  implements Factory<GeetestManager>
{
  private final ViewModule module;
  /**
   * Read afresh on every get(); the factory itself keeps no built GeetestManager between calls.
   */
  private final Provider<KidsApiService> mApiServiceProvider;
  
  public ApiPresenterFactory2(ViewModule paramViewModule, Provider<KidsApiService> paramProvider)
  {
    this.module = paramViewModule;
    this.mApiServiceProvider = paramProvider;
  }
  
  public static ApiPresenterFactory2 create(ViewModule paramViewModule, Provider<KidsApiService> paramProvider)
  {
    return new ApiPresenterFactory2(paramViewModule, paramProvider);
  }
  
  /**
   * Same construction as get() with an explicit service, for callers bypassing the provider; a
   * null result still fails.
   */
  public static GeetestManager proxyProvideApiPresenter(ViewModule paramViewModule, KidsApiService paramKidsApiService)
  {
    return Preconditions.checkNotNull(paramViewModule.provideGeetestManager(paramKidsApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public GeetestManager get()
  {
    return Preconditions.checkNotNull(this.module.provideGeetestManager(this.mApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
