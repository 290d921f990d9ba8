/*
 * Dagger members injector that writes a KidsApiService into the fragment's package-visible
 * apiService field. injectMembers takes a value from the stored provider on each call, while the
 * static injectApiService lets a component pass an instance directly, as DaggerReviewComponent
 * does.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursewareReviewFragment_MembersInjector implements MembersInjector<CoursewareReviewFragment> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CoursewareReviewFragment_MembersInjector(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CoursewareReviewFragment> create(
      Provider<KidsApiService> apiServiceProvider) {
    return new CoursewareReviewFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CoursewareReviewFragment instance) {
    // get() is called once per injection; the provider decides whether that is a new or a shared
    // instance.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(CoursewareReviewFragment instance,
      KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
