/*
 * Dagger members injector for ClassFilterActivity. injectMembers pulls one presenter and one
 * adapter from the two providers held since construction. It passes the presenter to the base
 * activity's shared setter first, then writes the adapter into the activity's package-visible
 * classFilterAdapter field through injectAdapter.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.am.o.e.presenter.ClassListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ClassFilterActivityMembersInjector implements MembersInjector<ClassFilterActivity> {
  private final Provider<ClassListPresenterImpl> presenterProvider;

  private final Provider<ClassFilterAdapter> adapterProvider;

  public ClassFilterActivityMembersInjector(
      Provider<ClassListPresenterImpl> presenterProvider,
      Provider<ClassFilterAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ClassFilterActivity> create(
      Provider<ClassListPresenterImpl> presenterProvider,
      Provider<ClassFilterAdapter> adapterProvider) {
    return new ClassFilterActivityMembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ClassFilterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }


  /**
   * Public and static, so it can be called without an injector instance; it only assigns the field
   * and stores whatever value it receives, null included.
   */
  public static void injectAdapter(ClassFilterActivity instance, ClassFilterAdapter adapter) {
    instance.classFilterAdapter = adapter;
  }
}
