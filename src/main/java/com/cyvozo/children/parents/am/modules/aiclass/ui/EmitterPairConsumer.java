package com.cyvozo.children.parents.am.modules.aiclass.ui;

import f.c.d0;

import h.d3.w.p;

/**
 * Forwards a Boolean success flag and a String message to ResultEmitter for the held emitter.
 */
public final class EmitterPairConsumer implements p {

    public final d0 emitter;

    public EmitterPairConsumer(d0 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object success, Object message) {
        AiClassMediaFragment.ResultEmitter.access$11100(this.emitter, (Boolean) success, (String) message);
        return null;
    }
}
