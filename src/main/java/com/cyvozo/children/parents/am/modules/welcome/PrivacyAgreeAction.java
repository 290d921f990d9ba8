/*
 * Adapts the privacy dialog's agree callback to a Kotlin Function0: invoke calls onPrivacyAgreed
 * on the stored SplashActivity with the stored application and returns null.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;

import kotlin.jvm.functions.Function0;

public final class PrivacyAgreeAction implements Function0 {
    public final SplashActivity activity;
    public final ZmChildParentsApplication application;


    public PrivacyAgreeAction(SplashActivity activity, ZmChildParentsApplication application) {
        this.activity = activity;
        this.application = application;
    }


    @Override
    public final Object invoke() {
        this.activity.onPrivacyAgreed(this.application);
        return null;
    }
}
