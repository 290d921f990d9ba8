package com.cyvozo.lib_common.base.interfacce;

/**
 * Marker of the model side (interactor/repository) of an MVP contract.
 */
public interface IInteractor {

    // Releases what the interactor holds; most hold nothing.
    default void onDestroy() {
    }
}
