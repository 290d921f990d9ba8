/*
 * Produces WebPageContract.WebPageModel by passing a TmallSignRepository from its provider to
 * ProjectModule.provideInteractor and refusing a null result with a NullPointerException.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.tmallsign.repository.TmallSignRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorPresenterFactory4
  implements Factory<WebPageContract.WebPageModel>
{
  private final ProjectModule module;
  /**
   * Supplies the repository argument; it is fetched again on every get(), since the factory caches
   * nothing.
   */
  private final Provider<TmallSignRepository> interactorProvider;
  
  public InteractorPresenterFactory4(ProjectModule paramProjectModule, Provider<TmallSignRepository> paramProvider)
  {
    this.module = paramProjectModule;
    this.interactorProvider = paramProvider;
  }
  
  public static InteractorPresenterFactory4 create(ProjectModule paramProjectModule, Provider<TmallSignRepository> paramProvider)
  {
    return new InteractorPresenterFactory4(paramProjectModule, paramProvider);
  }
  
  /**
   * Takes the repository directly instead of through the provider, so the caller controls which
   * instance the module receives; the null check is identical.
   */
  public static WebPageContract.WebPageModel proxyProvidePresenter(ProjectModule paramProjectModule, TmallSignRepository paramTmallSignRepository)
  {
    return Preconditions.checkNotNull(paramProjectModule.provideInteractor(paramTmallSignRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public WebPageContract.WebPageModel get()
  {
    return Preconditions.checkNotNull(this.module.provideInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
