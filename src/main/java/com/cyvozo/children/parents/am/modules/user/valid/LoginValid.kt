package com.cyvozo.children.parents.am.modules.user.valid

import com.cyvozo.children.parents.am.login.action.LoginJudgeAction

/**
 * The login check of the login gate (passes when logged in, else shows the login judge screen):
 * the same class as LoginJudgeAction.
 */
typealias LoginValid = LoginJudgeAction
