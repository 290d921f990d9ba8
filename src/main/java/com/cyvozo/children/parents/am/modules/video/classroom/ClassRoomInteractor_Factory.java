/*
 * Creates a ClassRoomInteractor on each get() call, handing it the KidsApiService currently
 * supplied by the provider. No instance is cached here, so any reuse across calls depends on the
 * component that holds this factory.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassRoomInteractor_Factory implements Factory<ClassRoomInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ClassRoomInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassRoomInteractor get() {
    return new ClassRoomInteractor(apiServiceProvider.get());
  }

  public static ClassRoomInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new ClassRoomInteractor_Factory(apiServiceProvider);
  }
}
