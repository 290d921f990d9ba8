/*
 * Dagger component that injects the same KidsApiService source into CoursewareReviewFragment and
 * ReviewLessonActivity. It is made through Builder, which must be given an AppComponent; each
 * inject call then asks that AppComponent for its service and writes it through the static method
 * of the matching members injector.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.cyvozo.children.parents.am.di.component.AppComponent;

import dagger.internal.Preconditions;

/**
 * 依赖注入
 */
public final class DaggerReviewComponent implements ReviewComponent {

    private AppComponent appComponent;


    private DaggerReviewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }


    @Override
    public void inject(CoursewareReviewFragment coursewareReviewFragment) {
        injectCoursewareReviewFragment(coursewareReviewFragment);
    }

    @Override
    public void inject(ReviewLessonActivity reviewLessonActivity) {
        injectReviewLessonActivity(reviewLessonActivity);
    }

    private CoursewareReviewFragment injectCoursewareReviewFragment(
            CoursewareReviewFragment instance) {
        // The service is fetched on every injection and is not cached in the component; a null
        // result throws NullPointerException with the given message instead of being stored.
        CoursewareReviewFragment_MembersInjector.injectApiService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.getServiceProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ReviewLessonActivity injectReviewLessonActivity(
            ReviewLessonActivity instance) {
        ReviewLessonActivity_MembersInjector.injectApiService(
                instance,
                Preconditions.checkNotNull(
                        appComponent.getServiceProvider(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }


    public static final class Builder {

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null straight away, so build can only fail when this method was never
            // called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ReviewComponent build() {
            // Fails early with the missing dependency's class name instead of producing a
            // component whose inject calls would hit a null appComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerReviewComponent(this);
        }
    }
}
