/*
 * Dagger component under FragmentScope that injects VideoSquareShotStatusActivity. It takes
 * bindings from VideoSquareListExtraModule and from the objects its AppComponent dependency
 * exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.VideoSquareListExtraModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;

import dagger.Component;

@Component(modules = VideoSquareListExtraModule.class, dependencies = AppComponent.class)
@FragmentScope
public interface VideoSquareShotStatusComponent2 {
    void inject(VideoSquareShotStatusActivity activity);
}
