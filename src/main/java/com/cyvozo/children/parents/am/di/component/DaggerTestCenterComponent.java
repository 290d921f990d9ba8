/*
 * Injects a TestCenterActivity with a TestCenterPresenter and a TestCenterAdapter. initialize
 * chains memoized providers: a SessionProvider reading AppComponent's API service, a
 * TestCenterInteractor on it, InteractorCallbackFactory2 using the TestCenterModule to expose that
 * as TestCenterContract.Interactor, and the presenter on that interface. The same module also
 * supplies the adapter. The Builder creates a default TestCenterModule when none was set but
 * throws an IllegalStateException without an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorCallbackFactory2;
import com.cyvozo.children.parents.am.di.module.TestCenterAdapterFactory;
import com.cyvozo.children.parents.am.di.module.TestCenterModule;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity_MembersInjector;
import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestCenterInteractor;
import com.cyvozo.children.parents.am.testcenter.interactor.TestCenterInteractorFactory;
import com.cyvozo.children.parents.am.testcenter.presenter.TestCenterPresenter;
import com.cyvozo.children.parents.am.testcenter.presenter.TestCenterPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTestCenterComponent implements TestCenterComponent {
  private SessionProvider sessionProvider;

  private Provider<TestCenterInteractor> testCenterInteractorProvider;

  /**
   * An interface-typed binding that the module produces from the concrete interactor provider. The
   * presenter depends on this binding, not on the concrete type.
   */
  private Provider<TestCenterContract.Interactor> interactorProvider;

  private Provider<TestCenterPresenter> testCenterPresenterProvider;

  private Provider<TestCenterAdapter> adapterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.testCenterInteractorProvider =
        DoubleCheck.provider(TestCenterInteractorFactory.create(sessionProvider));
    // Reads testCenterInteractorProvider at this point, so that field has to be assigned on the
    // line above. Swapping the order would pass null.
    this.interactorProvider =
        DoubleCheck.provider(InteractorCallbackFactory2.create(builder.testCenterModule, testCenterInteractorProvider));
    this.testCenterPresenterProvider =
        DoubleCheck.provider(TestCenterPresenterFactory.create(interactorProvider));
    // Built from the module alone, with no service dependency. DoubleCheck gives one adapter per
    // component.
    this.adapterProvider = DoubleCheck.provider(TestCenterAdapterFactory.create(builder.testCenterModule));
  }

  /**
   * The presenter is set through the MVP LCE base injector and the adapter through the activity's
   * injector. Repeated calls reuse the same cached objects.
   */
  private TestCenterActivity injectTestCenterActivity(TestCenterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, testCenterPresenterProvider.get());
    TestCenterActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  @Override
  public void inject(TestCenterActivity activity) {
    injectTestCenterActivity(activity);
  }

  private DaggerTestCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private TestCenterModule testCenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder testCenterModule(TestCenterModule testCenterModule) {
      this.testCenterModule = Preconditions.checkNotNull(testCenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TestCenterComponent build() {
      if (testCenterModule == null) {
        this.testCenterModule = new TestCenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestCenterComponent(this);
    }
  }

  /**
   * An uncached bridge to AppComponent's API service. Each get() fetches the service again, and a
   * null result ends in a NullPointerException with the message shown.
   */
  private static class SessionProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
