/*
 * Wraps LoginJudgeFragment.resetLoading as a Kotlin Function0 for the keep-user dialog; invoke
 * always returns null.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import kotlin.jvm.functions.Function0;

public final class LoginRetryAction implements Function0 {
    public final LoginJudgeFragment fragment;

    public LoginRetryAction(LoginJudgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        fragment.resetLoading();
        return null;
    }
}
