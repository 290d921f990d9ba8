/*
 * Fills a SuperviseActivity with a SupervisePresenter and a SocketIOManager. The Builder needs
 * both a SocketModule2 and an AppComponent and throws an IllegalStateException if either is
 * missing. initialize makes a SessionProvider over AppComponent's API service and feeds it to two
 * memoized chains: interactor then presenter, and, together with the module, the socket manager.
 * Both chains share that SessionProvider, and DoubleCheck makes each resulting object a single
 * instance per component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.SocketIOManagerFactory;
import com.cyvozo.children.parents.am.di.module.SocketModule2;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor_Factory;
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter;
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSuperviseComponent implements SuperviseComponent {
  private SessionProvider sessionProvider;

  private Provider<SuperviseInteractor> interactorProvider;

  private Provider<SupervisePresenter> presenterProvider;

  private Provider<SocketIOManager> socketIoManagerProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    // Assigned before presenterProvider because the presenter factory captures this field's value.
    // In the other order it would capture null.
    this.interactorProvider = DoubleCheck.provider(SuperviseInteractor_Factory.create(sessionProvider));
    this.presenterProvider = DoubleCheck.provider(SupervisePresenter_Factory.create(interactorProvider));
    this.socketIoManagerProvider =
        DoubleCheck.provider(SocketIOManagerFactory.create(builder.socketModule, sessionProvider));
  }

  private SuperviseActivity injectSuperviseActivity(SuperviseActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The socket manager comes from a memoized provider, so all activities injected by one
    // component share a single SocketIOManager.
    SuperviseActivity_MembersInjector.injectMSocketIoManager(instance, socketIoManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(SuperviseActivity activity) {
    injectSuperviseActivity(activity);
  }

  private DaggerSuperviseComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private SocketModule2 socketModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The public setter is named superviseModule, but it fills socketModule, which is the field
     * that build() checks and SocketIOManagerFactory reads.
     */
    public Builder superviseModule(SocketModule2 superviseModule) {
      this.socketModule = Preconditions.checkNotNull(superviseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Unlike the builders that fall back to a default module, this one treats a missing
     * SocketModule2 as an error, just as it does a missing AppComponent.
     */
    public SuperviseComponent build() {
      if (socketModule == null) {
        throw new IllegalStateException(SocketModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSuperviseComponent(this);
    }
  }

  /**
   * Delegates every get() to AppComponent.getServiceProvider() without caching, and throws a
   * NullPointerException if that returns null.
   */
  private static class SessionProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
