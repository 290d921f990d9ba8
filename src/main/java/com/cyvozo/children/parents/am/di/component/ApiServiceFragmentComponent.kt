/*
 * Declares one Dagger component that injects four fragments, all drawing on the bindings
 * AppComponent exposes, so they can share one built instance.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyHostFragment
import com.cyvozo.children.parents.am.modules.ailearning.home.InterestingFragment
import com.cyvozo.children.parents.am.modules.ailearning.introduce.InterestingCourseInfoFragment
import dagger.Component

@AppScope
@Component(dependencies = [AppComponent::class])
interface ApiServiceFragmentComponent {

    /**
     * Dagger picks the overload by the argument's static type, so pass the exact fragment class;
     * members declared only in a subclass stay uninjected.
     */
    fun inject(fragment: AccompanyFragment)
    fun inject(fragment: InterestingFragment)
    fun inject(fragment: InterestingCourseInfoFragment)
    fun inject(fragment: AccompanyHostFragment)

}
