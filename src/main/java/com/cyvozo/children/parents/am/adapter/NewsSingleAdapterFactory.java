/*
 * A stateless Dagger factory: getInstance returns one shared instance, and each get builds a new
 * NewsSingleAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class NewsSingleAdapterFactory implements Factory<NewsSingleAdapter> {
  private static final NewsSingleAdapterFactory INSTANCE = new NewsSingleAdapterFactory();

  public static NewsSingleAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public NewsSingleAdapter get() {
    return new NewsSingleAdapter();
  }
}
