/*
 * A stateless Dagger factory: getInstance returns a single shared instance, and every get call
 * constructs a new ExpressDeliveryAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ExpressDeliveryAdapterFactory implements Factory<ExpressDeliveryAdapter> {
  private static final ExpressDeliveryAdapterFactory INSTANCE = new ExpressDeliveryAdapterFactory();

  public static ExpressDeliveryAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ExpressDeliveryAdapter get() {
    return new ExpressDeliveryAdapter();
  }
}
