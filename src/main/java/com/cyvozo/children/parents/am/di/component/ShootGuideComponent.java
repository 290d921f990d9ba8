/*
 * Hand-written component that provides ShootGuideActivity's ShootGuidePresenter. The
 * AppComponent's KidsApiService reaches ShootGuideInteractorFactory through CoreComponentProvider,
 * yielding a ShootGuideInteractor, and ShootGuidePresenterFactory builds the presenter from that
 * provider. Callers go newBuilder(), appComponent(...), build() and then inject(activity).
 * Creation is deferred until the first inject, and the same interactor and presenter serve later
 * injects on that component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ShootGuideModule;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideActivity;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuidePresenter;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuidePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShootGuideComponent implements ShootGuideComponent2 {
    /**
     * DoubleCheck returns the first-built presenter on every later get().
     */
    private Provider<ShootGuidePresenter> presenterProvider;
    private Provider<ShootGuideInteractor> modelProvider;
    /**
     * Stateless apart from the AppComponent reference; each get() queries it again.
     */
    private CoreComponentProvider componentProvider;

    private ShootGuideComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Providers are assigned in dependency order because each factory takes the preceding field's
     * current value; reordering would pass null.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(ShootGuideInteractorFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(ShootGuidePresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(ShootGuideActivity shootGuideActivity) {
        this.injectActivity(shootGuideActivity);
    }

    private ShootGuideActivity injectActivity(ShootGuideActivity instance) {
        // The presenter is first created at this get().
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
            // Throws NullPointerException with this message if AppComponent gives null.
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
        public Builder shootGuideModule(ShootGuideModule shootGuideModule) {
            // Only the null check runs; the module is not stored, so the built graph is the same
            // with or without this call.
            Preconditions.checkNotNull(shootGuideModule);
            return this;
        }

        public ShootGuideComponent2 build() {
            // A missing AppComponent throws IllegalStateException.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new ShootGuideComponent(this);
            }
        }
    }
}
