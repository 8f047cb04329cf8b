/*
 * Builds result content from an optional banner ad and an optional result image, or uses a view
 * passed in by the caller instead. The ad comes from the QuizRuntime ad manager's spot, and only
 * when that spot is enabled. The image resource comes from the style for the current challenge,
 * with 0 meaning none. buildContentView picks a layout from what exists and then forces weight-1
 * wrap-content params on the result.
 */
package jp.co.renmeto.quiz_kit.view.result.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.MainThread
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class SimpleChallengeResultViewHolder @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    private val contentView: View? = null
) : ChallengeResultViewHolder(challengeActivity) {


    /**
     * Returns null when the spot is disabled. Otherwise the load starts at creation, and the
     * height is the ad size in dp turned into pixels, e.g. a height of 50 gives dpToPx(50). Top
     * and bottom margins apply only when the dimension is positive.
     */
    private fun createAdView(): View? {
        val challengeResult2BannerAdSpot = QuizRuntime.adManager.challengeResult2BannerAdSpot
        if (!challengeResult2BannerAdSpot.adEnabled) return null
        val adView = challengeResult2BannerAdSpot.createAdView(challengeActivity)
        adView.load(challengeActivity)

        adView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtil.dpToPx(challengeResult2BannerAdSpot.adInfo.size.height),
                0f
        ).apply {
            val margin = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_result_ad_spot_margin)
            if (margin > 0) setMargins(0, margin, 0, margin)
        }
        adView.setBackgroundColor(Color.TRANSPARENT)

        return adView
    }

    private fun createChallengeResultImageView(): View? {
        val challengeResultResID = QuizRuntime.style.challengeResultImageResourceID(challengeActivity.challenge)
        // Resource id 0 means the style has no image for this challenge, so no view is made.
        if (challengeResultResID == 0) return null

        val iv = ImageView(challengeActivity)
        iv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        )
        // Gives 20dp of side padding. CENTER_INSIDE only shrinks images that are too big and never
        // enlarges small ones.
        val marginPadding = AppUtil.dpToPx(20)
        iv.setPadding(marginPadding, 0, marginPadding, 0)
        iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        iv.setImageResource(challengeResultResID)
        return iv
    }


    @MainThread
    override fun buildContentView(parentView: ViewGroup): View {
        // Both helpers run before the contentView check, so an ad load starts even when a
        // caller-supplied view is used.
        val adView = createAdView()
        val imageView = createChallengeResultImageView()

        // contentView
        val contentView = this.contentView ?: if (adView == null) {
            // 広告なしなら、以下のどれか
            imageView ?: View(challengeActivity)
        } else if (imageView != null) {
            // With both an ad and an image, the image (weight 1) sits above the ad (weight 0), so
            // the image takes the spare space. The params set here replace the fixed height and
            // margins from createAdView, so the ad wraps its content.
            LinearLayout(challengeActivity).apply { // adViewもimageViewも
                orientation = LinearLayout.VERTICAL
                imageView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                )
                adView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        0f
                )
                addView(imageView)
                addView(adView)
            }
        } else { // adViewだけ
            // With an ad but no image, the ad is used alone. With neither, an empty View stands in
            // so a non-null view is always returned.
            adView
        }

        // Applies to whichever view was chosen, including a caller-supplied one, and overwrites
        // any params it already had.
        contentView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        )

        return contentView


    }
}
