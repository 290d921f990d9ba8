/*
 * Gives AppointCheckFragment its presenter: an AppointCheckPresenter over an
 * AppointCheckInteractor that wraps the API service taken from AppComponent. The Builder must
 * receive an AppComponent before build(), which copies it into the component. Nothing is cached,
 * so each inject call constructs a fresh interactor and presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckFragment;
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class AppointCheckComponentImpl implements AppointCheckComponent {
  /**
   * Set once in initialize and read on every inject to fetch the API service at that moment.
   */
  private AppComponent appComponent;

  private AppointCheckComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(AppointCheckFragment fragment) {
    injectAppointCheckFragment(fragment);
  }

  private AppointCheckFragment injectAppointCheckFragment(AppointCheckFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  /**
   * Throws NullPointerException with the message below if AppComponent returns a null service.
   */
  private AppointCheckInteractor provideInteractor() {
    return new AppointCheckInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private AppointCheckPresenter providePresenter() {
    return new AppointCheckPresenter(provideInteractor());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AppointCheckComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called; passing null to that
      // setter already fails earlier in checkNotNull.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppointCheckComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
