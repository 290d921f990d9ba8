/*
 * Hand-written component that injects MessageDetailActivity with a MessageDetailPresenter.
 * CoreComponentProvider pulls the KidsApiService from the AppComponent, MessageListModelFactory
 * turns it into a MessageListModel, and MessageListPresenterFactory builds the presenter from that
 * model provider. Callers build it through newBuilder(), appComponent(...) and build(), then call
 * injectMessageDetailActivity(...). The model and presenter are created on first use and then
 * reused.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.am.modules.main.model.MessageListModel;
import com.cyvozo.children.parents.am.modules.main.model.MessageListModelFactory;
import com.cyvozo.children.parents.am.home.presenter.MessageDetailPresenter;
import com.cyvozo.children.parents.am.home.presenter.MessageListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageDetailComponent implements MessageDetailComponent2 {
    /**
     * DoubleCheck memoizes this, so each activity injected by one component instance gets the same
     * presenter.
     */
    private Provider<MessageDetailPresenter> presenterProvider;
    /**
     * One MessageListModel per component, created on first need.
     */
    private Provider<MessageListModel> modelProvider;
    private CoreComponentProvider componentProvider;

    private MessageDetailComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Assignment order follows the dependency chain, because each factory receives the previous
     * provider's current field value.
     */
    private void initialize(final Builder builder) {
        this.componentProvider = new CoreComponentProvider(builder.appComponent);
        this.modelProvider = DoubleCheck.provider(MessageListModelFactory.create(this.componentProvider));
        this.presenterProvider = DoubleCheck.provider(MessageListPresenterFactory.create(this.modelProvider));
    }

    @Override
    public void injectMessageDetailActivity(MessageDetailActivity messageDetailActivity) {
        this.injectActivity(messageDetailActivity);
    }

    private MessageDetailActivity injectActivity(MessageDetailActivity instance) {
        // The presenter is first created at this get(), since DoubleCheck defers construction
        // until then.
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
            // Throws NullPointerException with this message if the AppComponent returns null.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null AppComponent is rejected immediately with NullPointerException.
            this.appComponent = (AppComponent)Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MessageDetailComponent2 build() {
            // Fails with IllegalStateException when appComponent(...) was never called.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new MessageDetailComponent(this);
            }
        }
    }
}
