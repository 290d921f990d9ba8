/*
 * Provides a ParentClassDetailActivity with a ParentClassDetailPresenter that rests on a
 * ParentClassDetailInteractor wrapping the AppComponent's service. Once the Builder has an
 * AppComponent and is built, every inject call creates a new interactor and presenter and sets the
 * presenter through BaseMvpActivityMembersInjector. Nothing is kept between calls.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailActivity;
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ParentClassDetailActivityComponent implements ParentClassDetailComponent {
  /**
   * Set from the Builder in initialize and read on each inject call.
   */
  private AppComponent appComponent;

  private ParentClassDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Obtains the service from the AppComponent on each call; a null return throws a
   * NullPointerException with the message below rather than reaching the interactor.
   */
  @SuppressWarnings("unchecked")
  private ParentClassDetailInteractor provideParentClassDetailApi() {
    return new ParentClassDetailInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the interactor through provideParentClassDetailApi first, so each presenter gets its
   * own.
   */
  @SuppressWarnings("unchecked")
  private ParentClassDetailPresenter provideParentClassDetailPresenter() {
    return new ParentClassDetailPresenter(provideParentClassDetailApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Returns the instance it received; inject ignores the return value.
   */
  @SuppressWarnings("unchecked")
  private ParentClassDetailActivity injectParentClassDetailActivityMembers(
      ParentClassDetailActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, provideParentClassDetailPresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ParentClassDetailActivity parentClassDetailActivity) {
    injectParentClassDetailActivityMembers(parentClassDetailActivity);
  }

  /**
   * A Builder may call build() repeatedly; each call yields a new component that reads the same
   * AppComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponent was never called. appComponent rejects
     * null before this.
     */
    @SuppressWarnings("unchecked")
    public ParentClassDetailComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentClassDetailActivityComponent(this);
    }
  }
}
