/*
 * Runs the bean's own parse() step, then hands back a new ArrayList of AiCourseDetailItem for the
 * course detail list.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item

import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailItem

object AiStatusParser {
    // 解析课程数据，目前返回空列表
    fun parseAiCourse(bean: AiCourseDetailBean): ArrayList<AiCourseDetailItem> {
        val list = ArrayList<AiCourseDetailItem>()
        // 先解析
        bean.parse()
        return list
    }
}
