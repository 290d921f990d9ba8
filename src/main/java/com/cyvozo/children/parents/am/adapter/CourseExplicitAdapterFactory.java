/*
 * A stateless Dagger factory: one shared instance comes from getInstance, and each get call
 * returns a new CourseExplicitAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class CourseExplicitAdapterFactory implements Factory<CourseExplicitAdapter> {
  private static final CourseExplicitAdapterFactory INSTANCE = new CourseExplicitAdapterFactory();

  public static CourseExplicitAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public CourseExplicitAdapter get() {
    return new CourseExplicitAdapter();
  }
}
