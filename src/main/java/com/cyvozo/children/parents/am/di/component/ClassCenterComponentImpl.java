/*
 * Wires ClassCenterActivity's presenter from a three-step provider chain: the API service from
 * AppComponent, a ClassCenterRepository built on it, and a ClassCenterPresenterImpl built on the
 * repository. The builder only accepts a non-null AppComponent and refuses to build without one.
 * Repository and presenter are created on the first injection and then cached, so repeated inject
 * calls on one component give activities the same presenter instance.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.am.o.e.repository.ClassCenterRepository;
import com.cyvozo.children.parents.am.o.e.repository.ClassCenterRepository_Factory;
import com.cyvozo.children.parents.am.o.e.presenter.ClassCenterPresenterImpl;
import com.cyvozo.children.parents.am.o.e.presenter.ClassCenterPresenterImpl_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassCenterComponentImpl implements ClassCenterComponent {
  private AppComponentContextProvider contextProvider;

  private Provider<ClassCenterRepository> repositoryProvider;

  private Provider<ClassCenterPresenterImpl> presenterProvider;

  private ClassCenterComponentImpl(ClassCenterComponentBuilder builder) {
    initialize(builder);
  }

  public static ClassCenterComponentBuilder builder() {
    return new ClassCenterComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ClassCenterComponentBuilder builder) {
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // The repository factory captures the current contextProvider value, so the wrapper must be
    // assigned first; the same holds for repositoryProvider on the next line.
    this.repositoryProvider = DoubleCheck.provider(ClassCenterRepository_Factory.create(contextProvider));
    this.presenterProvider = DoubleCheck.provider(ClassCenterPresenterImpl_Factory.create(repositoryProvider));
  }

  @Override
  public void inject(ClassCenterActivity classCenterActivity) {
    injectClassCenterActivity(classCenterActivity);
  }

  private ClassCenterActivity injectClassCenterActivity(ClassCenterActivity instance) {
    // The first call builds the repository and presenter. Any exception thrown while building
    // propagates out of inject, and because DoubleCheck caches only a successful result, a later
    // call tries again.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class ClassCenterComponentBuilder {
    private AppComponent appComponent;

    private ClassCenterComponentBuilder() {
    }

    public ClassCenterComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ClassCenterComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassCenterComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Throws NullPointerException carrying this message when AppComponent yields a null service,
      // instead of handing null on.
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
