/*
 * Wires a JoinClassFragment with a presenter. The application's KidsApiService feeds a cached
 * JoinClassInteractor, the interactor feeds a cached JoinClassPresenter, and inject hands that
 * presenter to the fragment. Builder takes only an AppComponent and fails in build if it is
 * missing. Because both providers are DoubleCheck, every fragment injected by one component
 * receives the same presenter instance, so a new fragment that needs its own presenter needs a new
 * component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassInteractorFactory;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassPresenter;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinClassComponent implements JoinClassComponent2 {
    private Provider<JoinClassInteractor> joinClassInteractorProvider;

    private Provider<JoinClassPresenter> joinClassPresenterProvider;

    /**
     * Makes the AppComponent's service usable as a Provider input for the interactor factory; it
     * has to be set before that factory is created.
     */
    private AppDependencyProvider appDependencyProvider;

    private JoinClassComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        // The interactor is created lazily, on the presenter's first get, and is then shared by
        // every presenter request made through this component.
        this.joinClassInteractorProvider = DoubleCheck.provider(JoinClassInteractorFactory.create(appDependencyProvider));

        this.joinClassPresenterProvider =
                DoubleCheck.provider(JoinClassPresenterFactory.create(joinClassInteractorProvider));
    }

    /**
     * Uses the fragment-side injector rather than the activity one; the only member set is the
     * presenter, and the call returns the same instance it was given.
     */
    private JoinClassFragment injectFragment(JoinClassFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, joinClassPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(JoinClassFragment joinClassFragment) {
        injectFragment(joinClassFragment);
    }


    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing AppComponent is reported here with IllegalStateException, before any provider
         * exists, rather than when the fragment is first injected.
         */
        public JoinClassComponent2 build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new JoinClassComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class AppDependencyProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppDependencyProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Reads the service from the AppComponent each time and throws NullPointerException
            // with this message instead of returning null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
