/*
 * A stateless Dagger factory: getInstance returns one shared instance, and each get creates a new
 * MakeUpCourseAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class MakeUpCourseAdapterFactory implements Factory<MakeUpCourseAdapter> {
  private static final MakeUpCourseAdapterFactory INSTANCE = new MakeUpCourseAdapterFactory();

  public static MakeUpCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public MakeUpCourseAdapter get() {
    return new MakeUpCourseAdapter();
  }
}
