/*
 * Supplies presenters to four fragments. Each inject call builds a new interactor from the API
 * service that the AppComponent returns, wraps it in a new presenter and hands it to the fragment
 * through BaseMvpLceFragmentMembersInjector. Nothing is cached here, so two injections of the same
 * fragment type get distinct presenter and interactor objects. The only state is the AppComponent
 * reference copied from the builder at construction, and build() refuses to go on without it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyHostFragment;
import com.cyvozo.children.parents.am.modules.ailearning.home.InterestingFragment;
import com.cyvozo.children.parents.am.modules.ailearning.home.InterestingInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.home.InterestingPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingCourseInfoFragment;
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingCourseInfoInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingCourseInfoPresenter;
import com.cyvozo.children.parents.am.model.AccompanyHostInteractor;
import com.cyvozo.children.parents.am.model.AccompanyInteractor;
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyHostPresenter;
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class AccompanyAndInterestingComponent implements ApiServiceFragmentComponent {
  /**
   * Set once in initialize and read by every interactor provider below; it is never reassigned
   * after construction.
   */
  private AppComponent appComponent;

  private AccompanyAndInterestingComponent(FragmentInjectorBuilder builder) {
    initialize(builder);
  }

  public static FragmentInjectorBuilder newBuilder() {
    return new FragmentInjectorBuilder();
  }

  private AccompanyHostInteractor provideAccompanyModule() {
    // Asks appComponent for the service on every call. A null result raises NullPointerException
    // with the given message before any interactor exists.
    return new AccompanyHostInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private AccompanyHostPresenter provideAccompanyHostPresenter() {
    return new AccompanyHostPresenter(provideAccompanyModule());
  }

  private AccompanyInteractor provideInterestingCourseModule() {
    return new AccompanyInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used only by bindAccompanyFragment; AccompanyHostFragment gets provideAccompanyHostPresenter
   * instead, so each fragment type is tied to its own presenter chain.
   */
  private AccompanyPresenter provideInterestingCoursePresenter() {
    return new AccompanyPresenter(provideInterestingCourseModule());
  }

  private InterestingCourseInfoInteractor provideInterestingModule() {
    return new InterestingCourseInfoInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private InterestingCourseInfoPresenter provideInterestingCourseInfoPresenter() {
    return new InterestingCourseInfoPresenter(provideInterestingModule());
  }

  private InterestingInteractor provideInterestingHomeModule() {
    return new InterestingInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private InterestingPresenter provideInterestingHomePresenter() {
    return new InterestingPresenter(provideInterestingHomeModule());
  }

  /**
   * Only copies the reference. The service itself is not requested until a fragment is injected.
   */
  private void initialize(final FragmentInjectorBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  private AccompanyFragment bindAccompanyFragment(AccompanyFragment instance) {
    // Sets the presenter on the fragment through the shared members injector; the same instance is
    // changed in place and returned.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, provideInterestingCoursePresenter());
    return instance;
  }

  private AccompanyHostFragment bindAccompanyHostFragment(AccompanyHostFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, provideAccompanyHostPresenter());
    return instance;
  }

  private InterestingCourseInfoFragment bindInterestingCourseInfoFragment(
      InterestingCourseInfoFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, provideInterestingCourseInfoPresenter());
    return instance;
  }

  private InterestingFragment bindInterestingFragment(InterestingFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, provideInterestingHomePresenter());
    return instance;
  }

  /**
   * Each inject overload picks its presenter chain by the static type of the argument, so the
   * caller must pass the concrete fragment type.
   */
  @Override
  public void inject(AccompanyFragment fragment) {
    bindAccompanyFragment(fragment);
  }

  @Override
  public void inject(InterestingFragment fragment) {
    bindInterestingFragment(fragment);
  }

  @Override
  public void inject(InterestingCourseInfoFragment fragment) {
    bindInterestingCourseInfoFragment(fragment);
  }

  @Override
  public void inject(AccompanyHostFragment fragmentHost) {
    bindAccompanyHostFragment(fragmentHost);
  }

  /**
   * Call appComponent(...) before build(). The setter rejects null at once, and build() throws
   * IllegalStateException if the setter was never called.
   */
  public static final class FragmentInjectorBuilder {
    private AppComponent appComponent;

    private FragmentInjectorBuilder() {
    }

    public FragmentInjectorBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns the component as ApiServiceFragmentComponent, so callers see only the inject
     * methods.
     */
    public ApiServiceFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AccompanyAndInterestingComponent(this);
    }
  }
}
