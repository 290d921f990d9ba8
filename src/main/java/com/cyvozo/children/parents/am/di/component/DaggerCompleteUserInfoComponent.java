/*
 * Implements CompleteUserInfoComponent by chaining the KidsApiService from AppComponent into one
 * cached CompleteInfoModel and that into one cached GradeSubjectPresenter. The Builder demands an
 * AppComponent, the constructor calls initialize to build the chain, and inject gives the
 * presenter to a CompleteUserInfoActivity through BaseMvpActivityMembersInjector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.user.model.CompleteInfoModel;
import com.cyvozo.children.parents.am.user.model.CompleteInfoModelFactory;
import com.cyvozo.children.parents.am.user.presenter.GradeSubjectPresenter;
import com.cyvozo.children.parents.am.user.presenter.GradeSubjectPresenterFactory;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCompleteUserInfoComponent implements CompleteUserInfoComponent {
  private Provider<CompleteInfoModel> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<GradeSubjectPresenter> presenterProvider;

  private void initialize(final Builder builder) {
    // The model provider is created before the presenter factory that consumes it, and DoubleCheck
    // keeps each to a single instance per component.
    this.dependencyProvider =
        DoubleCheck.provider(CompleteInfoModelFactory.create(appServiceProvider = new AppServiceProvider(builder.appComponent)));

    this.presenterProvider =
        DoubleCheck.provider(GradeSubjectPresenterFactory.create(dependencyProvider));
  }

  @Override
  public void inject(CompleteUserInfoActivity completeUserInfoActivity) {
    injectCompleteUserInfoActivity(completeUserInfoActivity);
  }

  private CompleteUserInfoActivity injectCompleteUserInfoActivity(
      CompleteUserInfoActivity instance) {
    // The first call creates the model and presenter, and injecting a second activity through the
    // same component reuses that presenter.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerCompleteUserInfoComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Fetched on each get, with a null result turned into NullPointerException carrying this
      // message.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CompleteUserInfoComponent build() {
      // Without an AppComponent nothing in the chain could be served, so build throws
      // IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompleteUserInfoComponent(this);
    }
  }
}
