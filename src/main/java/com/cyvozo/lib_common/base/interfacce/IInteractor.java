package com.cyvozo.lib_common.base.interfacce;

/**
 * Marker of the model side (interactor/repository) of an MVP contract.
 */
public interface IInteractor extends com.cyvozo.lib_common.base.mvp.Destroyable {

    /** Interactors that hold nothing to release need not override it. */
    @Override
    default void onDestroy() {
    }
}
