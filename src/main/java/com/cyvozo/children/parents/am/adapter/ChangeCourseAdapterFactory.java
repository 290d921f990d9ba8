/*
 * A stateless Dagger factory: getInstance hands out one shared instance, and each get call builds
 * a new ChangeCourseAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ChangeCourseAdapterFactory implements Factory<ChangeCourseAdapter> {
  private static final ChangeCourseAdapterFactory INSTANCE = new ChangeCourseAdapterFactory();

  public static ChangeCourseAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ChangeCourseAdapter get() {
    return new ChangeCourseAdapter();
  }
}
