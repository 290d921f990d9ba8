/*
 * Two integer codes for an update style: 0 marks complex, 1 simple.
 */
package com.cyvozo.lib_common.event

const val UPDATE_STYLE_COMPLEX = 0
const val UPDATE_STYLE_SIMPLE = 1
