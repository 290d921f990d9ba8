/*
 * Hand-written component that builds an AiMyCourseDetailPresenter for AiMyCourseDetailActivity.
 * The Builder requires an AppComponent, and initialize chains three providers: the API service
 * from AppComponent feeds the interactor, and the interactor feeds the presenter. The interactor
 * and presenter providers are both wrapped in DoubleCheck, so one component instance hands out the
 * same presenter on every inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailInteractor_Factory;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AiMyCourseDetailComponent implements AiMyCourseDetailComponent2 {
  private ServiceProvider dependencyProvider;

  private Provider<AiMyCourseDetailInteractor> myCoursePresenterProvider;

  private Provider<AiMyCourseDetailPresenter> myCourseDetailPresenterProvider;

  private AiMyCourseDetailComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    // The service is not read here; this adapter asks AppComponent for it each time its get is
    // called.
    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.myCoursePresenterProvider =
        DoubleCheck.provider(
            AiMyCourseDetailInteractor_Factory.create(dependencyProvider));

    // Order matters: this factory takes the interactor provider, so that field must be assigned
    // first or the factory would capture null.
    this.myCourseDetailPresenterProvider =
        DoubleCheck.provider(
            AiMyCourseDetailPresenter_Factory.create(myCoursePresenterProvider));
  }

  @Override
  public void inject(AiMyCourseDetailActivity activity) {
    injectAiMyCourseDetailActivity(activity);
  }

  private AiMyCourseDetailActivity injectAiMyCourseDetailActivity(AiMyCourseDetailActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance,
        myCourseDetailPresenterProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Fails fast with NullPointerException if AppComponent returns null, instead of passing null
      // into the interactor.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiMyCourseDetailComponent2 build() {
      // build throws if setAppComponent was never called, and setAppComponent itself rejects null,
      // so a null can never reach initialize.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AiMyCourseDetailComponent(this);
    }
  }
}
