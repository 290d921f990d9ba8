/*
 * Function0 wrapper for the privacy dialog's refuse callback; invoke calls onPrivacyRefused on the
 * stored SplashActivity and returns null.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import kotlin.jvm.functions.Function0;

public final class PrivacyRefuseAction implements Function0 {
    public final SplashActivity activity;

    public PrivacyRefuseAction(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public final Object invoke() {
        this.activity.onPrivacyRefused();
        return null;
    }
}
