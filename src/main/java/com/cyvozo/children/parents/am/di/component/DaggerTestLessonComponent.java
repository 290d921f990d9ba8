/*
 * Implements TestLessonComponent with three provider chains that share one AppServiceProvider over
 * AppComponent's KidsApiService. They run from the container interactor to
 * TestLessonContainerPresenter, from the content TestLessonIteractor to TestLessonPresenter, and
 * from ZmKidInteractor to ZmKidContainerPresenter. Each link is cached with DoubleCheck, so a
 * component instance creates each object at most once. Three inject methods route
 * TestLessonContainerFragment, TestLessonFragment and ZmKidContainerFragment to their own
 * presenter, using the LCE base injector for the two container fragments and the plain MVP one for
 * TestLessonFragment, and the Builder requires an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerFragment;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerIteractor;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerPresenter;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonInteractor_Factory;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonPresenter_Factory;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonFragment;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonIteractor;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonPresenter;
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonPresenterFactory;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidContainerFragment;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidContainerPresenter;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTestLessonComponent implements TestLessonComponent {
  /**
   * Content chain for TestLessonFragment, declared here but built after the container chain.
   */
  private Provider<TestLessonIteractor> contentDependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<TestLessonPresenter> contentPresenterProvider;

  private Provider<TestLessonContainerIteractor> containerDependencyProvider;

  private Provider<TestLessonContainerPresenter> containerPresenterProvider;

  private Provider<ZmKidInteractor> zmKidDependencyProvider;

  private Provider<ZmKidContainerPresenter> zmKidPresenterProvider;

  private void initialize(final Builder builder) {
    // The container chain comes first because this statement is where appServiceProvider is
    // assigned, and the content and ZmKid chains read it afterwards.
    this.containerDependencyProvider =
        DoubleCheck.provider(TestLessonInteractor_Factory.create(this.appServiceProvider = new AppServiceProvider(builder.appComponent)));

    this.containerPresenterProvider =
        DoubleCheck.provider(TestLessonPresenter_Factory.create(containerDependencyProvider));

    // TestLessonInteractorFactory here builds the content TestLessonIteractor, while
    // TestLessonInteractor_Factory above built the container one.
    this.contentDependencyProvider =
        DoubleCheck.provider(TestLessonInteractorFactory.create(appServiceProvider));

    this.contentPresenterProvider =
        DoubleCheck.provider(TestLessonPresenterFactory.create(contentDependencyProvider));

    // The ZmKid chain is independent of the other two except for the shared service provider.
    this.zmKidDependencyProvider =
        DoubleCheck.provider(ZmKidInteractorFactory.create(appServiceProvider));

    this.zmKidPresenterProvider =
        DoubleCheck.provider(ZmKidPresenterFactory.create(zmKidDependencyProvider));
  }

  @Override
  public void injectContainerFragment(TestLessonContainerFragment testLessonContainerFragment) {
    injectTestLessonContainerFragment(testLessonContainerFragment);
  }

  @Override
  public void injectLessonFragment(TestLessonFragment testLessonFragment) {
    injectTestLessonFragment(testLessonFragment);
  }

  /**
   * The three public inject methods each forward to a private helper that returns the instance,
   * and the callers ignore that return value.
   */
  @Override
  public void injectZmKidContainerFragment(ZmKidContainerFragment zmKidContainerFragment) {
    injectZmKidContainerFragment2(zmKidContainerFragment);
  }

  private TestLessonContainerFragment injectTestLessonContainerFragment(
      TestLessonContainerFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, containerPresenterProvider.get());
    return instance;
  }

  private TestLessonFragment injectTestLessonFragment(TestLessonFragment instance) {
    // TestLessonFragment uses the plain MVP fragment injector, unlike the two container fragments.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, contentPresenterProvider.get());
    return instance;
  }

  private ZmKidContainerFragment injectZmKidContainerFragment2(ZmKidContainerFragment instance) {
    // Gives the same presenter on every call for this component, created on the first call.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, zmKidPresenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerTestLessonComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Each get asks AppComponent again, and a null service throws NullPointerException with this
      // message.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TestLessonComponent build() {
      // All three chains depend on the service, so build stops here with IllegalStateException
      // when AppComponent is unset.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTestLessonComponent(this);
    }
  }
}
