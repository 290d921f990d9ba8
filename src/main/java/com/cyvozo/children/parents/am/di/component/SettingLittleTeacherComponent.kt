/*
 * Declares a Dagger component that injects SecretSettingFragment, relying only on AppComponent's
 * exposed bindings and @Inject constructors.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.preview.SecretSettingFragment
import dagger.Component

@AppScope
@Component(dependencies = [(AppComponent::class)])
interface SettingLittleTeacherComponent {
    fun inject(fragment: SecretSettingFragment)

}
