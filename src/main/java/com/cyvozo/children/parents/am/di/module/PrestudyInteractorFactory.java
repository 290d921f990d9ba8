/*
 * Supplies a PreStudyPresenter by passing a PreStudyInteractor from its provider to
 * PreStudyDialogModule.providePresenter and refusing a null result. PrestudyPresenterFactory uses
 * the same module and provider type but yields PreStudyContract.Interactor through
 * provideInteractor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrestudyInteractorFactory
  implements Factory<PreStudyPresenter>
{
  private final PreStudyDialogModule module;
  /**
   * Queried on every get(); providePresenter runs again each time since nothing is cached here.
   */
  private final Provider<PreStudyInteractor> interactorProvider;
  
  public PrestudyInteractorFactory(PreStudyDialogModule paramPreStudyDialogModule, Provider<PreStudyInteractor> paramProvider)
  {
    this.module = paramPreStudyDialogModule;
    this.interactorProvider = paramProvider;
  }
  
  public static PrestudyInteractorFactory create(PreStudyDialogModule paramPreStudyDialogModule, Provider<PreStudyInteractor> paramProvider)
  {
    return new PrestudyInteractorFactory(paramPreStudyDialogModule, paramProvider);
  }
  
  /**
   * Static form taking the interactor directly; same module call and null check.
   */
  public static PreStudyPresenter proxyProvidePrestudyInteractor(PreStudyDialogModule paramPreStudyDialogModule, PreStudyInteractor paramPreStudyInteractor)
  {
    return Preconditions.checkNotNull(paramPreStudyDialogModule.providePresenter(paramPreStudyInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public PreStudyPresenter get()
  {
    return Preconditions.checkNotNull(this.module.providePresenter(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
