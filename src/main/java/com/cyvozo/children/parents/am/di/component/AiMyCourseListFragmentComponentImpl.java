/*
 * Dagger-style component implementation that injects AiMyCourseListFragment with its presenter.
 * The builder must receive an AppComponent; initialize then chains providers so the KidsApiService
 * from AppComponent.getServiceProvider feeds the interactor factory, and the interactor provider
 * feeds the presenter factory. Both links are wrapped in DoubleCheck, so one component instance
 * creates at most one interactor and one presenter and hands that same presenter to every fragment
 * it injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListFragment;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListInteractorFactory;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.mycourse.AiMyCourseListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AiMyCourseListFragmentComponentImpl implements AiMyCourseListComponent {
  /**
   * Bridges AppComponent into a Provider so the interactor factory can request KidsApiService only
   * when it first builds an interactor.
   */
  private AppComponentProvider appComponentProvider;

  private Provider<AiMyCourseListInteractor> interactorProvider;

  private Provider<AiMyCourseListPresenter> presenterProvider;

  private AiMyCourseListFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each provider is built from the one assigned above it, so moving a line up
    // would hand a factory a field that is still null.
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.interactorProvider =
        DoubleCheck.provider(
            AiMyCourseListInteractorFactory.create(appComponentProvider));
    this.presenterProvider =
        DoubleCheck.provider(
            AiMyCourseListPresenterFactory.create(interactorProvider));
  }

  /**
   * The first presenterProvider.get() builds the interactor and the presenter; later calls, even
   * for another fragment, return the cached presenter.
   */
  private AiMyCourseListFragment injectAiMyCourseListFragment(AiMyCourseListFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(AiMyCourseListFragment aiMyCourseListFragment) {
    injectAiMyCourseListFragment(aiMyCourseListFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiMyCourseListComponent build() {
      // Reached only when appComponent was never called, since that setter already rejects null
      // with NullPointerException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new AiMyCourseListFragmentComponentImpl(this);
    }
  }

  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
