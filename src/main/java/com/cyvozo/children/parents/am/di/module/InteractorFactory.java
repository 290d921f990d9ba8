/*
 * Supplies TextViewContract.Model by taking a GradePresenter from its provider and passing it to
 * InteractorModule4.provideInteractor, which returns that same object, so the model handed out is
 * the GradePresenter itself.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.children.parents.am.interactor.GradePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorFactory
  implements Factory<TextViewContract.Model>
{
  private final InteractorModule4 module;
  private final Provider<GradePresenter> interactorProvider;
  
  public InteractorFactory(InteractorModule4 paramInteractorModule4, Provider<GradePresenter> paramProvider)
  {
    this.module = paramInteractorModule4;
    this.interactorProvider = paramProvider;
  }
  
  public static InteractorFactory create(InteractorModule4 paramInteractorModule4, Provider<GradePresenter> paramProvider)
  {
    return new InteractorFactory(paramInteractorModule4, paramProvider);
  }
  
  /**
   * Static variant taking the GradePresenter directly, with the same null check.
   */
  public static TextViewContract.Model proxyProvideInteractor(InteractorModule4 paramInteractorModule4, GradePresenter paramGradePresenter)
  {
    return Preconditions.checkNotNull(paramInteractorModule4.provideInteractor(paramGradePresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public TextViewContract.Model get()
  {
    // A null from the provider passes through provideInteractor unchanged and is then rejected
    // here with a NullPointerException.
    return Preconditions.checkNotNull(this.module.provideInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
