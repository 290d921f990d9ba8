/*
 * Supplies PosterShareContract.Interactor by taking a PosterShareInteractor from its provider and
 * passing it through PosterShareModule.providerInteractor. A null result throws
 * NullPointerException with the message shown.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareContract.Interactor;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoListPresenterFactory implements Factory<Interactor> {
  private final PosterShareModule module;

  /**
   * Read lazily in get(), so each request fetches the interactor at call time, following that
   * provider's own instance policy.
   */
  private final Provider<PosterShareInteractor> interactorProvider;

  public VideoListPresenterFactory(PosterShareModule module,
      Provider<PosterShareInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static VideoListPresenterFactory create(PosterShareModule module,
      Provider<PosterShareInteractor> interactorProvider) {
    return new VideoListPresenterFactory(module, interactorProvider);
  }

  /**
   * Static entry point for callers that already hold the module and the interactor.
   */
  public static Interactor proxyProvideInteractor(PosterShareModule instance,
      PosterShareInteractor interactor) {
    return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interactor get() {
    return Preconditions.checkNotNull(module.providerInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
