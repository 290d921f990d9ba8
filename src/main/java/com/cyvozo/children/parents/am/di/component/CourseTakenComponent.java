/*
 * Hand-written component that supplies CourseTakenFragment's presenter. The AppComponent's
 * KidsApiService flows through CoreComponentProvider into CourseTakenInteractorFactory, giving a
 * CourseTakenIteractor, and that provider feeds HomeworkPresenterFactory, which yields the
 * CourseTakenPresenter. Build it with newBuilder(), appComponent(...) and build(), then call
 * inject(fragment). The interactor and presenter are made on first use and shared by every later
 * inject on the same component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenFragment;
import com.cyvozo.children.parents.am.presenter.CourseTakenInteractorFactory;
import com.cyvozo.children.parents.am.presenter.CourseTakenIteractor;
import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenPresenter;
import com.cyvozo.children.parents.am.lesson.presenter.HomeworkPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseTakenComponent implements CourseTakenComponent2 {
    /**
     * DoubleCheck keeps the first presenter, and later get() calls return it unchanged.
     */
    private Provider<CourseTakenPresenter> presenterProvider;
    /**
     * Also memoized, giving one interactor per component instance.
     */
    private Provider<CourseTakenIteractor> modelProvider;
    private CoreComponentProvider componentProvider;

    private CourseTakenComponent(Builder builder) {
        this.initialize(builder);
    }

    public static CourseTakenComponent.Builder newBuilder() {
        return new CourseTakenComponent.Builder();
    }

    private void initialize(final Builder builder) {
        // Assigned first because both later factories depend on it, directly or through
        // modelProvider, and each create(...) captures the field's current value.
        this.componentProvider = new CourseTakenComponent.CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(CourseTakenInteractorFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(HomeworkPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(CourseTakenFragment courseTakenFragment) {
        this.injectFragment(courseTakenFragment);
    }

    private CourseTakenFragment injectFragment(CourseTakenFragment instance) {
        // DoubleCheck defers creation, so the first call here is what builds the presenter.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private static class CoreComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        CoreComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Checked on every get(), since this wrapper stores no result; a null service throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public CourseTakenComponent.Builder appComponent(AppComponent appComponent) {
            // Rejects null at once with NullPointerException.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public CourseTakenComponent2 build() {
            // Without appComponent(...) the build fails with IllegalStateException naming
            // AppComponent.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new CourseTakenComponent(this);
            }
        }
    }
}
