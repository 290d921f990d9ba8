package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskPresenter;
import com.cyvozo.children.parents.am.address.presenter.factory.ProfilePresenterFactory;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ActivityContractModule;
import com.cyvozo.children.parents.am.model.FractionTaskInteractor;
import com.cyvozo.children.parents.am.model.ModelFactory;
import com.cyvozo.children.parents.am.modules.accompany.ui.FractionTaskActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects FractionTaskActivity with a FractionTaskPresenter over a FractionTaskInteractor, both
 * kept once per component instance.
 */
public final class DaggerFractionTaskActivityComponent implements FractionTaskActivityComponent {
  private Provider<FractionTaskInteractor> interactorProvider;

  private Provider<FractionTaskPresenter> presenterProvider;

  private DaggerFractionTaskActivityComponent(Builder builder) {
    this.interactorProvider = DoubleCheck.provider(ModelFactory.create(new ServiceProvider(builder.appComponent)));
    this.presenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(interactorProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectFractionTaskActivity(FractionTaskActivity fractionTaskActivity) {
    BaseMvpLceActivityMembersInjector.injectPresenter(fractionTaskActivity, presenterProvider.get());
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /** The module only carries the view; nothing here is provided from it. */
    public Builder activityContractModule(ActivityContractModule activityContractModule) {
      Preconditions.checkNotNull(activityContractModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FractionTaskActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFractionTaskActivityComponent(this);
    }
  }
}
