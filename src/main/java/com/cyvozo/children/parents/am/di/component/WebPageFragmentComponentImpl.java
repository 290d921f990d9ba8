/*
 * Injects WebPageFragment with a WebPagePresenter, a HeaderStore and the KidsApiService. In
 * initialize, ServiceProvider feeds ScopedTmallSignRepositoryFactory, and ProjectInteractorFactory
 * joins the ProjectInteractorModule with that repository to give a WebPageModel.
 * SignPresenterFactory then builds the presenter from the model and a HeaderStore provider.
 * DoubleCheck caches the repository, model and presenter per component, all created at the first
 * injection. The two fields set directly on the fragment are looked up in AppComponent again on
 * every inject.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ProjectInteractorFactory;
import com.cyvozo.children.parents.am.di.module.ProjectInteractorModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageFragment;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageFragment_MembersInjector;
import com.cyvozo.children.parents.am.webpage.contract.WebPageContract.WebPageModel;
import com.cyvozo.children.parents.am.tmallsign.presenter.SignPresenterFactory;
import com.cyvozo.children.parents.am.ui.webpage.presenter.WebPagePresenter;
import com.cyvozo.children.parents.am.tmallsign.repository.ScopedTmallSignRepository;
import com.cyvozo.children.parents.am.tmallsign.repository.ScopedTmallSignRepositoryFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebPageFragmentComponentImpl implements WebPageFragmentComponent {
  private Provider<WebPageModel> webPageModelProvider;

  private Provider<ScopedTmallSignRepository> scopedTmallSignRepositoryProvider;

  private Provider<WebPagePresenter> webPagePresenterProvider;

  private ServiceProvider serviceProvider;

  /**
   * Feeds HeaderStore only to the presenter factory; the fragment's own header field is filled by
   * a separate lookup.
   */
  private AppInfoProvider headerStoreProvider;

  private AppComponent appComponent;

  private WebPageFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned before the repository provider that receives it, and each later assignment
    // in this method likewise depends on the one above.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.scopedTmallSignRepositoryProvider =
        DoubleCheck.provider(ScopedTmallSignRepositoryFactory.create(serviceProvider));

    // Uses the module held by the Builder, which is a new ProjectInteractorModule when the caller
    // set none.
    this.webPageModelProvider =
        DoubleCheck.provider(
            ProjectInteractorFactory.create(
                builder.webPageFragmentModule, scopedTmallSignRepositoryProvider));

    this.headerStoreProvider = new AppInfoProvider(builder.appComponent);

    this.webPagePresenterProvider =
        DoubleCheck.provider(SignPresenterFactory.create(webPageModelProvider, headerStoreProvider));

    // Kept for the direct lookups in injectWebPageFragment; initialize itself reads the Builder's
    // copy instead.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(WebPageFragment webPageFragment) {
    injectWebPageFragment(webPageFragment);
  }

  private WebPageFragment injectWebPageFragment(WebPageFragment instance) {
    // Retrieving the presenter builds the repository, model and presenter on the first call, and
    // repeated inject calls on this component share them.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, webPagePresenterProvider.get());
    WebPageFragment_MembersInjector.injectRequestHeaderHelper(
        instance,
        Preconditions.checkNotNull(
            appComponent.getHeaderStore(),
            "Cannot return null from a non-@Nullable component method"));
    // A null service from AppComponent stops injection here with NullPointerException, after the
    // presenter and header store were already set on the fragment.
    WebPageFragment_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ProjectInteractorModule webPageFragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public WebPageFragmentComponent build() {
      // A missing module gets a default instance, whereas a missing AppComponent throws
      // IllegalStateException.
      if (webPageFragmentModule == null) {
        this.webPageFragmentModule = new ProjectInteractorModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new WebPageFragmentComponentImpl(this);
    }

    public Builder webPageFragmentModule(ProjectInteractorModule webPageFragmentModule) {
      this.webPageFragmentModule = Preconditions.checkNotNull(webPageFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lazy Provider<HeaderStore> bridging AppComponent; each get() queries it and rejects null with
   * NullPointerException.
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
