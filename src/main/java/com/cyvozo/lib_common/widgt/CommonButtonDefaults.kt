/*
 * File-private constants matching CommonButton's inline defaults: 46 dp height, 15 sp text, 25 dp
 * corners, two gradient colors, and style and orientation codes.
 */
package com.cyvozo.lib_common.widgt

private const val DEFAULT_HEIGHT = 46
private const val STYLE_RECTANGLE = 0
private const val STYLE_CIRCLE = 1
private const val GRADIENT_ORIENTATION_LANDSCAPE = 0
private const val GRADIENT_ORIENTATION_PORTRAIT = 1
private const val DEFAULT_COLOR_START = "#FF8E61"
private const val DEFAULT_COLOR_END = "#FF5C5C"
private const val DEFAULT_TEXT_SIZE = 15
private const val DEFAULT_CORNER_RADIUS = 25
