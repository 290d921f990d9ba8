package com.cyvozo.children.parents.am.modules.video.classroom.bean

/**
 * The size of the fruit a "good" flies with for one size of the video seats (large, middle, small),
 * its scale, and where it lands: offsets for the first seat (deltaX0, deltaY0) and for the others.
 */
data class EnergyGoodSizeBean(
    val energySize: Int,
    val scaleSize: Float,
    val deltaX0: Int,
    val deltaY0: Int,
    val deltaX: Int,
    val deltaY: Int
)
