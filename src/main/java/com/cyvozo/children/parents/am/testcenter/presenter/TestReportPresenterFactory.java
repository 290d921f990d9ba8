/*
 * Dagger-style Factory for TestReportPresenter. get() builds a new presenter on each call with the
 * TestReportContract.Interactor the provider supplies then, and create is a static shorthand for
 * the constructor.
 */
package com.cyvozo.children.parents.am.testcenter.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;

import javax.inject.Provider;

public final class TestReportPresenterFactory implements Factory<TestReportPresenter> {

    private final Provider<TestReportContract.Interactor> interactorProvider;
 
    public TestReportPresenterFactory(Provider<TestReportContract.Interactor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
 
    @Override
    public TestReportPresenter get() {
        return new TestReportPresenter(interactorProvider.get());
    }
 
    public static TestReportPresenterFactory create(Provider<TestReportContract.Interactor> interactorProvider) {
        return new TestReportPresenterFactory(interactorProvider);
    }
}
