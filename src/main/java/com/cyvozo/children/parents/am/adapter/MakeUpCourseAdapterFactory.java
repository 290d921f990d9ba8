package com.cyvozo.children.parents.am.adapter;

import c.l.g_2;

/**
 * Shared stateless instance; get() returns a new MakeUpCourseAdapter on every call.
 */
public final class MakeUpCourseAdapterFactory implements g_2<MakeUpCourseAdapter> {
  private static final MakeUpCourseAdapterFactory INSTANCE = new MakeUpCourseAdapterFactory();

  public static MakeUpCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public MakeUpCourseAdapter get() {
    return new MakeUpCourseAdapter();
  }
}
