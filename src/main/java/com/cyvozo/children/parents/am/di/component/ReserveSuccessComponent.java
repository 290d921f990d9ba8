/*
 * Injects ReserveSuccessFragment with a ReserveSuccessPresenter without any memoized providers.
 * The Builder requires an AppComponent, which initialize simply stores. Each inject call builds a
 * new ReserveSuccessInteractor from the KidsApiService read from AppComponent at that moment,
 * wraps it in a new presenter and sets it on the fragment. Two fragments injected by one component
 * therefore never share a presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ReserveSuccessModule;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveSuccessFragment;
import com.cyvozo.children.parents.am.modules.main.model.ReserveSuccessInteractor;
import com.cyvozo.children.parents.am.home.presenter.ReserveSuccessPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class ReserveSuccessComponent implements ReserveSuccessComponent2 {
    private AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null getServiceProvider result throws NullPointerException here, before any presenter
     * exists, so the fragment is left uninjected.
     */
    private ReserveSuccessInteractor createReserveSuccessInteractor() {
        return new ReserveSuccessInteractor(Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    private ReserveSuccessPresenter createReserveSuccessPresenter() {
        return new ReserveSuccessPresenter(createReserveSuccessInteractor());
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(ReserveSuccessFragment fragment) {
        injectReserveSuccessFragment(fragment);
    }

    private ReserveSuccessFragment injectReserveSuccessFragment(ReserveSuccessFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, createReserveSuccessPresenter());
        return instance;
    }

    private ReserveSuccessComponent(Builder builder) {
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

        /**
         * A missing AppComponent throws IllegalStateException here rather than during inject.
         */
        public ReserveSuccessComponent2 build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReserveSuccessComponent(this);
        }

        /**
         * Rejects null and otherwise discards the module; nothing in this component reads
         * ReserveSuccessModule.
         */
        @Deprecated
        public Builder reserveSuccessModule(ReserveSuccessModule reserveSuccessModule) {
            Preconditions.checkNotNull(reserveSuccessModule);
            return this;
        }
    }
}
