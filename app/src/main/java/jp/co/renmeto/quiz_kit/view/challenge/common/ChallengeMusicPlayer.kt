package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * The sounds of a challenge: its music while questions are on (when isBGMEnabled), a chime as each question
 * comes up (when isQuestionSoundEnabled), the ○ and × of answers, the clock's tick and the result's fanfare.
 */
open class ChallengeMusicPlayer(private val isBGMEnabled: Boolean, private val isQuestionSoundEnabled: Boolean) {
    open fun playQuestionBGM(context: Context, challenge: Challenge) {
        if (isBGMEnabled) {
            GR.instance.playBGM(context, R.raw.qk_challenge_bgm)
        }
    }

    /**
     * Stops music even when isBGMEnabled is false.
     */
    open fun stopQuestionBGM(context: Context, challenge: Challenge) {
        GR.instance.stopBGM()
    }

    open fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
        GR.instance.stopBGM()
    }

    open fun playQuestion(context: Context, challenge: Challenge) {
        if (isQuestionSoundEnabled) {
            GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_question)
        }
    }

    /**
     * The question's own voice: the shipped question kinds have none.
     */
    open fun playQuestionSound(context: Context, challenge: Challenge) {
    }

    /**
     * The answer's own voice: the shipped question kinds have none.
     */
    open fun playAnswer(context: Context, question: Question) {
    }

    open fun playQuestionResult(context: Context, challenge: Challenge, userAnswer: UserAnswer) {
        // SANKAKU counts as right and gets the maru sound; BATSU and TIMEOVER get batsu.
        GR.instance.oggSoundPlayer.play(
            if (userAnswer.answerKind == AnswerKind.MARU || userAnswer.answerKind == AnswerKind.SANKAKU) {
                R.raw.qk_challenge_maru
            } else {
                R.raw.qk_challenge_batsu
            }
        )
    }

    open fun playTick(context: Context, challenge: Challenge) {
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_tick)
    }

    /**
     * Reuses the question chime, but isQuestionSoundEnabled does not gate it.
     */
    open fun playHint(context: Context, challenge: Challenge) {
        GR.instance.oggSoundPlayer.play(R.raw.qk_challenge_question)
    }

    /**
     * As the challenge ends: a fanfare when it is cleared, else a low chime.
     */
    open fun playQuizResult1(context: Context, challenge: Challenge) {
        // A null result counts as not cleared.
        GR.instance.oggSoundPlayer.play(
            if (challenge.result?.isClear == true) R.raw.qk_challenge_clear else R.raw.qk_challenge_not_clear
        )
    }

    /**
     * As the challenge's result shows: the study music comes back.
     */
    open fun playQuizResult2(context: Context, challenge: Challenge) {
        GR.instance.playStudyBGM(context)
    }
}
