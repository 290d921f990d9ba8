package com.cyvozo.children.parents.am.api.body

/**
 * "appRoute" message of a web page: the link to open, its title and mini-program id.
 */
data class AppRouteBean(val link: String? = null, val title: String? = null, val miniProgramId: String? = null)
