package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;

import dagger.Component;

/**
 * Injects LoginJudgeFragment using only what AppComponent exposes; declares no modules.
 */
@AppScope
@Component(dependencies = {AppComponent.class})
public interface LoginJudgeFragmentComponent {

    void inject(LoginJudgeFragment loginJudgeFragment);
}
