/*
 * Integer codes for how the preview was left: 1 means re-entering, 0 means exiting halfway.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview

const val RE_ENTER = 1 //重新进入
const val EXIT_HALFWAY = 0 //退出中途
