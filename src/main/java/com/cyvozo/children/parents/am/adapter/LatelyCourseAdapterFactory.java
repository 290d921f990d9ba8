/*
 * A stateless Dagger factory: getInstance gives one shared instance, and each get call builds a
 * new LatelyCourseAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class LatelyCourseAdapterFactory implements Factory<LatelyCourseAdapter> {
  private static final LatelyCourseAdapterFactory INSTANCE = new LatelyCourseAdapterFactory();

  public static LatelyCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public LatelyCourseAdapter get() {
    return new LatelyCourseAdapter();
  }
}
