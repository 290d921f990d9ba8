package com.cyvozo.children.parents.aidl.api.bean

/**
 * Content of country_code.json: the frequently used entries and all countries.
 */
data class CountryData(val hot: List<Country> = emptyList(), val countries: List<Country> = emptyList())
