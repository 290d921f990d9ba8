package com.cyvozo.children.parents.aidl.api.bean

/**
 * A country or region with its dialling code (tel, e.g. "+86") as read from country_code.json.
 */
data class Country(
        val name: String = "",
        val tel: String = "",
        val pinyin: String = "",
        val pinyinShort: String = ""
)
