package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.di.module.FeedbackAdapterFactory;
import com.cyvozo.children.parents.am.di.module.FeedbackInteractorFactory;
import com.cyvozo.children.parents.am.di.module.FeedbackModule;
import com.cyvozo.children.parents.am.interactor.FeedbackPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity_MembersInjector;
import com.cyvozo.children.parents.am.presenter2.FeedbackPresenter_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Object graph of FeedbackActivity: the service from AppComponent, the feedback model and the
 * adapter from FeedbackModule (one each per component), and a new presenter per inject.
 */
public final class FeedbackComponent implements FeedbackActivityComponent {
  private Provider<FeedbackContract.Model> modelProvider;

  private Provider<FeedbackAdapter> adapterProvider;

  private FeedbackComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponentServiceProvider serviceProvider = new AppComponentServiceProvider(builder.appComponent);
    this.modelProvider = DoubleCheck.provider(FeedbackInteractorFactory.create(builder.feedbackModule,
        FeedbackPresenterFactory.create(serviceProvider)));
    this.adapterProvider = DoubleCheck.provider(FeedbackAdapterFactory.create(builder.feedbackModule));
  }

  @Override
  public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
    FeedbackActivity_MembersInjector.create(FeedbackPresenter_Factory.create(modelProvider), adapterProvider)
        .injectMembers(feedbackActivity);
  }

  public static final class Builder {
    private FeedbackModule feedbackModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder feedbackModule(FeedbackModule feedbackModule) {
      this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module defaults to a new FeedbackModule. A missing appComponent throws
     * IllegalStateException.
     */
    public FeedbackActivityComponent build() {
      if (feedbackModule == null) {
        this.feedbackModule = new FeedbackModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FeedbackComponent(this);
    }
  }

  /**
   * Re-reads the service on every get() and throws NullPointerException on null.
   */
  private static class AppComponentServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
