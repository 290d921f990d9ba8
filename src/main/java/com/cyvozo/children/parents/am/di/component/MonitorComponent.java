/*
 * Supplies MonitorFragment with a MonitorPresenter. Each inject builds a new MonitorInteractor
 * from the AppComponent's API service, wraps it in a new presenter and sets it on the fragment
 * through BaseMvpFragmentMembersInjector. Only the AppComponent reference is kept, and nothing is
 * cached between injections.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.MonitorModule;
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorFragment;
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.monitor.MonitorPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class MonitorComponent implements MonitorComponent2 {
  private AppComponent appComponent;

  private MonitorComponent(MonitorBuilder builder) {
    initialize(builder);
  }

  public static MonitorBuilder newBuilder() {
    return new MonitorBuilder();
  }

  private MonitorInteractor monitorInteractor() {
    // A null service raises NullPointerException with the given message before any interactor is
    // built.
    return new MonitorInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private MonitorPresenter monitorPresenter() {
    return new MonitorPresenter(monitorInteractor());
  }

  private void initialize(final MonitorBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  private MonitorFragment bindMonitorFragment(MonitorFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, monitorPresenter());
    return instance;
  }

  @Override
  public void inject(MonitorFragment fragment) {
    bindMonitorFragment(fragment);
  }

  public static final class MonitorBuilder {
    private AppComponent appComponent;

    private MonitorBuilder() {
    }

    @Deprecated
    public MonitorBuilder monitorModule(MonitorModule monitorModule) {
      Preconditions.checkNotNull(monitorModule);
      return this;
    }

    public MonitorBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponent(...) was never called; the component keeps only
     * that reference.
     */
    public MonitorComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MonitorComponent(this);
    }
  }
}
