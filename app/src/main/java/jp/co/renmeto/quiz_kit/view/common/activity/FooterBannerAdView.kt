package jp.co.renmeto.quiz_kit.view.common.activity

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * The banner at the foot of a Compose screen: the spot's ad, when the screen has a banner, shows it now, and the
 * spot is enabled (an ad-free user's spots are disabled). Otherwise nothing.
 */
@Composable
fun FooterBannerAdView(
    footerBannerAdSpot: AdSpot,
    hasBanner: Boolean,
    showBanner: Boolean
) {
    // All three must hold. Otherwise nothing is composed and the screen keeps no space for a
    // banner.
    if (hasBanner && showBanner && footerBannerAdSpot.adEnabled) {
        // Full width, fixed 50 dp high; the frame carries the spot ID as its content description.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply { contentDescription = footerBannerAdSpot.spotID }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        )
    }
}
