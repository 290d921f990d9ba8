/*
 * Injects TopicFilterFragment with a TopicFilterPresenter built fresh on every inject call. The
 * Builder requires an AppComponent, which initialize stores without wiring any providers.
 * injectTopicFilterFragment calls createTopicFilterPresenter, which wraps a new
 * TopicFilterInteractor holding the KidsApiService read from AppComponent at that moment.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterFragment;
import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterInteractor;
import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class TopicFilterComponent implements TopicFilterFragmentComponent {
    private AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null getServiceProvider result throws NullPointerException before the presenter is built,
     * leaving the fragment without one.
     */
    private TopicFilterInteractor createTopicFilterInteractor() {
        return new TopicFilterInteractor(Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    }

    private TopicFilterPresenter createTopicFilterPresenter() {
        return new TopicFilterPresenter(createTopicFilterInteractor());
    }

    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public void inject(TopicFilterFragment topicFilterFragment) {
        injectTopicFilterFragment(topicFilterFragment);
    }

    /**
     * Nothing is cached, so two fragments injected by the same component get separate presenters
     * and interactors.
     */
    private TopicFilterFragment injectTopicFilterFragment(TopicFilterFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, createTopicFilterPresenter());
        return instance;
    }

    private TopicFilterComponent(Builder builder) {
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
         * A missing AppComponent throws IllegalStateException here; there are no modules to set.
         */
        public TopicFilterFragmentComponent build() {
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TopicFilterComponent(this);
        }
    }
}
