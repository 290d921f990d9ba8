package com.cyvozo.children.parents.am.util

/**
 * Counts above 10000 become 万 with one truncated decimal, so 12345 gives "1.2万". Exactly 10000
 * stays "10000".
 */
fun formattedCountCN(origin: Int):String{
    return if (origin>10000){
        "${origin/10000}.${origin.rem(10000) /1000}万"
    }else{
        origin.toString()
    }
}

/** formattedCountCN for callers that name it through CountFormatter. */
object CountFormatter {
    @JvmStatic
    fun formattedCountCN(origin: Int): String = com.cyvozo.children.parents.am.util.formattedCountCN(origin)
}
