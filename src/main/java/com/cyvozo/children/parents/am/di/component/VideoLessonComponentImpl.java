/*
 * Implements SimpleFragmentComponent for two unrelated fragment types, VerifyCodeInputFragment and
 * VideoLessonEnterFragment, both fed from one AppComponent. For each type, inject builds an
 * interactor around the app component's service provider, wraps it in the matching presenter and
 * sets it through the base MVP fragment injector. No object is cached, so each inject call creates
 * its own interactor and presenter. The builder must receive an AppComponent before build.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterFragment;
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.videolesson.VideoLessonEnterPresenter;
import com.cyvozo.children.parents.am.modules.user.ui.fragment.VerifyCodeInputFragment;
import com.cyvozo.children.parents.am.modules.user.model.VerifyCodeInputInteractor;
import com.cyvozo.children.parents.am.modules.user.presenter.VerifyCodeInputPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class VideoLessonComponentImpl implements SimpleFragmentComponent {

    private AppComponent appComponent;

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private VerifyCodeInputFragment injectVerifyCodeInputFragment(VerifyCodeInputFragment instance) {
        // A new presenter is made per call, so two verify-code fragments never share one.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, provideVerifyCodeInputPresenter());
        return instance;
    }

    private VerifyCodeInputPresenter provideVerifyCodeInputPresenter() {
        return new VerifyCodeInputPresenter(provideVerifyCodeInputInteractor());
    }

    private VerifyCodeInputInteractor provideVerifyCodeInputInteractor() {
        // Rejects a null service provider with this message before building the interactor.
        return new VerifyCodeInputInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(VerifyCodeInputFragment fragment) {
        injectVerifyCodeInputFragment(fragment);
    }

    private VideoLessonEnterFragment injectVideoLessonEnterFragment(
        VideoLessonEnterFragment instance) {
        // Same pattern as the verify-code path, but with the video-lesson presenter and
        // interactor.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, provideVideoLessonEnterPresenter());
        return instance;
    }

    private VideoLessonEnterPresenter provideVideoLessonEnterPresenter() {
        return new VideoLessonEnterPresenter(provideVideoLessonEnterInteractor());
    }

    private VideoLessonEnterInteractor provideVideoLessonEnterInteractor() {
        // The same null check on the service provider, so both fragment types fail alike when it
        // is missing.
        return new VideoLessonEnterInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(VideoLessonEnterFragment fragment) {
        injectVideoLessonEnterFragment(fragment);
    }

    private VideoLessonComponentImpl(Builder builder) {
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


        public SimpleFragmentComponent build() {
            // build throws unless appComponent(...) was called; the builder has no other inputs.
            if (appComponent == null) {
                throw new IllegalStateException(""
                    + AppComponent.class.getCanonicalName() + " must be set");
            }
            return new VideoLessonComponentImpl(this);
        }
    }
}
