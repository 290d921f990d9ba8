/*
 * Binds SoundRecordContract.SoundRecordInteractorContract to SoundRecordInteractor by returning
 * the injected interactor unchanged. The binding is under AppScope, unlike the FragmentScope
 * bindings of the other modules.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordContract;
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class SoundRecordModule {
    @Provides
    @AppScope
    public SoundRecordContract.SoundRecordInteractorContract provideSoundRecordInteractor(SoundRecordInteractor interactor){
        return interactor;
    }
}
