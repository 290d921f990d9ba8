/*
 * Dagger component injecting ExpressDeliveryFragment solely from provisions exposed by
 * AppComponent.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragment
import dagger.Component

/**
 * 物流界面
 */
@AppScope
@Component(
    dependencies = [AppComponent::class]
)
interface ExpressDeliveryComponent {
    /**
     * Call after building with an AppComponent; only this type's own members get injected.
     */
    fun inject(fragment: ExpressDeliveryFragment)
}
