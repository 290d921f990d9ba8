/*
 * Supplies GeetestManager instances to the injection graph by passing a KidsApiService, taken from
 * a provider, to FragmentApiModule.provideGeetestManager and rejecting a null result with a
 * NullPointerException carrying the message shown.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiPresenterFactory
  implements Factory<GeetestManager>
{
  private final FragmentApiModule module;
  /**
   * Consulted once per get(), so which service instance the module receives depends on what this
   * provider returns.
   */
  private final Provider<KidsApiService> mApiServiceProvider;
  
  public ApiPresenterFactory(FragmentApiModule paramFragmentApiModule, Provider<KidsApiService> paramProvider)
  {
    this.module = paramFragmentApiModule;
    this.mApiServiceProvider = paramProvider;
  }
  
  public static ApiPresenterFactory create(FragmentApiModule paramFragmentApiModule, Provider<KidsApiService> paramProvider)
  {
    return new ApiPresenterFactory(paramFragmentApiModule, paramProvider);
  }
  
  /**
   * Static path for callers that already hold a KidsApiService; it skips the provider but applies
   * the same null check as get().
   */
  public static GeetestManager proxyProvideApiPresenter(FragmentApiModule paramFragmentApiModule, KidsApiService paramKidsApiService)
  {
    return Preconditions.checkNotNull(paramFragmentApiModule.provideGeetestManager(paramKidsApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public GeetestManager get()
  {
    // Every call queries the service provider and reaches provideGeetestManager, which constructs a
    // new GeetestManager.
    return Preconditions.checkNotNull(this.module.provideGeetestManager(this.mApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
