package com.cyvozo.children.parents.am.adapter;

import c.l.g_2;

/**
 * Shared stateless instance; get() returns a new ChangeCourseAdapter on every call.
 */
public final class ChangeCourseAdapterFactory implements g_2<ChangeCourseAdapter> {
  private static final ChangeCourseAdapterFactory INSTANCE = new ChangeCourseAdapterFactory();

  public static ChangeCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ChangeCourseAdapter get() {
    return new ChangeCourseAdapter();
  }
}
