package com.cyvozo.children.parents.am.api.body

/**
 * The answer to one question of the parents' questionnaire.
 */
data class ParentTestSubmitBody(val evaluationId: Long?, val questionId: Long?, val optionIds: List<Long>?)
