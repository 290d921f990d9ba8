package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordContract;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SoundRecordContract.SoundRecordInteractorContract by taking a SoundRecordInteractor
 * from interactorProvider and passing it through SoundRecordModule.provideSoundRecordInteractor.
 * The get method does both steps on each call. The static proxyProvidePresenter does the same with
 * an interactor the caller already holds.
 */
public final class SoundRecordPresenterFactory implements Factory<SoundRecordContract.SoundRecordInteractorContract> {
    private final SoundRecordModule module;

    private final Provider<SoundRecordInteractor> interactorProvider;

    public SoundRecordPresenterFactory(SoundRecordModule module,
                                       Provider<SoundRecordInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public SoundRecordContract.SoundRecordInteractorContract get() {
        // SoundRecordModule.provideSoundRecordInteractor returns its argument, so this check
        // throws NullPointerException only when interactorProvider.get returns null. Any AppScope
        // reuse has to come from whatever wraps this factory, since nothing here caches.
        return Preconditions.checkNotNull(module
                .provideSoundRecordInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SoundRecordPresenterFactory create(SoundRecordModule module,
                                                     Provider<SoundRecordInteractor> interactorProvider) {
        return new SoundRecordPresenterFactory(module, interactorProvider);
    }

    public static SoundRecordContract.SoundRecordInteractorContract proxyProvidePresenter(SoundRecordModule instance, SoundRecordInteractor interactor) {
        return Preconditions.checkNotNull(instance.provideSoundRecordInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
