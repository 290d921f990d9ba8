/*
 * Dagger module, built by hand with an MvpView, that binds VideoSquareShotInteractor to
 * VideoSquareShotContract.Interactor under the fragment scope by returning the Dagger-built
 * instance as is.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotInteractor;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoSquareListExtraModule {

    private MvpView view;

    public VideoSquareListExtraModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public VideoSquareShotContract.Interactor provideVideoSquareShotInteractor(VideoSquareShotInteractor interactor){
        return interactor;
    }

}
