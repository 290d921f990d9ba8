package com.cyvozo.children.parents.am.adapter;

import c.l.g_2;

/**
 * Shared stateless instance; get() builds a fresh ClassFilterAdapter each call.
 */
public final class ClassFilterAdapterFactory implements g_2<ClassFilterAdapter> {
  private static final ClassFilterAdapterFactory INSTANCE = new ClassFilterAdapterFactory();

  public static ClassFilterAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ClassFilterAdapter get() {
    return new ClassFilterAdapter();
  }
}
