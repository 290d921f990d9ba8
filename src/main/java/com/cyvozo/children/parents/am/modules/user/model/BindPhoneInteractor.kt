/*
 * Implements the bind-phone interactor around the injected API service; its only override forwards
 * teardown to the contract's default onDestroy.
 */
package com.cyvozo.children.parents.am.modules.user.model

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.contract.BindPhoneContract
import javax.inject.Inject

class BindPhoneInteractor @Inject constructor(val apiService: KidsApiService) : BindPhoneContract.Interactor{

    override fun onDestroy() {
        super.onDestroy()
    }
}
