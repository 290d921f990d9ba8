/*
 * Hand-written component that gives SettingSwitchActivity a MessageSwitchPresenter through a
 * provider chain. CoreComponentProvider reads the KidsApiService from an AppComponent, and
 * MessageSwitchInteractor_Factory wraps it as a MessageSwitchInteractor. InteractorBindingFactory
 * then uses an InteractorBindingModule to expose that interactor as a MessageSwitchContract.Model,
 * and MessageSwitchPresenterFactory builds the presenter from the model. The builder needs an
 * AppComponent and fills in a default module if none is given. After build(), inject(activity)
 * creates the chain lazily and reuses it on later calls.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorBindingFactory;
import com.cyvozo.children.parents.am.di.module.InteractorBindingModule;
import com.cyvozo.children.parents.am.modules.my.ui.SettingSwitchActivity;
import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.interactor.MessageSwitchInteractor;
import com.cyvozo.children.parents.am.interactor.MessageSwitchInteractor_Factory;
import com.cyvozo.children.parents.am.presenter2.MessageSwitchPresenter;
import com.cyvozo.children.parents.am.presenter2.MessageSwitchPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * @ClassName SettingSwitchComponent
 * @package com.cyvozo.children.parents.am.di.component
 */
public final class SettingSwitchComponent implements SettingSwitchComponent2 {
    /**
     * Memoized, so repeated inject calls on one component hand out one presenter.
     */
    private Provider<MessageSwitchPresenter> presenterProvider;
    private CoreComponentProvider componentProvider;
    /**
     * The contract-typed view of the interactor, produced through InteractorBindingModule; it is
     * memoized separately from interactorProvider.
     */
    private Provider<MessageSwitchContract.Model> modelProvider;
    private Provider<MessageSwitchInteractor> interactorProvider;

    private SettingSwitchComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * interactorProvider must be assigned before modelProvider, and modelProvider before
     * presenterProvider, because each create(...) takes the field's value at that moment.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.interactorProvider = DoubleCheck.provider(MessageSwitchInteractor_Factory.create(this.componentProvider));
        // builder.messageSwitchModule is never null here, because build() supplies a default
        // before constructing this component.
        this.modelProvider = DoubleCheck.provider(InteractorBindingFactory.create(builder.messageSwitchModule, this.interactorProvider));
        this.presenterProvider = DoubleCheck.provider(MessageSwitchPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void inject(SettingSwitchActivity activity) {
        this.injectActivity(activity);
    }

    private SettingSwitchActivity injectActivity(SettingSwitchActivity instance) {
        // The first get() here is when the DoubleCheck-wrapped chain first creates its objects.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    private static class CoreComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;

        CoreComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public KidsApiService get() {
            // Checked on each get(); nothing is cached in this wrapper, and a null service throws
            // NullPointerException.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private InteractorBindingModule messageSwitchModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder messageSwitchModule(InteractorBindingModule messageSwitchModule) {
            // An explicit module replaces the default that build() would create; null is rejected
            // with NullPointerException.
            this.messageSwitchModule = Preconditions.checkNotNull(messageSwitchModule);
            return this;
        }

        public SettingSwitchComponent2 build() {
            // The module is optional: an absent one becomes a new InteractorBindingModule, whereas
            // an absent AppComponent throws IllegalStateException below.
            if (this.messageSwitchModule == null) {
                this.messageSwitchModule = new InteractorBindingModule();
            }

            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new SettingSwitchComponent(this);
            }
        }
    }
}
