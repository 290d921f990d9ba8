/*
 * Supplies a FreeAiLessonActivity with its presenter under Dagger's MembersInjector contract, and
 * hands the actual assignment to the base MVP activity injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class FreeAiLessonActivityMembersInjector implements MembersInjector<FreeAiLessonActivity> {
    private final Provider<FreeAiLessonPresenter> presenterProvider;

    public FreeAiLessonActivityMembersInjector(Provider<FreeAiLessonPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FreeAiLessonActivity> create(Provider<FreeAiLessonPresenter> mPresenterProvider) {
        return new FreeAiLessonActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FreeAiLessonActivity instance) {
        // The provider is queried on every injection and nothing is cached here, so each activity
        // receives whatever presenter the provider yields at that moment.
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
