package com.cyvozo.children.parents.aidl.api.bean

/**
 * One answer option of a questionnaire question. type 1 is centred; showTextAnswer lets the
 * parent type an answer, kept in textAnswer. order and showOrder are set by
 * ParentTestPagerBean.parse.
 */
class ParentTestOption(
    var id: Long = 0,
    var content: String? = null,
    var type: Int = 0,
    var showTextAnswer: Boolean = false,
    var textAnswer: String? = null,
    var selected: Boolean = false
) {
    var order: String? = null
    var showOrder: Boolean = false
}
