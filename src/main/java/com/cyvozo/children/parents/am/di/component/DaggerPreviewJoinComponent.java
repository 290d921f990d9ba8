/*
 * Implements ReviewJoinComponent with two independent provider chains that share one
 * AppServiceProvider. One runs from PreviewJoinInteractor to PreviewJoinPresenter for
 * PreviewJoinFragment, and the other from ReviewJoinInteractor to ReviewJoinPresenter for
 * ReviewJoinFragment. Each interactor and presenter is cached with DoubleCheck, so one component
 * instance hands the same presenter to every fragment of a kind. The Builder requires an
 * AppComponent, and the constructor builds both chains through initialize before any inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.lesson.model.ReviewJoinInteractor;
import com.cyvozo.children.parents.am.modules.lesson.model.ReviewJoinInteractorFactory;
import com.cyvozo.children.parents.am.lesson.presenter.ReviewJoinPresenter;
import com.cyvozo.children.parents.am.lesson.presenter.ScorePresenterFactory;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinInteractor;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinInteractor_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinPresenter;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinPresenter_Factory;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.ReviewJoinFragment;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreviewJoinComponent implements ReviewJoinComponent {
  private Provider<PreviewJoinInteractor> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<PreviewJoinPresenter> presenterProvider;

  /**
   * Second chain, for ReviewJoinFragment, kept apart from dependencyProvider and
   * presenterProvider, which serve PreviewJoinFragment.
   */
  private Provider<ReviewJoinInteractor> reviewDependencyProvider;

  private Provider<ReviewJoinPresenter> reviewPresenterProvider;

  private void initialize(final Builder builder) {
    this.dependencyProvider =
        DoubleCheck.provider(PreviewJoinInteractor_Factory.create(this.appServiceProvider = new AppServiceProvider(builder.appComponent)));

    this.presenterProvider =
        DoubleCheck.provider(PreviewJoinPresenter_Factory.create(dependencyProvider));

    this.reviewDependencyProvider =
        DoubleCheck.provider(ReviewJoinInteractorFactory.create(appServiceProvider));

    // Despite its name, ScorePresenterFactory supplies the ReviewJoinPresenter, built from the
    // review interactor.
    this.reviewPresenterProvider =
        DoubleCheck.provider(ScorePresenterFactory.create(reviewDependencyProvider));
  }

  /**
   * The public entry points delegate to private helpers with a 2 suffix, and each helper picks the
   * matching presenter provider.
   */
  @Override
  public void injectReviewJoinFragment(ReviewJoinFragment reviewJoinFragment) {
    injectReviewJoinFragment2(reviewJoinFragment);
  }

  @Override
  public void injectPreviewJoinFragment(PreviewJoinFragment previewJoinFragment) {
    injectPreviewJoinFragment2(previewJoinFragment);
  }

  private PreviewJoinFragment injectPreviewJoinFragment2(
      PreviewJoinFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private ReviewJoinFragment injectReviewJoinFragment2(ReviewJoinFragment instance) {
    // Takes the presenter from the review chain, not from presenterProvider.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, reviewPresenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerPreviewJoinComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Looked up on each get, and a null from AppComponent raises NullPointerException with this
      // message.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ReviewJoinComponent build() {
      // Both chains need the service, so a missing AppComponent stops build with
      // IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreviewJoinComponent(this);
    }
  }
}
