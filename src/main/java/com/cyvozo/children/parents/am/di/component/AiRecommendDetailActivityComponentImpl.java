/*
 * Dagger-style component implementation that gives AiRecommendDetailActivity its presenter. Data
 * flows from AppComponent.getServiceProvider through an AppComponentProvider into the interactor
 * factory, and from the interactor provider into the presenter factory. DoubleCheck caches each
 * step, so within one component instance the interactor and presenter are each created once, on
 * the first inject, and later injections reuse them. A build without an AppComponent fails before
 * any provider exists.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailActivity;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailInteractor_Factory;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AiRecommendDetailActivityComponentImpl implements AiRecommendDetailComponent {
  /**
   * Wraps AppComponent so the interactor factory reads the service lazily through Provider.get
   * rather than at build time.
   */
  private AppComponentProvider appComponentProvider;

  private Provider<AiRecommendDetailInteractor> interactorProvider;

  private Provider<AiRecommendDetailPresenter> presenterProvider;

  private AiRecommendDetailActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // The interactor provider must be assigned before the presenter provider, because the
    // presenter factory receives it at creation.
    this.interactorProvider =
        DoubleCheck.provider(
            AiRecommendDetailInteractor_Factory.create(appComponentProvider));
    this.presenterProvider =
        DoubleCheck.provider(
            AiRecommendDetailPresenter_Factory.create(interactorProvider));
  }

  /**
   * A null service from AppComponent surfaces here, as NullPointerException from
   * AppComponentProvider.get, when the presenter is first built.
   */
  private AiRecommendDetailActivity injectAiRecommendDetailActivity(AiRecommendDetailActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(AiRecommendDetailActivity aiRecommendDetailActivity) {
    injectAiRecommendDetailActivity(aiRecommendDetailActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected immediately, so build's own check only catches a builder on which this
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiRecommendDetailComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new AiRecommendDetailActivityComponentImpl(this);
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
