/*
 * Hand-written component that supplies VideoSquareListActivity with a VideoSquareListPresenter.
 * CoreComponentProvider reads the KidsApiService from an AppComponent, VideoSquareListModelFactory
 * turns it into a VideoSquareListInteractor, and VideoSquareListPresenterFactory builds the
 * presenter from that interactor provider. Callers use newBuilder(), appComponent(...) and
 * build(), then injectVideoSquareListActivity(activity). The interactor and presenter are created
 * on first use and reused for as long as this component object lives.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.VideoSquareListModule;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListModelFactory;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSquareListComponent implements VideoSquareListComponent2 {
    /**
     * DoubleCheck-wrapped: one presenter per component, returned by every get().
     */
    private Provider<VideoSquareListPresenter> presenterProvider;
    /**
     * Also memoized, so the presenter factory always sees the same interactor.
     */
    private Provider<VideoSquareListInteractor> modelProvider;
    /**
     * Wraps the AppComponent without caching; each get() asks it again.
     */
    private CoreComponentProvider componentProvider;

    private VideoSquareListComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Assignments follow the dependency chain because each create(...) captures the field's value
     * at call time; out of order, a factory would receive null.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(VideoSquareListModelFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(VideoSquareListPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void injectVideoSquareListActivity(VideoSquareListActivity activity) {
        this.injectActivity(activity);
    }

    private VideoSquareListActivity injectActivity(VideoSquareListActivity instance) {
        // DoubleCheck defers construction, so the presenter is first built at this get().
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
            // Throws NullPointerException with this message if the AppComponent returns null.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException immediately.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder videoSquareListModule(VideoSquareListModule videoSquareListModule) {
            // Only the null check runs; the module is not kept, so the result of build() does not
            // depend on this call.
            Preconditions.checkNotNull(videoSquareListModule);
            return this;
        }

        public VideoSquareListComponent2 build() {
            // build() throws IllegalStateException when no AppComponent was given.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new VideoSquareListComponent(this);
            }
        }
    }
}
