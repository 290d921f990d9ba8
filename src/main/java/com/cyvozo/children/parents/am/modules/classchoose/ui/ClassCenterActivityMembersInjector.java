/*
 * Dagger members injector for ClassCenterActivity: it holds a provider of
 * ClassCenterPresenterImpl, and on each injectMembers call it takes one instance from the provider
 * and passes it to the shared presenter setter of BaseMvpLceActivityMembersInjector. Instances
 * come from the static create factory or from the constructor.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.o.e.presenter.ClassCenterPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ClassCenterActivityMembersInjector implements MembersInjector<ClassCenterActivity> {
  private final Provider<ClassCenterPresenterImpl> presenterProvider;

  public ClassCenterActivityMembersInjector(
      Provider<ClassCenterPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassCenterActivity> create(
      Provider<ClassCenterPresenterImpl> presenterProvider) {
    return new ClassCenterActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClassCenterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
