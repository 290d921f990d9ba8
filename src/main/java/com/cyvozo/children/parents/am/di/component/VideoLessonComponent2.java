/*
 * Wires VideoLessonActivity to its presenter, using a required AppComponent. Builder.appComponent
 * must be called before build. After that, each inject call creates a VideoLessonInteractor from
 * the AppComponent's service provider, wraps it in a new VideoLessonPresenter, and sets that
 * presenter on the activity through BaseMvpActivityMembersInjector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonActivity;
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class VideoLessonComponent2 implements VideoLessonComponent {
    private AppComponent appComponent;

    private VideoLessonComponent2(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private VideoLessonInteractor provideVideoLessonModule() {
        // The AppComponent is asked for its service provider each time an activity is injected. If
        // it returns null, NullPointerException is thrown with the given message instead of a
        // later failure inside the interactor.
        return new VideoLessonInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @SuppressWarnings("unchecked")
    private VideoLessonPresenter provideVideoLessonPresenter() {
        return new VideoLessonPresenter(provideVideoLessonModule());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @SuppressWarnings("unchecked")
    private VideoLessonActivity injectActivity(VideoLessonActivity instance) {
        // A fresh presenter and interactor are built for every inject call, even for the same
        // activity.
        BaseMvpActivityMembersInjector.injectPresenter(instance, provideVideoLessonPresenter());
        return instance;
    }

    @Override
    public void inject(VideoLessonActivity videoLessonActivity) {
        injectActivity(videoLessonActivity);
    }


    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null at once with NullPointerException, so build's IllegalStateException
            // covers only the case where no AppComponent was ever set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public VideoLessonComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new VideoLessonComponent2(this);
        }
    }
}
