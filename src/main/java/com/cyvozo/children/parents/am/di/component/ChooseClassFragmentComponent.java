/*
 * Gives a ChooseClassFragment a ChooseClassPresenter built on a ChooseClassInteractor that wraps
 * the AppComponent's service. The Builder needs an AppComponent before build(). Each inject call
 * then builds a fresh interactor and presenter and passes the presenter through
 * BaseMvpFragmentMembersInjector, so no state is shared between injected fragments.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.ChooseClassFragment;
import com.cyvozo.children.parents.am.model.ChooseClassInteractor;
import com.cyvozo.children.parents.am.address.presenter.factory.ChooseClassPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class ChooseClassFragmentComponent implements ChooseClassComponent {
  /**
   * Copied from the Builder in initialize and read by every inject call.
   */
  private AppComponent appComponent;

  private ChooseClassFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Looks up the service through the AppComponent every time. A null result throws a
   * NullPointerException with the message below instead of building an interactor with no service.
   */
  @SuppressWarnings("unchecked")
  private ChooseClassInteractor provideChooseClassApi() {
    return new ChooseClassInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ChooseClassPresenter provideChooseClassPresenter() {
    return new ChooseClassPresenter(provideChooseClassApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Each call hands over a newly built presenter, so injecting the same fragment twice passes it
   * two separate instances.
   */
  @SuppressWarnings("unchecked")
  private ChooseClassFragment injectChooseClassFragmentMembers(ChooseClassFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, provideChooseClassPresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ChooseClassFragment chooseClassFragment) {
    injectChooseClassFragmentMembers(chooseClassFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if no AppComponent was set. appComponent rejects null.
     */
    @SuppressWarnings("unchecked")
    public ChooseClassComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChooseClassFragmentComponent(this);
    }
  }
}
