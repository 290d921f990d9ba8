/*
 * Binds the test-report contract's Interactor to the TestReportInteractor object under
 * @FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestReportInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorModule3 {


    @FragmentScope
    @Provides
    public TestReportContract.Interactor provideInteractor(TestReportInteractor interactor){
        // Passes the argument through unchanged, so users of the contract share one instance with
        // users of the concrete class.
        return interactor;
    }

}
