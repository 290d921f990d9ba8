/*
 * Supplies PreStudyContract.Interactor by passing a PreStudyInteractor from its provider to
 * PreStudyDialogModule.provideInteractor, throwing NullPointerException if the module returns
 * null. It shares its module type and input with PrestudyInteractorFactory, which calls
 * providePresenter on that module instead.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyContract;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrestudyPresenterFactory
  implements Factory<PreStudyContract.Interactor>
{
  private final PreStudyDialogModule module;
  /**
   * Resolved anew on each get(); whether calls share one interactor depends on this provider.
   */
  private final Provider<PreStudyInteractor> interactorProvider;
  
  public PrestudyPresenterFactory(PreStudyDialogModule paramPreStudyDialogModule, Provider<PreStudyInteractor> paramProvider)
  {
    this.module = paramPreStudyDialogModule;
    this.interactorProvider = paramProvider;
  }
  
  public static PrestudyPresenterFactory create(PreStudyDialogModule paramPreStudyDialogModule, Provider<PreStudyInteractor> paramProvider)
  {
    return new PrestudyPresenterFactory(paramPreStudyDialogModule, paramProvider);
  }
  
  /**
   * Static variant for a caller already holding the PreStudyInteractor; it calls provideInteractor
   * with the same null check as get().
   */
  public static PreStudyContract.Interactor proxyProvidePrestudyPresenter(PreStudyDialogModule paramPreStudyDialogModule, PreStudyInteractor paramPreStudyInteractor)
  {
    return Preconditions.checkNotNull(paramPreStudyDialogModule.provideInteractor(paramPreStudyInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public PreStudyContract.Interactor get()
  {
    return Preconditions.checkNotNull(this.module.provideInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
