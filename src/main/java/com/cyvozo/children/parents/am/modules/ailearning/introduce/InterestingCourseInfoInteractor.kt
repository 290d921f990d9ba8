package com.cyvozo.children.parents.am.modules.ailearning.introduce

import com.cyvozo.children.parents.am.api.KidsApiService
import javax.inject.Inject

/**
 * 趣味课程信息数据仓库实现类
 */
class InterestingCourseInfoInteractor @Inject constructor(val apiService: KidsApiService) : InterestingCourseInfoContract.Interactor
