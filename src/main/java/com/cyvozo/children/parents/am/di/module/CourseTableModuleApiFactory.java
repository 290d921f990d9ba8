package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.course.contract.CourseTableContract.CourseTableApi;
import com.cyvozo.children.parents.course.impl.CourseTableApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides CourseTableApi through CourseTableModule.provideInteractor, over the implementation the
 * provider gives. Nothing is cached here.
 */
public final class CourseTableModuleApiFactory implements Factory<CourseTableApi> {
  private final CourseTableModule module;

  private final Provider<CourseTableApiImpl> interactorProvider;

  public CourseTableModuleApiFactory(CourseTableModule module, Provider<CourseTableApiImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseTableApi get() {
    return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CourseTableModuleApiFactory create(CourseTableModule module, Provider<CourseTableApiImpl> interactorProvider) {
    return new CourseTableModuleApiFactory(module, interactorProvider);
  }
}
