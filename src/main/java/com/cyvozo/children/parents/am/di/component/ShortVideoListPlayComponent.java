/*
 * Supplies ShortVideoListPlayActivity with a ListPlayPresenter through
 * BaseMvpActivityMembersInjector. The builder requires an AppComponent, which is wrapped in an
 * AppComponentProvider so the interactor factory can fetch the API service from it. Both providers
 * are cached per component, so repeated injections from one component return the same presenter,
 * and a new component is needed for a new one.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ListPlayInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ListPlayInteractorFactory;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ListPlayPresenter;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ListPlayPresenterFactory;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ShortVideoListPlayActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ShortVideoListPlayComponent implements ShortVideoListPlayComponent2 {
  private Provider<ListPlayPresenter> listPlayPresenterProvider;

  private Provider<ListPlayInteractor> listPlayInteractorProvider;

  private AppComponentProvider appComponentProvider;

  private ShortVideoListPlayComponent(ShortVideoListPlayBuilder builder) {
    initialize(builder);
  }

  public static ShortVideoListPlayBuilder newBuilder() {
    return new ShortVideoListPlayBuilder();
  }

  private void initialize(final ShortVideoListPlayBuilder builder) {
    // listPlayPresenterProvider yields the ListPlayPresenter, and listPlayInteractorProvider yields
    // the ListPlayInteractor it is built from. Both are created lazily, once each.
    this.listPlayPresenterProvider = DoubleCheck.provider(ListPlayPresenterFactory.create((listPlayInteractorProvider = DoubleCheck.provider(ListPlayInteractorFactory.create((appComponentProvider = new AppComponentProvider(builder.appComponent))))) ));
  }

  private ShortVideoListPlayActivity bindShortVideoListPlayActivity(ShortVideoListPlayActivity instance) {
    // The first inject triggers creation; a later inject of another activity reuses the presenter
    // already built.
    BaseMvpActivityMembersInjector.injectPresenter(instance, listPlayPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ShortVideoListPlayActivity shortVideoListPlayActivity) {
    bindShortVideoListPlayActivity(shortVideoListPlayActivity);
  }

  public static final class ShortVideoListPlayBuilder {
    private AppComponent appComponent;

    private ShortVideoListPlayBuilder() {
    }

    public ShortVideoListPlayBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if the AppComponent was never supplied.
     */
    public ShortVideoListPlayComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ShortVideoListPlayComponent(this);
    }
  }

  /**
   * Forwards to AppComponent.getServiceProvider() on every get() and throws NullPointerException
   * with the given message when it returns null.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
