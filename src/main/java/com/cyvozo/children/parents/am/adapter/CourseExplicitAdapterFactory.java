package com.cyvozo.children.parents.am.adapter;

import c.l.g_2;

/**
 * Shared stateless instance; get() returns a new CourseExplicitAdapter on every call.
 */
public final class CourseExplicitAdapterFactory implements g_2<CourseExplicitAdapter> {
  private static final CourseExplicitAdapterFactory INSTANCE = new CourseExplicitAdapterFactory();

  public static CourseExplicitAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public CourseExplicitAdapter get() {
    return new CourseExplicitAdapter();
  }
}
