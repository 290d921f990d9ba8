/*
 * Supplies a ParentTestDetailActivity with its presenter without caching anything. Each inject
 * call builds a new ParentTestDetailPresenter around a new ParentTestDetailInteractor, which is in
 * turn created from the service the AppComponent returns at that moment. The component keeps only
 * the AppComponent that Builder passes in, so Builder must have one before build succeeds.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailActivity;
import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailInteractor;
import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.Preconditions;

public final class ParentTestDetailComponent implements ParentTestDetailComponent2 {
    private AppComponent appComponent;

    private ParentTestDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fetches the service anew each time this runs and throws NullPointerException with this
     * message if it is null, so a presenter is never built with a null service.
     */
    private ParentTestDetailInteractor provideInteractor() {
        return new ParentTestDetailInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a fresh interactor for every presenter, so no two presenters ever share an
     * interactor.
     */
    private ParentTestDetailPresenter provideTestDetailPresenter() {
        return new ParentTestDetailPresenter(provideInteractor());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appComponent = builder.appComponent;
    }

    /**
     * Because nothing is cached, injecting two activities gives them two independent presenters,
     * each with its own interactor.
     */
    private ParentTestDetailActivity injectActivity(ParentTestDetailActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, provideTestDetailPresenter());
        return instance;
    }

    @Override
    public void inject(ParentTestDetailActivity activity) {
        injectActivity(activity);
    }


    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public ParentTestDetailComponent2 build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ParentTestDetailComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
