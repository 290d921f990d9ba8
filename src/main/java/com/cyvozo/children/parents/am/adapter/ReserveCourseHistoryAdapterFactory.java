/*
 * A stateless Dagger factory: getInstance always returns the same shared instance, while each get
 * call builds a new ReserveCourseHistoryAdapter.
 */
package com.cyvozo.children.parents.am.adapter;

import dagger.internal.Factory;

public final class ReserveCourseHistoryAdapterFactory implements Factory<ReserveCourseHistoryAdapter> {
  private static final ReserveCourseHistoryAdapterFactory INSTANCE = new ReserveCourseHistoryAdapterFactory();

  public static ReserveCourseHistoryAdapterFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public ReserveCourseHistoryAdapter get() {
    return new ReserveCourseHistoryAdapter();
  }
}
