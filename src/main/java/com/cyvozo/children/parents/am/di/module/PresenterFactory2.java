/*
 * Supplies CourseTableContract.CourseTableApi by handing a CourseTableApiImpl from its provider to
 * CourseTableModule.provideInteractor, then rejecting a null result with a NullPointerException.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.course.contract.CourseTableContract;
import com.cyvozo.children.parents.course.impl.CourseTableApiImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory2
  implements Factory<CourseTableContract.CourseTableApi>
{
  private final CourseTableModule module;
  /**
   * Fetched once per get(); the factory holds no built API object, so repeated calls may yield
   * separate instances unless this provider reuses one.
   */
  private final Provider<CourseTableApiImpl> interactorProvider;
  
  public PresenterFactory2(CourseTableModule paramCourseTableModule, Provider<CourseTableApiImpl> paramProvider)
  {
    this.module = paramCourseTableModule;
    this.interactorProvider = paramProvider;
  }
  
  public static PresenterFactory2 create(CourseTableModule paramCourseTableModule, Provider<CourseTableApiImpl> paramProvider)
  {
    return new PresenterFactory2(paramCourseTableModule, paramProvider);
  }
  
  /**
   * Same construction as get(), taking the CourseTableApiImpl directly so no provider is needed.
   */
  public static CourseTableContract.CourseTableApi proxyProvidePresenter(CourseTableModule paramCourseTableModule, CourseTableApiImpl paramCourseTableApiImpl)
  {
    return Preconditions.checkNotNull(paramCourseTableModule.provideInteractor(paramCourseTableApiImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public CourseTableContract.CourseTableApi get()
  {
    return Preconditions.checkNotNull(this.module.provideInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
