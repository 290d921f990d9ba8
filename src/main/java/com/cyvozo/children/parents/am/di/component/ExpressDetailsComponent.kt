/*
 * Dagger component injecting ExpressDetailActivity from AppComponent's exposed provisions, scoped
 * with FragmentScope.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDetailActivity
import dagger.Component

/**
 * 物流详情
 */
@FragmentScope
@Component(
    dependencies = [AppComponent::class]
)
interface ExpressDetailsComponent {
    /**
     * Members added by subclasses are not injected through this method.
     */
    fun inject(activity: ExpressDetailActivity)
}
