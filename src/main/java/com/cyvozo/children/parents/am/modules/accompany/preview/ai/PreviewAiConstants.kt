package com.cyvozo.children.parents.am.modules.accompany.preview.ai

/**
 * Compile-time constant: callers inline the value, so changing it needs recompiling them.
 */
const val PREVIEW_AI_RESULT = 33
