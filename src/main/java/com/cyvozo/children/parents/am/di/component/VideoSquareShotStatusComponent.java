/*
 * Hand-written component that supplies VideoSquareShotStatusActivity's presenter from two
 * interactor sources that share one CoreComponentProvider. VideoSquareShotStatusModelFactory turns
 * the KidsApiService into a memoized VideoSquareShotInteractor. ShotRecordInteractorFactory is
 * handed straight to VideoSquareShotStatusPresenterFactory without its own DoubleCheck. Build with
 * newBuilder(), appComponent(...), build(), then inject(activity).
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.VideoSquareListExtraModule;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusModelFactory;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides VideoSquareShotStatusActivity's presenter, backed by a VideoSquareShotInteractor and a ShotRecordInteractor over
 * the AppComponent service. Each is created once per component instance.
 */
public final class VideoSquareShotStatusComponent implements VideoSquareShotStatusComponent2 {
    /**
     * Memoized; the ShotRecordInteractorFactory provider is kept in no field and is reachable only
     * through this presenter's factory.
     */
    private Provider<VideoSquareShotStatusPresenter> presenterProvider;
    /**
     * Memoized VideoSquareShotInteractor, one per component instance.
     */
    private Provider<VideoSquareShotInteractor> modelProvider;
    /**
     * Shared by both interactor factories; it caches nothing, so each get() queries the
     * AppComponent again.
     */
    private CoreComponentProvider componentProvider;

    private VideoSquareShotStatusComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * componentProvider must exist before either interactor factory is created, and modelProvider
     * before the presenter factory, because create(...) takes the fields' current values.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(VideoSquareShotStatusModelFactory.create(this.componentProvider));
        // The shot-record provider is built inline here and is not wrapped in DoubleCheck on its
        // own.
        this.presenterProvider = DoubleCheck.provider(VideoSquareShotStatusPresenterFactory.create(this.modelProvider,
                ShotRecordInteractorFactory.create(this.componentProvider)));
    }

    @Override
    public void inject(VideoSquareShotStatusActivity activity) {
        this.injectActivity(activity);
    }

    private VideoSquareShotStatusActivity injectActivity(VideoSquareShotStatusActivity instance) {
        // DoubleCheck defers creation, so the presenter is first built at this get() and reused on
        // later injects.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private static class CoreComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        CoreComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Throws NullPointerException with this message if AppComponent returns null.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException at once.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder videoSquareListExtraModule(VideoSquareListExtraModule videoSquareShotModule) {
            // Only the null check runs; the module is not stored, so calling this leaves the built
            // graph unchanged.
            Preconditions.checkNotNull(videoSquareShotModule);
            return this;
        }

        public VideoSquareShotStatusComponent2 build() {
            // build() without appComponent(...) throws IllegalStateException naming AppComponent.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new VideoSquareShotStatusComponent(this);
            }
        }
    }
}
