/*
 * Refreshes the saved access token at most once every seven days. The init block injects the API
 * service and header store through a component built from the application component, so both are
 * set before refreshToken is called. refreshToken reads the last refresh time from
 * "sp_token_refresh_date" and calls the refresh endpoint on the IO dispatcher. On success it
 * writes the new token into the saved user info and the request headers, then records the refresh
 * time.
 */
package com.cyvozo.children.parents.am.modules.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.api.asSuspend
import com.cyvozo.children.parents.am.di.component.SplashComponentImpl
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.net.HeaderStore
import com.cyvozo.lib_common.util.SpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class SplashViewModel : ViewModel()  {

    @Inject
    lateinit var apiService: KidsApiService

    @Inject
    lateinit var requestHeaderHelper: HeaderStore

    companion object {
        @JvmStatic
        fun saveRefreshTokenTime(time: Long) {
            SpHelper.getInstance().putLong("sp_token_refresh_date", time)
        }

    }

    init {
        SplashComponentImpl.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * 是否需要更新token, 7 天更新
     */
    private fun isTokenNeedRefresh(currentTime: Long): Boolean {
        val sp = SpHelper.getInstance()
        val lastTime = sp.getLong("sp_token_refresh_date", 0L)
        // On the first run there is no stored time yet. The current time is saved, and the
        // seven-day window starts from now without a refresh.
        if (lastTime == 0L) {
            saveRefreshTokenTime(currentTime)
            return false
        }
        // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. If lastTime is 1000 and
        // currentTime is 604801001, the difference is 604800001 and the method returns true; a
        // difference of exactly seven days returns false.
        return currentTime - lastTime > 604800000L
    }

    private fun saveNewToken(newToken: String) {
        var userInfo = UserInfoHelper.getCurrentUser()
        // With no current user, nothing is saved and no header changes, yet refreshToken still
        // records the refresh time.
        userInfo?.let {
            it.accessToken = newToken
            UserInfoHelper.saveUserInfo(it)
            requestHeaderHelper.putHeader("accessToken", newToken)
        }
    }

    public fun refreshToken(oldToken: String?) {
        val now = System.currentTimeMillis()
        oldToken?.let {
            // Because of short-circuiting, a null or empty token returns before isTokenNeedRefresh
            // can write its first-run timestamp.
            if (oldToken.isEmpty() || !isTokenNeedRefresh(now)) {
                return
            }
            // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                var newToken: String? = null
                withContext(Dispatchers.IO) {
                    // Any exception leaves newToken null. The token and the timestamp then stay
                    // unchanged, so the next call tries again.
                    try {
                        val response = apiService.refreshIdentity(oldToken)
                        newToken = response.asSuspend()
                    } catch (e: Exception) {
                        // 刷新失败时保留旧 token
                    }
                }
                newToken?.let {
                    saveNewToken(it)
                    // This stores `now`, taken before the request, not the time the response
                    // arrived.
                    saveRefreshTokenTime(now)
                }
            }

        }

    }

}
