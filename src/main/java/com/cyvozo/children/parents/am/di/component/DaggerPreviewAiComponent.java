/*
 * Implements PreviewAiComponent. The KidsApiService from AppComponent feeds one cached
 * PreviewInteractor, which feeds one cached PreviewPresenter, and inject places that presenter
 * into a PreviewAiActivity through BaseMvpActivityMembersInjector. The Builder's setter is named
 * appComponent and build refuses to proceed without it, after which the constructor builds the
 * chain through initialize.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewInteractor;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewInteractor_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewPresenter_Factory;
import com.cyvozo.children.parents.am.modules.accompany.preview.ai.PreviewAiActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreviewAiComponent implements PreviewAiComponent {
  private Provider<PreviewInteractor> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<PreviewPresenter> presenterProvider;

  private void initialize(final Builder builder) {
    // The interactor comes before the presenter because the presenter factory is given
    // dependencyProvider, and with DoubleCheck each is created at most once per component.
    this.dependencyProvider =
        DoubleCheck.provider(PreviewInteractor_Factory.create(this.appServiceProvider = new AppServiceProvider(builder.appComponent)));

    this.presenterProvider =
        DoubleCheck.provider(PreviewPresenter_Factory.create(dependencyProvider));
  }

  @Override
  public void inject(PreviewAiActivity previewAiActivity) {
    injectPreviewAiActivity(previewAiActivity);
  }

  private PreviewAiActivity injectPreviewAiActivity(PreviewAiActivity instance) {
    // The first get builds both objects, and every later injection through this component gets the
    // same presenter.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerPreviewAiComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // The service is asked for on each get, and a null answer raises NullPointerException with
      // this message.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PreviewAiComponent build() {
      // Checked here because AppServiceProvider would otherwise hold null and fail only on first
      // use.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPreviewAiComponent(this);
    }
  }
}
