/*
 * Wires the image browse screen. The application's KidsApiService feeds an EmptyModel, the module
 * exposes that model as EmptyContract.EmptyDataSource, and the data source feeds an
 * InteractorPresenter. The same module also supplies an ImageBrowseAdapter, and inject places the
 * presenter and the adapter into an ImageBrowseActivity. Builder requires both an
 * ImageBrowseModule and an AppComponent; neither one has a default. Each provider is a
 * DoubleCheck, so repeated inject calls on one component reuse the same presenter and the same
 * adapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ImageBrowseAdapterFactory;
import com.cyvozo.children.parents.am.di.module.ImageBrowseModule;
import com.cyvozo.children.parents.am.home.presenter.InteractorPresenter;
import com.cyvozo.children.parents.am.home.presenter.InteractorPresenterFactory;
import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;
import com.cyvozo.children.parents.am.modules.main.model.EmptyModel;
import com.cyvozo.children.parents.am.modules.main.model.EmptyModelFactory;
import com.cyvozo.children.parents.am.di.module.ImageBrowsePresenterFactory;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity_MembersInjector;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageBrowseComponent implements ImageBrowseComponent2 {
    private Provider<EmptyModel> emptyModelProvider;

    /**
     * Holds the module's EmptyDataSource binding; it is typed by the contract interface rather
     * than by EmptyModel, which is the type of the object the module receives.
     */
    private Provider<EmptyContract.EmptyDataSource> dataSourceProvider;

    private Provider<InteractorPresenter> imageBrowsePresenterProvider;

    private Provider<ImageBrowseAdapter> imageBrowseAdapterProvider;

    /**
     * Turns the AppComponent into a Provider of the service for the model factory; it is assigned
     * first because every later provider depends on it, directly or indirectly.
     */
    private AppDependencyProvider appDependencyProvider;

    private ImageBrowseComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        this.emptyModelProvider = DoubleCheck.provider(EmptyModelFactory.create(appDependencyProvider));
        // Despite the factory's name, the value it supplies here is the data source built from the
        // module and the cached EmptyModel, and it is cached in turn.
        this.dataSourceProvider =
                DoubleCheck.provider(ImageBrowsePresenterFactory.create(builder.imageBrowseModule,
                                emptyModelProvider));

        this.imageBrowsePresenterProvider =
                DoubleCheck.provider(InteractorPresenterFactory.create(dataSourceProvider));
        // The adapter needs only the module, so it can be created without touching the
        // AppComponent's service.
        this.imageBrowseAdapterProvider =
                DoubleCheck.provider(ImageBrowseAdapterFactory.create(builder.imageBrowseModule));
    }

    /**
     * The presenter is obtained first, which triggers the model and the data source on the first
     * call; the adapter comes next from its own cached provider.
     */
    private ImageBrowseActivity injectActivity(ImageBrowseActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, imageBrowsePresenterProvider.get());
        ImageBrowseActivity_MembersInjector.injectAdapter(instance,
                imageBrowseAdapterProvider.get());
        return instance;
    }

    @Override
    public void inject(ImageBrowseActivity imageBrowseActivity) {
        injectActivity(imageBrowseActivity);
    }


    public static final class Builder {
        private ImageBrowseModule imageBrowseModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so a builder with neither value set fails with the module's
         * message, and only then does the AppComponent check run.
         */
        public ImageBrowseComponent2 build() {
            if (imageBrowseModule == null) {
                throw new IllegalStateException(ImageBrowseModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ImageBrowseComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder imageBrowseModule(ImageBrowseModule imageBrowseModule) {
            this.imageBrowseModule = Preconditions.checkNotNull(imageBrowseModule);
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
            // Returns whatever the AppComponent currently provides, checking it on each call; a
            // null result becomes a NullPointerException with this message.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
