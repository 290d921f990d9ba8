/*
 * A stateless Dagger factory: getInstance returns one shared instance, while every get call
 * creates a fresh ClassFilterAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ClassFilterAdapterFactory implements Factory<ClassFilterAdapter> {
  private static final ClassFilterAdapterFactory INSTANCE = new ClassFilterAdapterFactory();

  public static ClassFilterAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ClassFilterAdapter get() {
    return new ClassFilterAdapter();
  }
}
