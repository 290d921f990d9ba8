package com.cyvozo.children.parents.aidl.api.bean

/**
 * A row of the country picker: name, dialling code, pinyin, its index letter (group) and short pinyin.
 */
data class CountryModel(
        val name: String,
        val code: String,
        val pinyin: String,
        val letter: String,
        val pinyinShort: String
)
