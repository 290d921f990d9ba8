/*
 * Builds an MVP presenter and injects it into an AdmissionFragment. A Builder collects the
 * AppComponent, and build() checks it and hands it to the component. Each inject call then creates
 * a fresh AdmissionInteractor around the object returned by appComponent.getServiceProvider() and
 * wraps it in a new AdmissionPresenter. Nothing is cached, so two inject calls yield two separate
 * presenters and interactors.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.AdmissionFragment;
import com.cyvozo.children.parents.am.model.AdmissionInteractor;
import com.cyvozo.children.parents.am.address.presenter.factory.AdmissionPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAdmissionFragmentComponent implements AdmissionComponent {
  private AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  private AdmissionInteractor admissionInteractor() {
    // If the app component returns null, this fails with a NullPointerException carrying this
    // message, so no interactor is ever built around null.
    return new AdmissionInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private AdmissionPresenter admissionPresenter() {
    return new AdmissionPresenter(admissionInteractor());
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private AdmissionFragment injectAdmissionFragment(AdmissionFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, admissionPresenter());
    return instance;
  }

  @Override
  public void inject(AdmissionFragment fragment) {
    injectAdmissionFragment(fragment);
  }

  private DaggerAdmissionFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The setter already rejects null, so this only catches the case where appComponent(...) was
     * never called.
     */
    public AdmissionComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdmissionFragmentComponent(this);
    }
  }
}
