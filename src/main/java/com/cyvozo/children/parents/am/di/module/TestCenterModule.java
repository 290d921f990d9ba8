/*
 * Provides the test-center list adapter and binds the test-center contract's Interactor to the
 * TestCenterInteractor object, both under @FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestCenterInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class TestCenterModule {

    @Provides
    @FragmentScope
    public TestCenterAdapter provideTestCenterAdapter() {
        // Built with no arguments.
        return new TestCenterAdapter();
    }

    @Provides
    @FragmentScope
    public TestCenterContract.Interactor provideTestCenterInteractor(TestCenterInteractor interactor){
        // The argument comes back unchanged, so the contract and the concrete interactor refer to
        // one object.
        return interactor;
    }
}
