/*
 * Hand-written component that injects a BaseJoinFragment with a LateClassPresenter. The API
 * service from AppComponent feeds an AiClassRepository, which feeds the presenter, and DoubleCheck
 * caches both per component instance. Because inject takes the base type, any BaseJoinFragment
 * subclass injected from one component gets the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.repository.AiClassRepository;
import com.cyvozo.children.parents.am.repository.AiClassRepositoryFactory;
import com.cyvozo.children.parents.ai.courseware.presenter.LateClassPresenter;
import com.cyvozo.children.parents.ai.courseware.presenter.LateClassPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinFragmentComponent implements BaseJoinFragmentComponent {
  private ServiceProvider dependencyProvider;

  private Provider<AiClassRepository> aiClassRepositoryProvider;

  private Provider<LateClassPresenter> presenterProvider;

  private JoinFragmentComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    // DoubleCheck keeps one repository per component, so later presenter builds never create a
    // second one.
    this.aiClassRepositoryProvider =
        DoubleCheck.provider(
            AiClassRepositoryFactory.create(dependencyProvider));

    // Must follow the repository assignment, since the factory keeps the provider reference given
    // here.
    this.presenterProvider =
        DoubleCheck.provider(
            LateClassPresenterFactory.create(aiClassRepositoryProvider));
  }

  @Override
  public void inject(BaseJoinFragment fragment) {
    injectJoinFragment(fragment);
  }

  private BaseJoinFragment injectJoinFragment(BaseJoinFragment instance) {
    // Uses the plain MVP fragment injector; nothing else on the fragment is set.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null from AppComponent raises NullPointerException with this message rather than being
      // stored in the repository.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BaseJoinFragmentComponent build() {
      // IllegalStateException when no AppComponent was set; setAppComponent rejects null itself.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new JoinFragmentComponent(this);
    }
  }
}
