package jp.co.renmeto.app_kit.ad

/**
 * How a spot's ad is laid out: its size, and whether it is stretched across the width of its view.
 */
data class AdInfo(val size: AppKitAdSize, val isAdaptive: Boolean)
