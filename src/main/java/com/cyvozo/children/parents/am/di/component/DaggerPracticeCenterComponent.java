/*
 * Injects a PracticeCenterActivity with a TopicPracticePresenterImpl and a
 * PracticeCenterAdapterImp. initialize chains memoized providers: a SessionProvider reading the
 * API service from AppComponent feeds TopicLessonRepositoryImpl, PracticeCenterPresenterFactory
 * uses the module to expose that as TopicLessonContract.TopicLessonRepository, and the presenter
 * is built on that repository. The same PracticeCenterModule instance also supplies the adapter,
 * so one module backs both bindings. The Builder supplies a default module when none is set but
 * requires an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.PracticeCenterAdapterFactory;
import com.cyvozo.children.parents.am.di.module.PracticeCenterModule;
import com.cyvozo.children.parents.am.di.module.PracticeCenterPresenterFactory;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity_MembersInjector;
import com.cyvozo.children.parents.am.contract2.TopicLessonContract;
import com.cyvozo.children.parents.am.presenter.TopicLessonRepositoryImpl;
import com.cyvozo.children.parents.am.presenter.TopicLessonRepositoryImplFactory;
import com.cyvozo.children.parents.am.lesson.presenter.TopicPracticePresenterImpl;
import com.cyvozo.children.parents.am.lesson.presenter.TopicPracticePresenterImplFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPracticeCenterComponent implements PracticeCenterComponent {
  private SessionProvider sessionProvider;

  /**
   * Holds the concrete repository. The interface-typed provider below is derived from this
   * provider rather than from the service directly.
   */
  private Provider<TopicLessonRepositoryImpl> topicLessonRepositoryImplProvider;

  private Provider<TopicLessonContract.TopicLessonRepository> topicLessonRepositoryProvider;

  private Provider<TopicPracticePresenterImpl> topicPracticePresenterProvider;

  private Provider<PracticeCenterAdapterImp> adapterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    this.topicLessonRepositoryImplProvider =
        DoubleCheck.provider(TopicLessonRepositoryImplFactory.create(sessionProvider));
    // Must come after topicLessonRepositoryImplProvider is assigned, because the field's value is
    // captured here. In the reverse order the factory would receive null.
    this.topicLessonRepositoryProvider =
        DoubleCheck.provider(PracticeCenterPresenterFactory.create(
            builder.practiceCenterModule, topicLessonRepositoryImplProvider));
    this.topicPracticePresenterProvider =
        DoubleCheck.provider(TopicPracticePresenterImplFactory.create(topicLessonRepositoryProvider));
    this.adapterProvider =
        DoubleCheck.provider(PracticeCenterAdapterFactory.create(builder.practiceCenterModule));
  }

  /**
   * The presenter goes in through the shared MVP LCE base injector and the adapter through the
   * activity's own injector. Both come from DoubleCheck providers, so re-injection reuses them.
   */
  private PracticeCenterActivity injectPracticeCenterActivity(PracticeCenterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, topicPracticePresenterProvider.get());
    PracticeCenterActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  @Override
  public void inject(PracticeCenterActivity practiceCenterActivity) {
    injectPracticeCenterActivity(practiceCenterActivity);
  }

  private DaggerPracticeCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private PracticeCenterModule practiceCenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder practiceCenterModule(PracticeCenterModule lessonDetailsModule) {
      this.practiceCenterModule = Preconditions.checkNotNull(lessonDetailsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by new PracticeCenterModule(), while a missing AppComponent
     * throws an IllegalStateException. The setters already reject null arguments.
     */
    public PracticeCenterComponent build() {
      if (practiceCenterModule == null) {
        this.practiceCenterModule = new PracticeCenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPracticeCenterComponent(this);
    }
  }

  /**
   * Each get() asks AppComponent again and throws a NullPointerException with the message below if
   * the service is null. It holds no cache of its own.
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
