/*
 * Dagger component interface that injects UploadPicActivity from AppComponent's bindings; it
 * declares FragmentScope but no modules.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class})
public interface UploadPicActivityComponent {
    void inject(UploadPicActivity uploadPicActivity);
}
