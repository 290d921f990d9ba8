/*
 * Declares a FragmentScope Dagger component that uses AppComponent and VideoSquareListModule to
 * inject a VideoSquareListActivity through injectVideoSquareListActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.VideoSquareListModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = VideoSquareListModule.class)
@FragmentScope
public interface VideoSquareListComponent2 {
    void injectVideoSquareListActivity(VideoSquareListActivity videoSquareListActivity);
}
