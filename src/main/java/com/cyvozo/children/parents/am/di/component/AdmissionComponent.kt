/*
 * Declares a Dagger component that injects AdmissionFragment; having no modules, it relies on
 * AppComponent's exposed bindings and @Inject constructors.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.accompany.ui.AdmissionFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface AdmissionComponent {
    fun inject(fragment: AdmissionFragment)
}
