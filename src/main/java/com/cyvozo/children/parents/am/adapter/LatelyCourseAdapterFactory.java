package com.cyvozo.children.parents.am.adapter;

import c.l.g_2;

/**
 * Shared stateless instance; get() returns a new LatelyCourseAdapter on every call.
 */
public final class LatelyCourseAdapterFactory implements g_2<LatelyCourseAdapter> {
  private static final LatelyCourseAdapterFactory INSTANCE = new LatelyCourseAdapterFactory();

  public static LatelyCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public LatelyCourseAdapter get() {
    return new LatelyCourseAdapter();
  }
}
