/*
 * Serves three activities, FreeAiLessonActivity, ProblemFeedbackActivity and
 * RefundManagerActivity, each through its own inject overload. Every overload builds a new
 * interactor from the service returned by appComponent.getServiceProvider(), wraps it in a
 * matching new presenter, and sets it through the shared MVP activity injector. The component
 * stores only the AppComponent, so no state carries over between calls: injecting the same screen
 * twice creates two presenter and interactor pairs.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.ailearning.free.FreeAiLessonActivity;
import com.cyvozo.children.parents.am.modules.ailearning.free.FreeAiLessonInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.free.FreeAiLessonPresenter;
import com.cyvozo.children.parents.am.modules.my.ui.ProblemFeedbackActivity;
import com.cyvozo.children.parents.am.modules.my.ui.RefundManagerActivity;
import com.cyvozo.children.parents.am.interactor.ProblemFeedbackInteractor;
import com.cyvozo.children.parents.am.interactor.RefundManagerInteractor;
import com.cyvozo.children.parents.am.presenter2.ProblemFeedbackPresenter;
import com.cyvozo.children.parents.am.presenter2.RefundManagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFreeLessonRefundComponent implements CommonActivityComponent {
  /**
   * The only state. It is set once from the Builder and read by every helper below, so all three
   * screens draw on the same AppComponent.
   */
  private AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three interactor helpers repeat the same non-null check on the service. A null from
   * AppComponent aborts the injection with a NullPointerException before any presenter exists.
   */
  private FreeAiLessonInteractor freeAiLessonInteractor() {
    return new FreeAiLessonInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private FreeAiLessonPresenter freeAiLessonPresenter() {
    return new FreeAiLessonPresenter(freeAiLessonInteractor());
  }

  private ProblemFeedbackInteractor problemFeedbackInteractor() {
    return new ProblemFeedbackInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProblemFeedbackPresenter problemFeedbackPresenter() {
    return new ProblemFeedbackPresenter(problemFeedbackInteractor());
  }

  private RefundManagerInteractor refundManagerInteractor() {
    return new RefundManagerInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private RefundManagerPresenter refundManagerPresenter() {
    return new RefundManagerPresenter(refundManagerInteractor());
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private FreeAiLessonActivity injectFreeAiLessonActivity(FreeAiLessonActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, freeAiLessonPresenter());
    return instance;
  }

  private ProblemFeedbackActivity injectProblemFeedbackActivity(ProblemFeedbackActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, problemFeedbackPresenter());
    return instance;
  }

  private RefundManagerActivity injectRefundManagerActivity(RefundManagerActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, refundManagerPresenter());
    return instance;
  }

  /**
   * The overloads are independent, and the static type of the argument picks one at compile time.
   * For example, passing a RefundManagerActivity reaches injectRefundManagerActivity.
   */
  @Override
  public void inject(ProblemFeedbackActivity activity) {
    injectProblemFeedbackActivity(activity);
  }

  @Override
  public void inject(FreeAiLessonActivity activity) {
    injectFreeAiLessonActivity(activity);
  }

  @Override
  public void inject(RefundManagerActivity activity) {
    injectRefundManagerActivity(activity);
  }

  private DaggerFreeLessonRefundComponent(Builder builder) {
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
     * Returns the CommonActivityComponent interface. appComponent is the only required input, and
     * a missing one throws an IllegalStateException here instead of a NullPointerException at the
     * first injection.
     */
    public CommonActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFreeLessonRefundComponent(this);
    }
  }
}
