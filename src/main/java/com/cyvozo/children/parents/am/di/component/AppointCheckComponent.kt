/*
 * Dagger component that fills AppointCheckFragment's injected members from what AppComponent
 * exposes.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.ailearning.appointment.AppointCheckFragment
import dagger.Component

@AppScope
@Component(
    dependencies = [AppComponent::class]
)
interface AppointCheckComponent {
    /**
     * Only members declared on this exact type are injected, not those added by a subclass.
     */
    fun inject(fragment: AppointCheckFragment)
}
