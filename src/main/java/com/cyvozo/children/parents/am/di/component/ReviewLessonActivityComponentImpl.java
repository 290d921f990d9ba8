/*
 * Dagger-style component implementation whose only injection is the KidsApiService from
 * AppComponent, set on ReviewLessonActivity through its members injector. No presenter or provider
 * chain exists; the service is read from AppComponent on every inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.InteractorModule;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class ReviewLessonActivityComponentImpl implements ReviewLessonComponent {
  private AppComponent appComponent;

  private ReviewLessonActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keeps AppComponent for later reads; nothing is resolved at build time.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private ReviewLessonActivity injectReviewLessonActivity(ReviewLessonActivity instance) {
    // A null service throws NullPointerException here, before the activity receives anything.
    ReviewLessonActivity_MembersInjector.injectApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(ReviewLessonActivity reviewLessonActivity) {
    injectReviewLessonActivity(reviewLessonActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    @Deprecated
    public Builder reviewLessonModule(InteractorModule reviewLessonModule) {
      Preconditions.checkNotNull(reviewLessonModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Requires AppComponent, whose absence throws IllegalStateException.
     */
    public ReviewLessonComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new ReviewLessonActivityComponentImpl(this);
    }
  }
}
