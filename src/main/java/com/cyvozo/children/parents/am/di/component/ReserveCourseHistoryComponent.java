/*
 * Injects ReserveCourseHistoryActivity with a presenter and a list adapter. The Builder needs only
 * an AppComponent. initialize chains DoubleCheck-memoized providers from the app's KidsApiService
 * to ReserveHistoryModel to ReserveHistoryPresenter. During inject the presenter comes from that
 * chain, while the adapter is constructed directly. As a result the presenter is shared across
 * inject calls on one component, but each call makes a new ReserveCourseHistoryAdapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.main.model.ReserveHistoryModel;
import com.cyvozo.children.parents.am.modules.main.model.ReserveHistoryModelFactory;
import com.cyvozo.children.parents.am.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.children.parents.am.home.presenter.ReserveHistoryPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ReserveCourseHistoryComponent implements ReserveCourseHistoryComponent2 {
    private Provider<ReserveHistoryModel> modelProvider;

    private Provider<ReserveHistoryPresenter> presenterProvider;

    private AppComponentProvider appComponentProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The model provider must exist before the presenter factory receives it; no service lookup
     * happens until the presenter is first fetched.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.appComponent);

        this.modelProvider = DoubleCheck.provider(ReserveHistoryModelFactory.create(this.appComponentProvider));

        this.presenterProvider = DoubleCheck.provider(ReserveHistoryPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(ReserveCourseHistoryActivity reserveCourseHistoryActivity) {
        injectReserveCourseHistoryActivity(reserveCourseHistoryActivity);
    }

    /**
     * The presenter is set first, through the shared BaseMvpActivity injector, and then the
     * adapter, through the activity's own injector.
     */
    private ReserveCourseHistoryActivity injectReserveCourseHistoryActivity(ReserveCourseHistoryActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        // Not memoized: two activities injected by one component each get their own adapter even
        // though they share a presenter.
        ReserveCourseHistoryActivity_MembersInjector.injectAdapter(instance, new ReserveCourseHistoryAdapter());
        return instance;
    }

    private ReserveCourseHistoryComponent(Builder builder) {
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
         * A missing AppComponent throws IllegalStateException; there is no module to default.
         */
        public ReserveCourseHistoryComponent2 build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReserveCourseHistoryComponent(this);
        }
    }

    /**
     * Each get re-reads getServiceProvider and throws NullPointerException if it returns null.
     */
    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
