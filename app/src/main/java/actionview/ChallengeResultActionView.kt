/*
 * Builds a row of image buttons for the result screen, one per action the challenge service turns
 * on, in the order top, retry, next. Each button takes its image and background from the shared
 * style repository. A tap sends that action's event to one navigator made for the activity.
 */
package actionview

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultEvent
import jp.co.renmeto.quiz_kit.view.result.screen.main.ChallengeResultNavigator

/**
 * The result's action bar in plain views: the go-to-top, retry and next buttons the challenge has, side by side.
 */
class ChallengeResultActionView(challengeActivity: ChallengeActivity) : LinearLayout(challengeActivity) {
    init {
        orientation = HORIZONTAL
        val navigator = ChallengeResultNavigator(challengeActivity)
        val service = challengeActivity.challengeService
        val style = StylePropertyRepositoryImpl.shared
        // Actions that are turned off are dropped before any button is made, so with none turned
        // on the row stays empty.
        listOf(
            Triple(service.hasGotoTopButton(), style.goToTopImage, ChallengeResultEvent.Top),
            Triple(service.hasRetryButton(), style.retryImage, ChallengeResultEvent.Retry),
            Triple(service.hasNextButton(), style.nextImage, ChallengeResultEvent.Next),
        ).filter { it.first }.forEach { (_, image, event) ->
            val button = ImageButton(challengeActivity).apply {
                setImageResource(image)
                setBackgroundResource(style.actionButtonBackground)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { navigator.navigate(event) }
            }
            // Width 0 with weight 1 gives each button an equal share of the row: with two buttons,
            // each takes half.
            addView(button, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
