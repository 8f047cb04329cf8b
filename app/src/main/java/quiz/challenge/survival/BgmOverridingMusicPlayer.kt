/*
 * Wraps another ChallengeMusicPlayer but swaps in its own background track. Hint, question,
 * question-sound and second-result calls go to the wrapped player, while question BGM plays
 * bgmResId through GR.instance. Ticks and per-question BGM stops do nothing, so the track keeps
 * playing across questions until stopQuestionBGMOnChallengeResult stops it. The first result call
 * plays a game-over effect at GR's effect volume.
 */
package quiz.challenge.survival

import android.content.Context
import androidx.annotation.RawRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

class BgmOverridingMusicPlayer(private val basePlayer: ChallengeMusicPlayer, @param:RawRes private val bgmResId: Int) : ChallengeMusicPlayer(true, false) {
    override fun playTick(context: Context, challenge: Challenge) {}
    override fun playHint(context: Context, challenge: Challenge) {
        basePlayer.playHint(context, challenge)
    }

    override fun playQuestion(context: Context, challenge: Challenge) {
        basePlayer.playQuestion(context, challenge)
    }

    override fun playQuestionBGM(context: Context, challenge: Challenge) {
        GR.instance.playBGM(context, bgmResId)
    }

    override fun playQuestionSound(context: Context, challenge: Challenge) {
        basePlayer.playQuestionSound(context, challenge)
    }

    override fun playQuizResult1(context: Context, challenge: Challenge) {
        GR.instance.play(context, R.raw.qk_challenge_game_over, GR.instance.volumeSE)
    }

    override fun playQuizResult2(context: Context, challenge: Challenge) {
        basePlayer.playQuizResult2(context, challenge)
    }

    override fun stopQuestionBGM(context: Context, challenge: Challenge) {}
    override fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
        GR.instance.stopBGM()
    }

}
