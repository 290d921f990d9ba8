/*
 * Supplies a PreStudyPromptDialogFragment with its PreStudyPresenter. Unlike the fragment
 * injectors that go through a base-class helper, this one writes the presenter field itself
 * through its own static helper.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreStudyPromptDialogFragmentMembersInjector implements MembersInjector<PreStudyPromptDialogFragment> {
  private final Provider<PreStudyPresenter> presenterProvider;

  public PreStudyPromptDialogFragmentMembersInjector(Provider<PreStudyPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PreStudyPromptDialogFragment> create(
      Provider<PreStudyPresenter> mPresenterProvider) {
    return new PreStudyPromptDialogFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PreStudyPromptDialogFragment instance) {
    // One provider lookup per injection, so whether dialogs share a presenter depends on the
    // provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so the dialog's presenter field must stay reachable from this
   * package; it can also be called without an injector instance.
   */
  public static void injectPresenter(PreStudyPromptDialogFragment instance,
      PreStudyPresenter mPresenter) {
    instance.presenter = mPresenter;
  }
}
