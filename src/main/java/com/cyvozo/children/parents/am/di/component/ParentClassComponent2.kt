package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragment
import dagger.Component

@AppScope
@Component(

    dependencies = [AppComponent::class]
)
interface ParentClassComponent2 {
    /**
     * Dependencies here are limited to AppComponent's provision methods.
     */
    fun inject(fragment: ParentClassFragment)
}
