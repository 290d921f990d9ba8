/*
 * Injects MoreTestLessonActivity with a presenter and an adapter drawn from two sources. The
 * MoreTestLessonModule supplies the adapter through MoreTestLessonAdapterFactory, and AppComponent
 * supplies the KidsApiService behind the interactor. Both must be given to the Builder, and build
 * rejects a missing one with IllegalStateException, checking the module first. The adapter is
 * cached per component by DoubleCheck, while a fresh interactor and presenter are created on every
 * inject.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.MoreTestLessonAdapterFactory;
import com.cyvozo.children.parents.am.di.module.MoreTestLessonModule;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonActivity;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonActivityMembersInjector;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonAdapter;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonInteractor;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreTestLessonComponentImpl implements MoreTestLessonComponent {
  /**
   * Cached: the first get() builds the adapter from the module, and later calls return that same
   * adapter.
   */
  private Provider<MoreTestLessonAdapter> moreTestLessonAdapterProvider;

  /**
   * Kept so provideInteractor can ask for the API service at injection time rather than at build
   * time.
   */
  private AppComponent appComponent;

  private MoreTestLessonComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;

    this.moreTestLessonAdapterProvider =
        DoubleCheck.provider(MoreTestLessonAdapterFactory.create(builder.moreTestLessonModule));
  }

  @Override
  public void inject(MoreTestLessonActivity activity) {
    injectMoreTestLessonActivity(activity);
  }

  private MoreTestLessonActivity injectMoreTestLessonActivity(MoreTestLessonActivity instance) {
    // Each call builds a new presenter, so two activities injected by one component get separate
    // presenters but share the same adapter.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, providePresenter());
    MoreTestLessonActivityMembersInjector.injectAdapter(
        instance, moreTestLessonAdapterProvider.get());
    return instance;
  }

  private MoreTestLessonInteractor provideInteractor() {
    return new MoreTestLessonInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private MoreTestLessonPresenter providePresenter() {
    return new MoreTestLessonPresenter(provideInteractor());
  }

  public static final class Builder {
    private MoreTestLessonModule moreTestLessonModule;

    private AppComponent appComponent;

    private Builder() {}

    public MoreTestLessonComponent build() {
      // No default module is created here; the caller must pass one to moreTestLessonModule(...)
      // before build.
      if (moreTestLessonModule == null) {
        throw new IllegalStateException(MoreTestLessonModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MoreTestLessonComponentImpl(this);
    }

    public Builder moreTestLessonModule(MoreTestLessonModule moreTestLessonModule) {
      this.moreTestLessonModule = Preconditions.checkNotNull(moreTestLessonModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
