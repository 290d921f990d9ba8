package com.cyvozo.children.parents.am.util

import android.content.Context
import android.os.Bundle
import com.toptechs.libaction.b.d
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction

fun checkLogin(context: Context,bundle: Bundle? = null, action: () -> Unit) {
    // When logged in, action runs immediately; otherwise it is only handed to the chain with
    // LoginJudgeAction.
    if (!UserInfoHelper.isLoggedIn()) {
        d.e()
            .a {
                action.invoke()
            }
            .b(LoginJudgeAction(context,bundle))
            .d()
    } else action.invoke()
}
