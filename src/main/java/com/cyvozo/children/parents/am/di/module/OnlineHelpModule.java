/*
 * Dagger module that binds OnlineHelpContract.Interactor to OnlineHelpInteractor under
 * FragmentScope. It is constructed with an MvpView, which it keeps in a field.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpContract;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class OnlineHelpModule {
    private MvpView view;

    public OnlineHelpModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public OnlineHelpContract.Interactor provideInteractor(OnlineHelpInteractor inteactor) {
        return inteactor;
    }
}
