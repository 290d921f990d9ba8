package com.cyvozo.children.parents.am.api.body

/**
 * One page of great videos of a content, after lastId.
 */
data class GreatVideoBody(val contentId: Long, val lastId: Long, val lessonId: Long?, val pageNum: Int, val pageSize: Int)
