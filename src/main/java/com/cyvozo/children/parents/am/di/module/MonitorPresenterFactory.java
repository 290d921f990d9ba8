/*
 * Gives Dagger the monitor contract's Interactor by fetching a MonitorInteractor from its Provider
 * and passing it to MonitorModule's provideMonitorInteractor. get() calls provider, module and
 * null check in order every time. The static proxy, under its own name, makes the same module call
 * with an interactor the caller supplies.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorContract;
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitorPresenterFactory implements Factory<MonitorContract.Interactor> {
  /**
   * The MonitorModule instance used for every binding call, fixed at construction.
   */
  private final MonitorModule module;

  /**
   * Source of the concrete MonitorInteractor; read on each get().
   */
  private final Provider<MonitorInteractor> interactorProvider;

  public MonitorPresenterFactory(
      MonitorModule module, Provider<MonitorInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static MonitorPresenterFactory create(
      MonitorModule module, Provider<MonitorInteractor> interactorProvider) {
    return new MonitorPresenterFactory(module, interactorProvider);
  }

  /** Proxies {@link MonitorModule#provideMonitorInteractor(MonitorInteractor)}. */
  public static MonitorContract.Interactor proxyProvideMonitorPresenter(
      MonitorModule instance, MonitorInteractor interactor) {
    // Whatever provideMonitorInteractor returns is passed on; a null throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        instance.provideMonitorInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MonitorContract.Interactor get() {
    // The interactor is obtained before the module runs, so a failure in building it appears
    // before any module code.
    return Preconditions.checkNotNull(
        module.provideMonitorInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
