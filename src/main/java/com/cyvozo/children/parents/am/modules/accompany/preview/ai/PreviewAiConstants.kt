package com.cyvozo.children.parents.am.modules.accompany.preview.ai

/**
 * Request code under which PreviewAiActivity is opened for its result.
 */
const val PREVIEW_AI_RESULT = 33
