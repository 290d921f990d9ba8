/*
 * Dagger-style Factory for TestCenterPresenter. get() creates a new presenter on every call with
 * the TestCenterContract.Interactor the provider returns at that moment, and create is a static
 * shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.testcenter.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;

import javax.inject.Provider;

public final class TestCenterPresenterFactory implements Factory<TestCenterPresenter> {

    private final Provider<TestCenterContract.Interactor> interactorProvider;
 
    public TestCenterPresenterFactory(Provider<TestCenterContract.Interactor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
 
    @Override
    public TestCenterPresenter get() {
        return new TestCenterPresenter(interactorProvider.get());
    }
 
    public static TestCenterPresenterFactory create(Provider<TestCenterContract.Interactor> interactorProvider) {
        return new TestCenterPresenterFactory(interactorProvider);
    }
}
