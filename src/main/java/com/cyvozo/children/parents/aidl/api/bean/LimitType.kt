package com.cyvozo.children.parents.aidl.api.bean

/**
 * The fruit-exchange limits a parent can set; value is the code the server stores.
 */
enum class LimitType(val value: Int) {
    NONE(0),
    ALL(1),
    NO(2),
    RANGE_ONE(3),
    RANGE_TWO(4),
    RANGE_THREE(5)
}
