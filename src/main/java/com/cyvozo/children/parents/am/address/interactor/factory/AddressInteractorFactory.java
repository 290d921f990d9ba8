/*
 * A Dagger factory kept as one shared object: create() always returns the same static INSTANCE,
 * while each get() call builds a new ActivitySummaryDelegate.
 */
package com.cyvozo.children.parents.am.address.interactor.factory;

import dagger.internal.Factory;

public final class AddressInteractorFactory implements Factory<ActivitySummaryDelegate> {

    private static final AddressInteractorFactory INSTANCE = new AddressInteractorFactory();

    public static AddressInteractorFactory create(){
        return INSTANCE;
    }


    @Override
    public ActivitySummaryDelegate get() {
        return new ActivitySummaryDelegate();
    }

}
