/*
 * Wires an AdCheckFragment's presenter. The builder demands an AppComponent, initialize chains a
 * service provider into an interactor provider and that into a presenter provider, and inject
 * hands the fragment the presenter. The interactor and presenter are each built lazily on first
 * use and then cached, so every fragment injected through one component instance shares them. The
 * service is taken from AppComponent and null-checked each time the wrapper is asked for it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckInteractor;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckInteractor_Factory;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckPresenter;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdCheckComponentImpl implements AdCheckFragmentComponent {
  private AppComponentContextProvider contextProvider;

  private Provider<AdCheckInteractor> interactorProvider;

  private Provider<AdCheckPresenter> presenterProvider;

  private AdCheckComponentImpl(AdCheckComponentBuilder builder) {
    initialize(builder);
  }

  public static AdCheckComponentBuilder builder() {
    return new AdCheckComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AdCheckComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // Each factory receives the provider field as it stands at this point, so contextProvider must
    // be assigned before this line and interactorProvider before the next.
    this.interactorProvider = DoubleCheck.provider(AdCheckInteractor_Factory.create(contextProvider));
    this.presenterProvider = DoubleCheck.provider(AdCheckPresenter_Factory.create(interactorProvider));
  }

  @Override
  public void inject(AdCheckFragment fragment) {
    injectAdCheckFragment(fragment);
  }

  private AdCheckFragment injectAdCheckFragment(AdCheckFragment instance) {
    // The first call here builds the interactor and presenter; later calls return the cached
    // presenter.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class AdCheckComponentBuilder {
    private AppComponent appComponent;

    private AdCheckComponentBuilder() {
    }

    public AdCheckComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AdCheckFragmentComponent build() {
      // Null cannot be passed to appComponent(), so null here means the setter was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AdCheckComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
