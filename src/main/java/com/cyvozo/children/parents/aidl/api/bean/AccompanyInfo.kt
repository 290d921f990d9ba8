package com.cyvozo.children.parents.aidl.api.bean

/**
 * Study-companion state of the child: whether a class was chosen and the admission letter is to show.
 */
data class AccompanyInfo(
        val name: String? = null,
        val isAlreadySelected: Boolean = false,
        val isShowAdmission: Boolean = false,
        val letterOfAdmission: LetterOfAdmission? = null
)
