/*
 * Injects ExpressDetailActivity with an ExpressDetailPresenter. initialize builds a provider chain
 * in dependency order: ServiceProvider fetches KidsApiService from AppComponent,
 * DictPresenterFactory produces the ExpressDetailInteractor from it, and
 * ExpressDetailPresenter_Factory wraps that interactor. DoubleCheck caches both, so the interactor
 * and presenter are made on the first injection and reused by later inject calls on the same
 * component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDetailActivity;
import com.cyvozo.children.parents.am.interactor.DictPresenterFactory;
import com.cyvozo.children.parents.am.interactor.ExpressDetailInteractor;
import com.cyvozo.children.parents.am.presenter2.ExpressDetailPresenter;
import com.cyvozo.children.parents.am.presenter2.ExpressDetailPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExpressDetailComponentImpl implements ExpressDetailsComponent {
  private Provider<ExpressDetailPresenter> expressDetailPresenterProvider;

  private Provider<ExpressDetailInteractor> expressDetailInteractorProvider;

  private ServiceProvider serviceProvider;

  private ExpressDetailComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must precede the interactor provider, which is created holding this reference.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.expressDetailInteractorProvider =
        DoubleCheck.provider(DictPresenterFactory.create(serviceProvider));

    this.expressDetailPresenterProvider =
        DoubleCheck.provider(
            ExpressDetailPresenter_Factory.create(expressDetailInteractorProvider));
  }

  @Override
  public void inject(ExpressDetailActivity activity) {
    injectExpressDetailActivity(activity);
  }

  private ExpressDetailActivity injectExpressDetailActivity(ExpressDetailActivity instance) {
    // Goes through the LCE activity injector. The presenter is the only member this component sets
    // on the activity.
    BaseMvpLceActivityMembersInjector.injectPresenter(
        instance, expressDetailPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The AppComponent is mandatory; without it, build throws IllegalStateException naming the
     * missing type.
     */
    public ExpressDetailsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ExpressDetailComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Lazily asks AppComponent for KidsApiService on each get(), throwing NullPointerException with
   * the message below if it returns null.
   */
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
