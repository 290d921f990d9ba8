package com.cyvozo.children.parents.am.modules.videosquare.event

/**
 * Posted when the list of square videos changed (a video was deleted or added), so lists showing it reload.
 */
data class VideoListRefreshEvent(val refresh: Boolean)
