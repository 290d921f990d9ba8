/*
 * Dagger module, built by hand with an MvpView, that binds VideoSquareListInteractor to
 * VideoSquareListContract.Interactor under the fragment scope by returning the Dagger-built
 * instance as is.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListInteractor;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoSquareListModule {

    private MvpView view;

    public VideoSquareListModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public VideoSquareListContract.Interactor provideVideoSquareListInteractor(VideoSquareListInteractor interactor) {
        return interactor;
    }
}
