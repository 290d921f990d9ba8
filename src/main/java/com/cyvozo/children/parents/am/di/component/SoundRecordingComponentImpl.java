/*
 * Wires SoundRecordingFragment's presenter through four linked providers: a wrapper fetching the
 * API service from AppComponent, a SoundRecordInteractor built on it, a
 * SoundRecordContract.SoundRecordInteractorContract made by SoundRecordPresenterFactory from the
 * module and that interactor, and a SoundRecordPresenter built on the contract. The builder
 * defaults the SoundRecordModule and demands an AppComponent. Everything past the service wrapper
 * is cached, so inject gives each fragment served by one component the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.SoundRecordModule;
import com.cyvozo.children.parents.am.di.module.SoundRecordPresenterFactory;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordContract;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordInteractor;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordInteractor_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordPresenter;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordPresenter_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordingFragment;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SoundRecordingComponentImpl implements SoundRecordingComponent {
  private AppComponentContextProvider contextProvider;

  private Provider<SoundRecordInteractor> interactorProvider;

  private Provider<SoundRecordContract.SoundRecordInteractorContract> interactorContractProvider;

  private Provider<SoundRecordPresenter> presenterProvider;

  private SoundRecordingComponentImpl(SoundRecordingComponentBuilder builder) {
    initialize(builder);
  }

  public static SoundRecordingComponentBuilder builder() {
    return new SoundRecordingComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SoundRecordingComponentBuilder builder) {
    // Assigned first because the interactor factory below is created with this wrapper.
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // The interactor must exist before interactorContractProvider, whose factory captures it at
    // creation.
    this.interactorProvider = DoubleCheck.provider(SoundRecordInteractor_Factory.create(contextProvider));
    // builder.soundRecordingModule is non-null here because build() fills in a default; this
    // provider must also exist before presenterProvider is created on the next line.
    this.interactorContractProvider = DoubleCheck.provider(SoundRecordPresenterFactory.create(builder.soundRecordingModule, interactorProvider));
    this.presenterProvider = DoubleCheck.provider(SoundRecordPresenter_Factory.create(interactorContractProvider));
  }

  @Override
  public void inject(SoundRecordingFragment soundRecordingFragment) {
    injectSoundRecordingFragment(soundRecordingFragment);
  }

  private SoundRecordingFragment injectSoundRecordingFragment(SoundRecordingFragment instance) {
    // The first get() builds the interactor, the contract and the presenter in that order. An
    // exception along the way escapes inject, and the next call tries again, since a failed get()
    // caches nothing.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class SoundRecordingComponentBuilder {
    private SoundRecordModule soundRecordingModule;

    private AppComponent appComponent;

    private SoundRecordingComponentBuilder() {
    }

    public SoundRecordingComponentBuilder soundRecordingModule(SoundRecordModule soundRecordingModule) {
      // Passing null fails immediately; to get the default module, skip this call instead.
      this.soundRecordingModule = Preconditions.checkNotNull(soundRecordingModule);
      return this;
    }

    public SoundRecordingComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SoundRecordingComponent build() {
      // The default module is created with its no-argument constructor, so callers need not supply
      // one.
      if (soundRecordingModule == null) {
        this.soundRecordingModule = new SoundRecordModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SoundRecordingComponentImpl(this);
    }
  }

  private static class AppComponentContextProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Re-queries AppComponent on each call and throws NullPointerException with this message
      // when the service is null.
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
