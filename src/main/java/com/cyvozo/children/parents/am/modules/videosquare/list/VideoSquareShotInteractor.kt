/*
 * Implements the shooting contract's interactor for a fragment scope, holding an injected
 * KidsApiService. It defines no requests, and its onDestroy body is empty.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.scope.FragmentScope

import javax.inject.Inject

@FragmentScope
class VideoSquareShotInteractor
@Inject
constructor(
    private var apiService: KidsApiService
) : VideoSquareShotContract.Interactor {
    override fun onDestroy() {

    }
}
