package com.cyvozo.lib_common.base.interfacce;

/**
 * Marker of the model side (interactor/repository) of an MVP contract.
 */
public interface IInteractor extends com.cyvozo.lib_common.base.mvp.Destroyable {

    /**
     * Teardown hook; does nothing unless an interactor has something to release.
     */
    default void onDestroy() {
    }
}
