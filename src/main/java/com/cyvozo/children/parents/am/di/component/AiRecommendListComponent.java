/*
 * Hand-written component that builds the presenter for AiRecommendListFragment from a chain of
 * providers. An AppComponent supplies the KidsApiService through CoreComponentProvider,
 * AiRecommendListInteractor_Factory turns that into an AiRecommendListInteractor, and
 * AiRecommendListPresenter_Factory builds the presenter from the interactor provider. Callers go
 * newBuilder(), appComponent(...), build(), then inject(fragment). Later injects on the same
 * component reuse the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListFragment;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListInteractor_Factory;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListPresenter_Factory;
import com.cyvozo.children.parents.am.modules.ailearning.recommend.AiRecommendListInteractor;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AiRecommendListComponent implements AiRecommendListComponent2 {
    /**
     * Wrapped in DoubleCheck, so every get() on this component returns the presenter built by the
     * first one.
     */
    private Provider<AiRecommendListPresenter> presenterProvider;
    private Provider<AiRecommendListInteractor> modelProvider;
    /**
     * Holds only the AppComponent and caches nothing, so each get() asks the AppComponent again.
     */
    private CoreComponentProvider componentProvider;
    
    private AiRecommendListComponent(AiRecommendListComponent.Builder builder) {
        this.initialize(builder);
    }
    
    /**
     * The only way to obtain a Builder, since its constructor is private.
     */
    public static AiRecommendListComponent.Builder newBuilder() {
        return new AiRecommendListComponent.Builder();
    }
    
    /**
     * Order matters: each create(...) receives the field's value at that moment, so assigning a
     * provider after the factory that uses it would pass null onward.
     */
    private void initialize(final AiRecommendListComponent.Builder builder) {
        componentProvider = new CoreComponentProvider(builder.appComponent);
        modelProvider = DoubleCheck.provider(AiRecommendListInteractor_Factory.create(componentProvider));
        presenterProvider = DoubleCheck.provider(AiRecommendListPresenter_Factory.create(this.modelProvider));
    }
    
    @Override
    public void inject(AiRecommendListFragment aiRecommendListFragment) {
        this.injectFragment(aiRecommendListFragment);
    }
    
    private AiRecommendListFragment injectFragment(AiRecommendListFragment instance) {
        // DoubleCheck.provider defers all creation until get(), so the presenter is first built at
        // this call.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }
    
    private static class CoreComponentProvider implements Provider<KidsApiService> {
        private final AppComponent appComponent;
        
        CoreComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        @Override
        public KidsApiService get() {
            // Preconditions.checkNotNull throws NullPointerException with this message if the
            // AppComponent returns null.
            return Preconditions.checkNotNull(this.appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    public static final class Builder {
        private AppComponent appComponent;
        
        private Builder() {
        }
        
        public AiRecommendListComponent.Builder appComponent(AppComponent appComponent) {
            // A null argument fails here with NullPointerException rather than later in build().
            this.appComponent = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }
        
        public AiRecommendListComponent2 build() {
            // Calling build() without appComponent(...) throws IllegalStateException naming
            // AppComponent.
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new AiRecommendListComponent(this);
            }
        }
    }
}
