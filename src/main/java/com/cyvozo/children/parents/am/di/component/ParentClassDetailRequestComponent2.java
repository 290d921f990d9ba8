/*
 * Builds the objects that ParentClassDetailRequestFragment needs, using an AppComponent that the
 * caller must supply first. The caller gets a Builder, sets the AppComponent, calls build, and
 * then calls inject for each fragment. Each inject asks the AppComponent for its service provider,
 * creates a new ParentClassDetailRequestInteractor with it, wraps that in a new
 * ParentClassDetailRequestPresenter, and stores the presenter on the fragment through
 * BaseMvpFragmentMembersInjector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment;
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class ParentClassDetailRequestComponent2 implements ParentClassDetailRequestComponent {
  private AppComponent appComponent;

  private ParentClassDetailRequestComponent2(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private ParentClassDetailRequestInteractor provideRequestModule() {
    // The service provider is read on each injection, not when the component is built. A null
    // value throws NullPointerException with this message.
    return new ParentClassDetailRequestInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ParentClassDetailRequestPresenter provideRequestPresenter() {
    return new ParentClassDetailRequestPresenter(provideRequestModule());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @SuppressWarnings("unchecked")
  private ParentClassDetailRequestFragment injectFragment(ParentClassDetailRequestFragment instance) {
    // No presenter is cached, so injecting the same fragment twice gives it a second presenter
    // with its own interactor.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, provideRequestPresenter());
    return instance;
  }

  @Override
  public void inject(ParentClassDetailRequestFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException here. So the check in build fires only when
      // this setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ParentClassDetailRequestComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentClassDetailRequestComponent2(this);
    }
  }
}
