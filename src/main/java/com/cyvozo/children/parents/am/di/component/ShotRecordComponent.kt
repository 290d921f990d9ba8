/*
 * Dagger component injecting ShotRecordFragment with ShotRecordModule bindings plus AppComponent's
 * exposed provisions.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.module.ShotRecordModule
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordFragment
import dagger.Component

@AppScope
@Component(
    modules = [ShotRecordModule::class],
    dependencies = [AppComponent::class]
)

interface ShotRecordComponent {
    /**
     * The generated builder needs the AppComponent instance set before build() succeeds.
     */
    fun inject(fragment: ShotRecordFragment)
}
