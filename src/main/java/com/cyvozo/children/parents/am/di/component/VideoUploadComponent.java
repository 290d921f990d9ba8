/*
 * Gives a VideoUploadTask its VideoUploadRepository. initialize wraps the AppComponent in a
 * provider of the API service and passes it, with the VideoUploadModule, to VideoSquareApiFactory.
 * The resulting repository provider is cached with DoubleCheck. Injection goes through
 * RepositoryMembersInjector, so the task receives a repository, and all tasks injected by one
 * component share the same repository.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.VideoSquareApiFactory;
import com.cyvozo.children.parents.am.di.module.VideoUploadModule;
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository;
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask;
import com.cyvozo.children.parents.am.modules.videosquare.upload.RepositoryMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class VideoUploadComponent implements VideoUploadComponent2 {
  private Provider<VideoUploadRepository> videoUploadRepositoryProvider;

  private AppComponentProvider appComponentProvider;

  private VideoUploadComponent(VideoUploadBuilder builder) {
    initialize(builder);
  }

  public static VideoUploadBuilder newBuilder() {
    return new VideoUploadBuilder();
  }

  private void initialize(final VideoUploadBuilder builder) {
    // Assigned first because the next line passes it to the repository factory.
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.videoUploadRepositoryProvider = DoubleCheck.provider(VideoSquareApiFactory.create(builder.videoUploadModule, appComponentProvider));
  }

  private VideoUploadTask bindVideoUploadTask(VideoUploadTask instance) {
    // The first inject creates the repository; later tasks get the cached one.
    RepositoryMembersInjector.injectRepository(instance, videoUploadRepositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(VideoUploadTask task) {
    bindVideoUploadTask(task);
  }

  public static final class VideoUploadBuilder {
    private VideoUploadModule videoUploadModule;

    private AppComponent appComponent;

    private VideoUploadBuilder() {
    }

    public VideoUploadBuilder videoUploadModule(VideoUploadModule videoUploadModule) {
      this.videoUploadModule = Preconditions.checkNotNull(videoUploadModule);
      return this;
    }

    public VideoUploadBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * VideoUploadModule defaults to a new instance. Only a missing AppComponent is an error,
     * reported as IllegalStateException.
     */
    public VideoUploadComponent2 build() {
      if (videoUploadModule == null) {
        this.videoUploadModule = new VideoUploadModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VideoUploadComponent(this);
    }
  }

  /**
   * Fetches the service from AppComponent on every get() and turns a null result into a
   * NullPointerException with the given message.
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
