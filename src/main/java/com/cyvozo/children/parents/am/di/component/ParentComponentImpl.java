/*
 * Provides ParentActivity with its presenter by chaining the AppComponent's API service into the
 * interactor-package ParentInfoPresenter and that into the presenter2-package ParentInfoPresenter.
 * The builder accepts only a non-null AppComponent, and build() refuses to proceed without it.
 * Inject then uses the plain activity members injector to set the presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.presenter2.ParentInfoPresenter;
import com.cyvozo.children.parents.am.presenter2.ParentInfoPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for ParentActivity: service, then the model (am.interactor.ParentInfoPresenter), then ParentInfoPresenter. Both
 * the model and the presenter are cached by DoubleCheck per component.
 */
public final class ParentComponentImpl implements ParentComponent {
  private AppComponentContextProvider contextProvider;

  /**
   * Spelled with its full package because its simple name, ParentInfoPresenter, clashes with the
   * imported presenter2 class of the same name.
   */
  private Provider<com.cyvozo.children.parents.am.interactor.ParentInfoPresenter> interactorProvider;

  private Provider<ParentInfoPresenter> presenterProvider;

  private ParentComponentImpl(ParentComponentBuilder builder) {
    initialize(builder);
  }

  public static ParentComponentBuilder builder() {
    return new ParentComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ParentComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // Also fully qualified because of the same clash; this factory creates the interactor-package
    // object from the service provider and must run before the presenter factory that receives
    // interactorProvider.
    this.interactorProvider = DoubleCheck.provider(com.cyvozo.children.parents.am.interactor.ParentInfoPresenterFactory.create(contextProvider));
    this.presenterProvider = DoubleCheck.provider(ParentInfoPresenterFactory.create(interactorProvider));
  }

  @Override
  public void inject(ParentActivity parentActivity) {
    injectParentActivity(parentActivity);
  }

  private ParentActivity injectParentActivity(ParentActivity instance) {
    // On the first call this builds the interactor-package object and then the presenter; later
    // calls return the cached presenter.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class ParentComponentBuilder {
    private AppComponent appComponent;

    private ParentComponentBuilder() {
    }

    public ParentComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ParentComponent build() {
      if (appComponent == null) {
        // Reached only when appComponent() was never called, since that setter rejects null with
        // NullPointerException.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentComponentImpl(this);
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
