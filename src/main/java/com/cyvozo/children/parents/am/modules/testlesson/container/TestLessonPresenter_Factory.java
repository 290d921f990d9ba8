/*
 * Supplies TestLessonContainerPresenter objects, each wired to an interactor taken from a
 * provider.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestLessonPresenter_Factory implements Factory<TestLessonContainerPresenter> {
    private final Provider<TestLessonContainerIteractor> interactorProvider;

    public TestLessonPresenter_Factory(Provider<TestLessonContainerIteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static TestLessonPresenter_Factory create(Provider<TestLessonContainerIteractor> interactorProvider) {
        return new TestLessonPresenter_Factory(interactorProvider);
    }

    @Override
    public TestLessonContainerPresenter get() {
        // Every get builds a new presenter; it receives whatever interactor the provider returns
        // at that moment, new or shared depending on scope.
        return new TestLessonContainerPresenter(interactorProvider.get());
    }
}
