package com.cyvozo.children.parents.am.util

// Maps the placeholder value -1 to null
fun Int?.changeType():Int?{
    return if (this==null||this==-1) null else this
}

/**
 * Same mapping for Long: -1L becomes null.
 */
fun Long?.changeType():Long?{
    return if (this==null||this==-1L) null else this
}
