/*
 * Wires an AiClassRoomActivity with an AiCoursewarePresenter and a SocketIOManager, both built on
 * the app's KidsApiService. The Builder requires both a SocketIOModule and an AppComponent.
 * initialize chains the providers in dependency order: a SessionProvider reading the service from
 * AppComponent, a course-ware repository on top of it, the presenter on top of the repository, and
 * the socket manager built from the module plus the same SessionProvider. Every provider except
 * SessionProvider is wrapped in DoubleCheck, so one component instance hands the same repository,
 * presenter and socket manager to every inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.SocketIOManagerFactory2;
import com.cyvozo.children.parents.am.di.module.SocketIOModule;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivityInjector;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;
import com.cyvozo.children.parents.am.repository.CourseWareRepositoryFactory;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenter;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAiClassRoomComponent implements AiClassRoomComponent {
  private SessionProvider sessionProvider;

  private Provider<CourseWareRepository> courseWareRepositoryProvider;

  private Provider<AiCoursewarePresenter> aiCoursewarePresenterProvider;

  private Provider<SocketIOManager> socketIoManagerProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.courseWareRepositoryProvider = DoubleCheck.provider(CourseWareRepositoryFactory.create(sessionProvider));
    // This must follow the repository assignment. The field's current value is passed here, so
    // reordering these lines would hand the presenter factory a null provider.
    this.aiCoursewarePresenterProvider =
        DoubleCheck.provider(AiCoursewarePresenterFactory.create(courseWareRepositoryProvider));
    this.socketIoManagerProvider =
        DoubleCheck.provider(SocketIOManagerFactory2.create(builder.aiClassRoomModule, sessionProvider));
  }

  /**
   * Sets the presenter through the shared MVP base-class injector and the socket manager through
   * the activity's own injector. Both values come from memoized providers, so repeated injections
   * receive the same objects.
   */
  private AiClassRoomActivity injectAiClassRoomActivity(AiClassRoomActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, aiCoursewarePresenterProvider.get());
    AiClassRoomActivityInjector.injectSocketIoManager(instance, socketIoManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(AiClassRoomActivity activity) {
    injectAiClassRoomActivity(activity);
  }

  private DaggerAiClassRoomComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private SocketIOModule aiClassRoomModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder aiClassRoomModule(SocketIOModule aiClassRoomModule) {
      this.aiClassRoomModule = Preconditions.checkNotNull(aiClassRoomModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiClassRoomComponent build() {
      if (aiClassRoomModule == null) {
        throw new IllegalStateException(SocketIOModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAiClassRoomComponent(this);
    }
  }

  /**
   * Bridges AppComponent to a Provider so that factories can depend on the API service. It does
   * not cache: each get() asks AppComponent again and fails with a NullPointerException if the
   * result is null.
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
