/*
 * App-scoped, injectable interactor for ClassAfterImageContract that receives a KidsApiService;
 * its onDestroy body is empty.
 */
package com.cyvozo.children.parents.am.presenter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.contract2.ClassAfterImageContract
import com.cyvozo.children.parents.am.di.scope.AppScope
import javax.inject.Inject

@AppScope
class ClassAfterImageInteractor @Inject constructor(private val mIApiService: KidsApiService) : ClassAfterImageContract.Interactor {


    override fun onDestroy() {
    }
}
