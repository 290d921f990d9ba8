/*
 * Implements LessonToAttendComponent without any cached providers. Each inject builds a fresh
 * LessonToAttendInteractor from the AppComponent's service and a fresh presenter around it, then
 * hands that presenter to a LessonToAttendFragment. initialize only stores the AppComponent taken
 * from the Builder, which rejects a missing one.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.presenter.LessonToAttendInteractor;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonToAttendFragment;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLessonToAttendComponent implements LessonToAttendComponent {
  private AppComponent appComponent;

  /**
   * Throws NullPointerException with this message if AppComponent returns a null service.
   */
  private LessonToAttendInteractor createLessonInteractor() {
    return new LessonToAttendInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private com.cyvozo.children.parents.am.lesson.presenter.LessonToAttendPresenter
      createLessonPresenter() {
    // Builds a new presenter and interactor on every call, so two fragments injected here never
    // share one.
    return new com.cyvozo.children.parents.am.lesson.presenter.LessonToAttendPresenter(
        createLessonInteractor());
  }

  private void initialize(final Builder builder) {
    // Only the AppComponent is kept, and the service lookup waits until createLessonInteractor
    // runs.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LessonToAttendFragment lessonToAttendFragment) {
    injectLessonToAttendFragment(lessonToAttendFragment);
  }

  private LessonToAttendFragment injectLessonToAttendFragment(
      LessonToAttendFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, createLessonPresenter());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerLessonToAttendComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LessonToAttendComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLessonToAttendComponent(this);
    }
  }
}
