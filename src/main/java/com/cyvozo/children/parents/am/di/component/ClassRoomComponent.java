/*
 * Wires the classroom screen, where one SocketIOModule2 serves two separate chains. The first
 * chain runs from the application's KidsApiService through a ClassRoomInteractor and the module's
 * binding to ClassRoomContract.Interactor, and then to a ClassRoomPresenter. The second chain
 * gives the same module and the same service to a SocketIOManager. inject places the presenter and
 * the socket manager into a ClassRoomActivity. Unlike several sibling builders, this one has no
 * default module: both the module and the AppComponent must be supplied. Every provider is cached
 * with DoubleCheck, so one component hands out one presenter and one socket manager.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ClassRoomInteractorFactory;
import com.cyvozo.children.parents.am.di.module.SocketIOManagerFactory3;
import com.cyvozo.children.parents.am.di.module.SocketIOModule2;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor_Factory;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter_Factory;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassRoomComponent implements ClassRoomComponent2 {
    private Provider<ClassRoomInteractor> classRoomInteractorProvider;

    private Provider<ClassRoomContract.Interactor> classRoomContractInteractorProvider;

    private Provider<ClassRoomPresenter> classRoomPresenterProvider;

    private Provider<SocketIOManager> socketIoManagerProvider;

    /**
     * The only source of the API service; both the interactor chain and the socket manager read
     * it, so it has to be assigned before either of them.
     */
    private AppDependencyProvider appDependencyProvider;

    private ClassRoomComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.appDependencyProvider = new AppDependencyProvider(builder.appComponent);

        // The concrete interactor is created first, and the module then exposes it as the
        // contract's Interactor type that the presenter factory expects.
        this.classRoomInteractorProvider = DoubleCheck.provider(ClassRoomInteractor_Factory.create(appDependencyProvider));
        this.classRoomContractInteractorProvider =
                DoubleCheck.provider(ClassRoomInteractorFactory.create(builder.classRoomModule,
                                classRoomInteractorProvider));

        this.classRoomPresenterProvider =
                DoubleCheck.provider(ClassRoomPresenter_Factory.create(classRoomContractInteractorProvider));
        // The socket manager gets the service provider directly rather than the interactor, so
        // creating it does not force the presenter chain into being.
        this.socketIoManagerProvider =
                DoubleCheck.provider(SocketIOManagerFactory3.create(builder.classRoomModule,
                                appDependencyProvider));
    }

    /**
     * The presenter is fetched before the socket manager, which means the first call builds the
     * interactor chain first; both results are cached for later calls.
     */
    private ClassRoomActivity injectActivity(ClassRoomActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, classRoomPresenterProvider.get());
        ClassRoomActivity_MembersInjector.injectMSocketIoManager(instance,
                socketIoManagerProvider.get());
        return instance;
    }

    @Override
    public void inject(ClassRoomActivity activity) {
        injectActivity(activity);
    }


    public static final class Builder {
        private SocketIOModule2 classRoomModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is mandatory here: without it, build throws IllegalStateException before even
         * checking the AppComponent, so the module error is the one a caller sees first.
         */
        public ClassRoomComponent2 build() {
            if (classRoomModule == null) {
                throw new IllegalStateException(SocketIOModule2.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ClassRoomComponent(this);
        }

        /**
         * Rejects null right away with NullPointerException, so the null check in build only
         * catches a module that was never set.
         */
        public Builder classRoomModule(SocketIOModule2 classRoomModule) {
            this.classRoomModule = Preconditions.checkNotNull(classRoomModule);
            return this;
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
            // Re-reads the service on every request and throws NullPointerException with this
            // message if the AppComponent returns null.
            return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
