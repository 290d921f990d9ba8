/*
 * Gives a CaptureActivity the service from an AppComponent. The Builder must be handed an
 * AppComponent before build(). Inject then fetches the service and sets it on the activity through
 * CaptureActivityMembersInjector, with no presenter or interactor in between.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivityMembersInjector;

import dagger.internal.Preconditions;

public final class CaptureActivityComponent implements CaptureComponent {
  private AppComponent appComponent;

  private CaptureActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * The service is fetched on each call rather than kept here; a null result throws a
   * NullPointerException with the message below.
   */
  @SuppressWarnings("unchecked")
  private CaptureActivity injectCaptureActivityMembers(CaptureActivity instance) {
    CaptureActivityMembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(CaptureActivity captureActivity) {
    injectCaptureActivityMembers(captureActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public CaptureComponent build() {
      // Reached only when setAppComponent was never called, since that setter already rejects
      // null.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CaptureActivityComponent(this);
    }
  }
}
