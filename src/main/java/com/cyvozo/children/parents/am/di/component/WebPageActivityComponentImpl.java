/*
 * Injects WebPageActivity with a WebPagePresenter2, a HeaderStore and the KidsApiService.
 * initialize builds the presenter chain: ServiceProvider feeds TmallSignRepositoryFactory, and
 * InteractorPresenterFactory4 combines the ProjectModule with that repository into a WebPageModel.
 * ProfilePresenterFactory then builds the presenter from the model plus a HeaderStore provider.
 * DoubleCheck caches the repository, model and presenter per component. The header store and API
 * service set directly on the activity are fetched from AppComponent anew on each inject, not
 * through these providers.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorPresenterFactory4;
import com.cyvozo.children.parents.am.di.module.ProjectModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity_MembersInjector;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract.WebPageModel;
import com.cyvozo.children.parents.am.tmallsign.presenter.ProfilePresenterFactory;
import com.cyvozo.children.parents.am.tmallsign.presenter.WebPagePresenter2;
import com.cyvozo.children.parents.am.tmallsign.repository.TmallSignRepository;
import com.cyvozo.children.parents.am.tmallsign.repository.TmallSignRepositoryFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebPageActivityComponentImpl implements WebPageComponent {
  private Provider<WebPageModel> webPageModelProvider;

  private Provider<TmallSignRepository> tmallSignRepositoryProvider;

  private Provider<WebPagePresenter2> webPagePresenterProvider;

  private ServiceProvider serviceProvider;

  /**
   * Supplies HeaderStore to the presenter factory; the activity's own header field is filled by a
   * separate lookup in injectWebPageActivity.
   */
  private AppInfoProvider headerStoreProvider;

  private AppComponent appComponent;

  private WebPageActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Built first because the repository factory receives it. The model and presenter factories
    // likewise need their inputs assigned above them.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.tmallSignRepositoryProvider = DoubleCheck.provider(TmallSignRepositoryFactory.create(serviceProvider));

    this.webPageModelProvider = DoubleCheck.provider(InteractorPresenterFactory4.create(builder.webPageModule, tmallSignRepositoryProvider));

    // Created just before the presenter provider, which is its only consumer in this component.
    this.headerStoreProvider = new AppInfoProvider(builder.appComponent);

    this.webPagePresenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(webPageModelProvider, headerStoreProvider));

    // Stored last and read only during injection, for the two direct lookups in
    // injectWebPageActivity.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(WebPageActivity webPageActivity) {
    injectWebPageActivity(webPageActivity);
  }

  private WebPageActivity injectWebPageActivity(WebPageActivity instance) {
    // The first get() builds the repository, model and presenter in turn; later injections on this
    // component reuse them.
    BaseMvpActivityMembersInjector.injectPresenter(instance, webPagePresenterProvider.get());
    // Fetched straight from AppComponent; a null header store throws NullPointerException with
    // this message.
    WebPageActivity_MembersInjector.injectRequestHeaderHelper(
        instance,
        Preconditions.checkNotNull(
            appComponent.getHeaderStore(),
            "Cannot return null from a non-@Nullable component method"));
    WebPageActivity_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ProjectModule webPageModule;

    private AppComponent appComponent;

    private Builder() {}

    public WebPageComponent build() {
      // With no module supplied, build falls back to a new ProjectModule; AppComponent has no such
      // default.
      if (webPageModule == null) {
        this.webPageModule = new ProjectModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WebPageActivityComponentImpl(this);
    }

    public Builder webPageModule(ProjectModule webPageModule) {
      this.webPageModule = Preconditions.checkNotNull(webPageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lazy Provider<HeaderStore> over AppComponent that queries it on each get() and rejects a null
   * result with NullPointerException.
   */
  private static class AppInfoProvider implements Provider<HeaderStore> {
    private final AppComponent appComponent;

    AppInfoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HeaderStore get() {
      return Preconditions.checkNotNull(
          appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
