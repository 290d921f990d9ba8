package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.FragmentApiModule;
import com.cyvozo.children.parents.am.modules.user.model.BindPhoneInteractor;
import com.cyvozo.children.parents.am.modules.user.presenter.BindPhonePresenter;
import com.cyvozo.children.parents.am.modules.user.ui.fragment.BindPhoneFragment;
import com.cyvozo.children.parents.am.modules.user.ui.fragment.BindPhoneFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Injects BindPhoneFragment: a presenter over a new interactor, and the validation helper that
 * FragmentApiModule builds for the fragment.
 */
public final class DaggerBindPhoneComponent implements BindPhoneComponent {
  private final AppComponent appComponent;

  private final FragmentApiModule fragmentApiModule;

  private DaggerBindPhoneComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.fragmentApiModule = builder.fragmentApiModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private KidsApiService apiService() {
    return Preconditions.checkNotNull(
        appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(BindPhoneFragment fragment) {
    BindPhoneFragment_MembersInjector.create(
            () -> new BindPhonePresenter(new BindPhoneInteractor(apiService())),
            () -> fragmentApiModule.provideGeetestManager(apiService()))
        .injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private FragmentApiModule fragmentApiModule;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder fragmentApiModule(FragmentApiModule fragmentApiModule) {
      this.fragmentApiModule = Preconditions.checkNotNull(fragmentApiModule);
      return this;
    }

    public BindPhoneComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (fragmentApiModule == null) {
        throw new IllegalStateException(FragmentApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindPhoneComponent(this);
    }
  }
}
