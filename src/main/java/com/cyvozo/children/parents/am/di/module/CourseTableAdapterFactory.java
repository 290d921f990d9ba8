/*
 * Supplies CourseTableListAdapterImp objects by asking a CourseTableModule for one and rejecting a
 * null result. The factory keeps no cached instance, and provideAdapter constructs a new adapter
 * each time, so every get() call yields a fresh adapter.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseTableAdapterFactory implements Factory<CourseTableListAdapterImp> {
  private final CourseTableModule module;

  public CourseTableAdapterFactory(CourseTableModule module) {
    this.module = module;
  }

  public static CourseTableAdapterFactory create(CourseTableModule module) {
    return new CourseTableAdapterFactory(module);
  }

  /**
   * Static route for callers that already hold a module instance; a null from provideAdapter
   * throws NullPointerException carrying the given message.
   */
  public static CourseTableListAdapterImp proxyProvideAdapter(CourseTableModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CourseTableListAdapterImp get() {
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
