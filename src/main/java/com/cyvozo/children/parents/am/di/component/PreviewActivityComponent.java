/*
 * Injects a PreviewPresenter into PreviewActivity. initialize chains three providers in one
 * expression: an AppComponentProvider that reads the API service, a cached PreviewInteractor built
 * by its factory from that provider, and a cached PreviewPresenter built from the interactor
 * provider. Because the presenter is cached, every inject on the same component instance hands out
 * the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewInteractor;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewInteractor_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class PreviewActivityComponent implements CoursewarePreviewComponent {
  private Provider<PreviewPresenter> previewPresenterProvider;

  private AppComponentProvider appComponentProvider;

  private Provider<PreviewInteractor> previewModelProvider;

  private PreviewActivityComponent(PreviewActivityBuilder builder) {
    initialize(builder);
  }

  public static PreviewActivityBuilder newBuilder() {
    return new PreviewActivityBuilder();
  }

  private void initialize(final PreviewActivityBuilder builder) {
    // The inner assignments run first, so appComponentProvider and then previewModelProvider are
    // set before the presenter factory receives them.
    this.previewPresenterProvider = DoubleCheck.provider(PreviewPresenter_Factory.create((previewModelProvider = DoubleCheck.provider(PreviewInteractor_Factory.create((appComponentProvider = new AppComponentProvider(builder.appComponent))))) ));
  }

  private PreviewActivity bindPreviewActivity(PreviewActivity instance) {
    // The first get() creates and caches the presenter; later injections reuse it.
    BaseMvpActivityMembersInjector.injectPresenter(instance, previewPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(PreviewActivity activity) {
    bindPreviewActivity(activity);
  }

  public static final class PreviewActivityBuilder {
    private AppComponent appComponent;

    private PreviewActivityBuilder() {
    }

    public PreviewActivityBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent(...) was never called.
     */
    public CoursewarePreviewComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PreviewActivityComponent(this);
    }
  }

  /**
   * Adapts AppComponent to Provider<KidsApiService>. It asks for the service on each get() and
   * rejects a null result with NullPointerException.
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
