/*
 * Resolves WebPageContract.WebPageModel by asking its repository provider for an instance and
 * passing that to ProjectInteractorModule.provideInteractor, which returns it unchanged. A null
 * result throws NullPointerException instead of being handed to the caller.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.webpage.contract.WebPageContract.WebPageModel;
import com.cyvozo.children.parents.am.tmallsign.repository.ScopedTmallSignRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectInteractorFactory implements Factory<WebPageModel> {
  private final ProjectInteractorModule module;

  /**
   * Queried only when get() runs, so the repository is looked up per call under that provider's
   * own instance rules.
   */
  private final Provider<ScopedTmallSignRepository> interactorProvider;

  public ProjectInteractorFactory(ProjectInteractorModule module,
      Provider<ScopedTmallSignRepository> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static ProjectInteractorFactory create(ProjectInteractorModule module,
      Provider<ScopedTmallSignRepository> interactorProvider) {
    return new ProjectInteractorFactory(module, interactorProvider);
  }

  /**
   * Static path for callers that already hold both the module and the repository.
   */
  public static WebPageModel proxyProvideInteractor(ProjectInteractorModule instance,
      ScopedTmallSignRepository interactor) {
    return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WebPageModel get() {
    return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
