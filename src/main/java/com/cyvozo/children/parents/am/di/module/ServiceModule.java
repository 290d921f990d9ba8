/*
 * Dagger module with app-wide scope that creates a RainbowButtonAdapter and a ServiceAdapter with
 * no arguments, and binds UserInfoPresenter to MeContract.Model, so an app-scoped component makes
 * each once and reuses it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.RainbowButtonAdapter;
import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.interactor.UserInfoPresenter;
import com.cyvozo.children.parents.am.modules.my.adapter.ServiceAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    @Provides
    @AppScope
    public RainbowButtonAdapter provideRainbowButtonAdapter() {
        return new RainbowButtonAdapter();
    }

    @Provides
    @AppScope
    public ServiceAdapter provideServiceAdapter() {
        return new ServiceAdapter();
    }

    /**
     * 个人信息接口P
     */
    @Provides
    @AppScope
    public MeContract.Model provideMeModel(UserInfoPresenter interactor) {
        // Dagger builds the presenter; this method only returns it as the model interface.
        return interactor;
    }

}
