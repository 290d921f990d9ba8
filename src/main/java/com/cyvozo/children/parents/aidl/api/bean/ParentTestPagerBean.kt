package com.cyvozo.children.parents.aidl.api.bean

import com.cyvozo.children.parents.am.api.body.ParentTestSubmitBody

/**
 * The parents' questionnaire: its questions and how far the parent got (maxProgress, the index of
 * the question to resume at).
 */
class ParentTestPagerBean(
    var evaluationId: Long? = null,
    var maxProgress: Int = 0,
    var questions: MutableList<Question> = mutableListOf()
) {

    /**
     * Prepares the questions for display: the last one is marked, and the options of each are
     * lettered A, B, C... in order, except options the parent answers with text.
     */
    fun parse() {
        questions.forEachIndexed { index, question ->
            question.evaluationId = evaluationId
            question.lastQuestion = index == questions.size - 1
            question.index = index
            question.options?.forEachIndexed { i, option ->
                option.order = ('A' + i).toString()
                option.showOrder = !option.showTextAnswer
            }
        }
    }

    class Question(
        var id: Long? = null,
        var title: String? = null,
        var multiple: Boolean = false,
        var options: MutableList<ParentTestOption>? = null
    ) {
        var evaluationId: Long? = null
        var lastQuestion: Boolean = false
        var index: Int = 0

        /** A question can be sent once at least one option is chosen. */
        fun checkParams(): Boolean = options?.any { it.selected } == true

        fun toBody(): ParentTestSubmitBody =
            ParentTestSubmitBody(evaluationId, id, options?.filter { it.selected }?.map { it.id })
    }
}
