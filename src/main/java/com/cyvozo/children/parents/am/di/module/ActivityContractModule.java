/*
 * Binds FractionTaskContract.Interactor, in fragment scope, to the FractionTaskInteractor the
 * graph supplies. The constructor demands an MvpView, so a component using this module must be
 * handed the instance.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract.FractionTaskContract;
import com.cyvozo.children.parents.am.model.FractionTaskInteractor;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityContractModule {

    private MvpView view;

    public ActivityContractModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public FractionTaskContract.Interactor provideActivityContract(FractionTaskInteractor interactor) {
        // Returns the argument itself, so the interface and the implementation resolve to one
        // object.
        return interactor;
    }
}
