package jp.co.renmeto.app_kit.ad.view

import com.socdm.d.adgeneration.ADG

/**
 * The AdGeneration frame of a spot, and the scale its ad is drawn at when isScaled.
 */
data class AdGenerationAdSize(val adFrameSize: ADG.AdFrameSize, val scale: Double, val isScaled: Boolean)
