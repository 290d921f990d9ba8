package com.cyvozo.children.parents.aidl.api.bean

/**
 * Energy settled for a finished courseware preview: energy won now and the total.
 */
data class CalculateEnergyVO(val energy: Int = 0, val totalEnergy: Int = 0)
