/*
 * Dagger component injecting BindPhoneFragment from FragmentApiModule bindings plus the provisions
 * AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.FragmentApiModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.user.ui.fragment.BindPhoneFragment
import dagger.Component

/**
 * 绑定手机号
 */
@AppScope
@Component(
    modules = [FragmentApiModule::class],
    dependencies = [AppComponent::class]
)
interface BindPhoneComponent {
    /**
     * AppScope-annotated bindings are shared only within one built instance of this component.
     */
    fun inject(fragment: BindPhoneFragment)
}
