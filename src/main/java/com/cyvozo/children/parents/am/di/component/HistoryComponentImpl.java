/*
 * Injects HistoryActivity with a presenter and an ActivitySummaryDelegate, building both afresh
 * for every injection rather than caching them. Each injection asks AppComponent for the API
 * service, null-checks it, wraps it in a new HistoryActivityInteractor and wraps that in a new
 * HistoryActivityPresenter. The builder's only job is to guarantee an AppComponent, which
 * initialize copies into the component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivityInteractor;
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivityPresenter;
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivity;
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivityMembersInjector;
import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;
import dagger.internal.Preconditions;

public final class HistoryComponentImpl implements HistoryActivityComponent {
  private AppComponent appComponent;

  private HistoryComponentImpl(HistoryComponentBuilder builder) {
    initialize(builder);
  }

  public static HistoryComponentBuilder builder() {
    return new HistoryComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private HistoryActivityInteractor createHistoryInteractor() {
    // Fetches the service at call time, so a null result fails this injection with
    // NullPointerException rather than failing at build time.
    return new HistoryActivityInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private HistoryActivityPresenter createHistoryPresenter() {
    return new HistoryActivityPresenter(createHistoryInteractor());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HistoryComponentBuilder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    injectHistoryActivity(historyActivity);
  }

  private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
    // The presenter is created, and the service fetched, before the delegate is injected, so a
    // failure here leaves the delegate field unset.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, createHistoryPresenter());
    // A plain constructor call; the delegate gets no dependencies from the graph.
    HistoryActivityMembersInjector.injectActivitySummaryDelegate(instance, new ActivitySummaryDelegate());
    return instance;
  }

  public static final class HistoryComponentBuilder {
    private AppComponent appComponent;

    private HistoryComponentBuilder() {
    }

    public HistoryComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public HistoryActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HistoryComponentImpl(this);
    }
  }
}
