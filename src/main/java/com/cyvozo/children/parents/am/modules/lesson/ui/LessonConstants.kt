/*
 * Shared subject code meaning all subjects, used as the default filter.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui

const val ALL_CODE = ""
