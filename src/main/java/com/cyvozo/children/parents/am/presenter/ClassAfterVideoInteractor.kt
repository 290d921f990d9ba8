/*
 * App-scoped, injectable interactor for ClassAfterVideoContract that receives a KidsApiService;
 * its onDestroy body is empty.
 */
package com.cyvozo.children.parents.am.presenter

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.contract2.ClassAfterVideoContract
import com.cyvozo.children.parents.am.di.scope.AppScope
import javax.inject.Inject

@AppScope
class ClassAfterVideoInteractor @Inject constructor(private val mIApiService: KidsApiService) : ClassAfterVideoContract.Interactor {


    override fun onDestroy() {
    }
}
