package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import java.io.Serializable

/**
 * What the energy fruit page shows: its stage (1 preview, 3 lesson end with rewards, 4 lesson not
 * ended, 5 device check) and the fruits given.
 */
class EnergyFruitBean @JvmOverloads constructor(
    var energyFruitStage: Int,
    var attendReward: Int = 0,
    var courseReward: Int = 0,
    var totalReward: Int = 0,
    var isLate: Boolean = false,
    var showSecondButton: Boolean = false
) : Serializable
