/*
 * Runs the action at once when a user is logged in; otherwise it passes the action to
 * ActionDispatcher with a LoginJudgeAction validator built from the context and optional bundle.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import android.os.Bundle
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction

fun checkLogin(context: Context,bundle: Bundle? = null, action: () -> Unit) {
    if (!UserInfoHelper.isLoggedIn()) {
        ActionDispatcher.getInstance()
            .addAction {
                action.invoke()
            }
            .addValid(LoginJudgeAction(context,bundle))
            .doCall()
    } else action.invoke()
}
