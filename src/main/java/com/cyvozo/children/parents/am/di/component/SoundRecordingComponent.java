/*
 * Declares an AppScope Dagger component that injects a SoundRecordingFragment, using
 * SoundRecordModule and drawing on AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.module.SoundRecordModule;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordingFragment;

import dagger.Component;

@AppScope
@Component(dependencies = {AppComponent.class},modules = SoundRecordModule.class)
public interface SoundRecordingComponent {
    void inject(SoundRecordingFragment fragment);
}
