/*
 * Dagger component scoped with FragmentScope that injects an ImageBrowseActivity, using the
 * AppComponent dependency plus the bindings from ImageBrowseModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.ImageBrowseModule;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = ImageBrowseModule.class)
public interface ImageBrowseComponent2 {

    void inject(ImageBrowseActivity activity);
}
