/*
 * Declares one file-private string constant, named for an input type.
 */
package com.cyvozo.children.parents.am.modules.my.ui

private const val INPUT_TYPE = "inputType"
