/*
 * Hand-written component that injects SecretSettingFragment with a LittleTeacherPresenter and is
 * handed out as a SettingLittleTeacherComponent. It keeps only the AppComponent and holds no
 * providers, so every inject call builds a new LittleTeacherInteractor and a new
 * LittleTeacherPresenter. Use newBuilder().appComponent(...).build(), then inject(fragment).
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.preview.SecretSettingFragment;
import com.cyvozo.children.parents.am.interactor.LittleTeacherInteractor;
import com.cyvozo.children.parents.am.presenter2.LittleTeacherPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class SecretSettingComponent implements SettingLittleTeacherComponent {
    /**
     * The only state, read again on every injection.
     */
    private AppComponent appComponent;

    private SecretSettingComponent(SecretSettingComponent.Builder builder) {
        this.initialize(builder);
    }

    public static SecretSettingComponent.Builder newBuilder() {
        return new SecretSettingComponent.Builder();
    }

    /**
     * Asks AppComponent for the KidsApiService on each call; a null result throws
     * NullPointerException with the given message.
     */
    private LittleTeacherInteractor provideSecretSettingModel() {
        return new LittleTeacherInteractor(Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Nothing is cached, so two inject calls yield two distinct presenters, each with its own
     * interactor.
     */
    private LittleTeacherPresenter provideSecretSettingPresenter() {
        return new LittleTeacherPresenter(this.provideSecretSettingModel());
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(SecretSettingFragment fragment) {
        this.injectFragment(fragment);
    }

    private SecretSettingFragment injectFragment(SecretSettingFragment instance) {
        // The presenter is built fresh at this point and handed to BaseMvpFragmentMembersInjector.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, this.provideSecretSettingPresenter());
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public SecretSettingComponent.Builder appComponent(AppComponent appComponent) {
            // Null is rejected here with NullPointerException.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public SettingLittleTeacherComponent build() {
            // build() throws IllegalStateException if appComponent(...) was skipped.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new SecretSettingComponent(this);
            }
        }
    }
}
