/*
 * Hand-written component that injects UploadPicActivity with a fresh adapter and the API service.
 * It keeps only the AppComponent from the Builder and has no providers or caching, so each inject
 * call reads the service anew.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter;

import dagger.internal.Preconditions;

public final class UploadPicComponent implements UploadPicActivityComponent {
  private AppComponent appComponent;

  private UploadPicComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(UploadPicActivity activity) {
    injectUploadPicActivity(activity);
  }

  private UploadPicActivity injectUploadPicActivity(UploadPicActivity instance) {
    // A new UploadPicAdapter is created on every inject call.
    UploadPicActivity_MembersInjector.injectMAdapter(instance, new UploadPicAdapter());
    // The service is looked up from AppComponent at inject time; a null result throws
    // NullPointerException after the adapter has already been set.
    UploadPicActivity_MembersInjector.injectMIApiService(instance, Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UploadPicActivityComponent build() {
      // Rejects a Builder without AppComponent, so appComponent is never null in
      // injectUploadPicActivity.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UploadPicComponent(this);
    }
  }
}
