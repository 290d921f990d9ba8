/*
 * Bridges a success-and-message callback into an RxJava emitter. Only a success argument equal to
 * Boolean.TRUE emits the message as the next item. False or null raises an error whose text is the
 * message.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.functions.Function2;

public final class EmitterPairConsumer implements Function2 {

    public final ObservableEmitter emitter;

    public EmitterPairConsumer(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object success, Object message) {
        if (Boolean.TRUE.equals(success)) {
            this.emitter.onNext(message);
        } else {
            this.emitter.onError(new Throwable((String) message));
        }
        return null;
    }
}
