/*
 * Declares two FragmentScope bindings for stage evaluation. One is a newly built
 * StageEvaluationAdapterImp. The other is StageEvaluationContract.StageEvaluationRepository backed
 * by StageEvaluationRepositoryImpl.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.presenter.StageEvaluationRepositoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class StageEvaluationModule {

    @Provides
    @FragmentScope
    public StageEvaluationAdapterImp provideStageEvaluationAdapter() {
        return new StageEvaluationAdapterImp();
    }

    @Provides
    @FragmentScope
    public StageEvaluationContract.StageEvaluationRepository provideInteractor(StageEvaluationRepositoryImpl interactor) {
        // The repository binding is only a type mapping, so the instance and its lifetime come
        // from how StageEvaluationRepositoryImpl itself is provided.
        return interactor;
    }
}
