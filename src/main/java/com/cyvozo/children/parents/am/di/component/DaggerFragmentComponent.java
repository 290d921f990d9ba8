package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor_Factory;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpPresenter;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for OnlineHelpFragment: service, then OnlineHelpInteractor, then
 * OnlineHelpPresenter, each kept for this component's lifetime.
 */
public final class DaggerFragmentComponent implements OnlineHelpFragmentComponent {
  private Provider<OnlineHelpInteractor> interactorProvider;

  private Provider<OnlineHelpPresenter> presenterProvider;

  private DaggerFragmentComponent(Builder builder) {
    Provider<KidsApiService> serviceProvider = new ServiceProvider(builder.appComponent);
    this.interactorProvider = DoubleCheck.provider(OnlineHelpInteractor_Factory.create(serviceProvider));
    this.presenterProvider = DoubleCheck.provider(OnlineHelpPresenter_Factory.create(interactorProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectOnlineHelpFragment(OnlineHelpFragment fragment) {
    inject(fragment);
  }

  public void inject(OnlineHelpFragment fragment) {
    BaseMvpFragmentMembersInjector.injectPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
