/*
 * Serves as an RxJava Function that calls prepareSocketPlay with the captured BaseRecord and each
 * incoming string, then returns that string unchanged for the next step.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;

public final class RecordSaveFunction implements io.reactivex.functions.Function {
    public final AiClassManager $repository;
    public final BaseRecord $baseRecord;

    public RecordSaveFunction(AiClassManager aiClassManager, BaseRecord baseRecord) {
        this.$repository = aiClassManager;
        this.$baseRecord = baseRecord;
    }

    @Override
    public final Object apply(Object value) {
        // Any value that is not a String throws ClassCastException here.
        String str = (String) value;
        this.$repository.prepareSocketPlay(this.$baseRecord, str);
        return str;
    }
}
