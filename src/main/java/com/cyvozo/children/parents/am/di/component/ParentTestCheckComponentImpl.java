/*
 * Injects ParentTestCheckFragment with a presenter built on demand: each injection asks
 * AppComponent for the API service, null-checks it, and wraps it in a new
 * ParentTestCheckInteractor and then a new ParentTestCheckPresenter. Nothing is cached, so two
 * fragments injected through one component get distinct presenters. The builder ensures an
 * AppComponent is present, and initialize stores it for these factory methods.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckFragment;
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import dagger.internal.Preconditions;

public final class ParentTestCheckComponentImpl implements ParentTestCheckComponent {
  private AppComponent appComponent;

  private ParentTestCheckComponentImpl(ParentTestCheckComponentBuilder builder) {
    initialize(builder);
  }

  public static ParentTestCheckComponentBuilder builder() {
    return new ParentTestCheckComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private ParentTestCheckInteractor createParentTestCheckInteractor() {
    // A null service throws NullPointerException here, during injection, so the fragment is left
    // without a presenter.
    return new ParentTestCheckInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private ParentTestCheckPresenter createParentTestCheckPresenter() {
    return new ParentTestCheckPresenter(createParentTestCheckInteractor());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ParentTestCheckComponentBuilder builder) {
    // The stored reference is what createParentTestCheckInteractor reads; it is non-null because
    // build() rejects a missing AppComponent.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ParentTestCheckFragment parentTestCheckFragment) {
    injectParentTestCheckFragment(parentTestCheckFragment);
  }

  private ParentTestCheckFragment injectParentTestCheckFragment(ParentTestCheckFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, createParentTestCheckPresenter());
    return instance;
  }

  public static final class ParentTestCheckComponentBuilder {
    private AppComponent appComponent;

    private ParentTestCheckComponentBuilder() {
    }

    public ParentTestCheckComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ParentTestCheckComponent build() {
      // Null means appComponent() was never called; the setter itself already refuses null.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentTestCheckComponentImpl(this);
    }
  }
}
