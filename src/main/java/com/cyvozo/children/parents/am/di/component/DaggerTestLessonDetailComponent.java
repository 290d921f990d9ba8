/*
 * Implements TestLessonDetailComponent by chaining AppComponent's KidsApiService into one cached
 * HistoryInteractor and that into one cached TestLessonDetailPresenter. inject places that
 * presenter into a TestLessonDetailActivity through the LCE activity base injector. The Builder
 * insists on an AppComponent before the constructor runs initialize to build the chain.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.testlesson.history.HistoryInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.history.HistoryInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.history.HistoryPresenterFactory;
import com.cyvozo.children.parents.am.modules.testlesson.history.TestLessonDetailActivity;
import com.cyvozo.children.parents.am.modules.testlesson.history.TestLessonDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTestLessonDetailComponent implements TestLessonDetailComponent {
  private Provider<HistoryInteractor> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<TestLessonDetailPresenter> presenterProvider;

  private void initialize(final Builder builder) {
    // The interactor comes first because HistoryPresenterFactory below takes dependencyProvider,
    // and DoubleCheck limits each to one instance per component.
    this.dependencyProvider =
        DoubleCheck.provider(HistoryInteractorFactory.create(appServiceProvider = new AppServiceProvider(builder.appComponent)));

    // HistoryPresenterFactory yields the TestLessonDetailPresenter stored here.
    this.presenterProvider =
        DoubleCheck.provider(HistoryPresenterFactory.create(dependencyProvider));
  }

  @Override
  public void inject(TestLessonDetailActivity testLessonDetailActivity) {
    injectTestLessonDetailActivity(testLessonDetailActivity);
  }

  private TestLessonDetailActivity injectTestLessonDetailActivity(
      TestLessonDetailActivity instance) {
    // The first get builds the interactor and presenter, and repeat injections reuse the same
    // presenter.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerTestLessonDetailComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Fetched anew on each get, and a null service turns into NullPointerException with this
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

    public TestLessonDetailComponent build() {
      // Fails at build with IllegalStateException rather than leaving a null AppComponent inside
      // AppServiceProvider.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestLessonDetailComponent(this);
    }
  }
}
