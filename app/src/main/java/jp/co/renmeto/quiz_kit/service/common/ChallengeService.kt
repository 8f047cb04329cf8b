package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * What the challenge screen asks of its challenge: the texts of the pause dialog, whether a next challenge and a
 * retry ad follow, and saving: the quiz once cleared, or the progress of a paused challenge to go on with later.
 */
open class ChallengeService(val challenge: Challenge) {
    @StringRes
    open val pauseTitleResID: Int = R.string.qk_challenge_pause_title

    @StringRes
    open val pauseMessageResID: Int = R.string.qk_challenge_pause_message

    @StringRes
    open val pauseActionResID: Int = R.string.qk_challenge_pause_action

    /**
     * The message shown when the challenge cannot be played; 0 closes the screen instead.
     */
    @StringRes
    open val cannotChallengeMessageResID: Int = R.string.qk_challenge_cannot_challenge

    /**
     * The screen title over the challenge's results.
     */
    @StringRes
    open val challengeResultTitleResID: Int = R.string.qk_challenge_result_title

    open fun hasGotoTopButton(): Boolean = true

    open fun hasRetryButton(): Boolean = true

    /**
     * The last challenge never offers a next one.
     */
    open fun hasNextButton(): Boolean = !challenge.isLastChallenge

    open fun hasRetryAd(): Boolean = true

    /**
     * A paused challenge keeps its answers so far, one "question id, answer kind, answer" row each; a cleared one
     * marks its quiz cleared.
     */
    open fun save(context: Context) {
        // Paused is checked first, so a paused challenge is never marked cleared here.
        if (challenge.status.isPaused) {
            // Fields are split by tabs and rows by line breaks. A null answer is saved as an empty
            // field and read back as null.
            val rows = challenge.userAnswers.joinToString("\n") {
                "${it.question.id}\t${it.answerKind.name}\t${it.answerText ?: ""}"
            }
            // apply writes in the background. The key is per challengeID, so a later pause
            // overwrites the earlier one.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(progressKey(challenge.challengeID), rows).apply()
        } else if (challenge.result?.isClear == true) {
            challenge.quiz.isCleared = true
        }
    }

    /**
     * Only survival keeps scores.
     */
    open fun submitScore(context: Context) {
    }

    companion object {
        /**
         * challengeID "abc" gives "challenge.abc.progress".
         */
        private fun progressKey(challengeID: String) = "challenge.$challengeID.progress"

        /**
         * The challenge gone on from where it was paused, when its questions begin with the ones answered then.
         * The saved progress is used up either way.
         */
        fun resumePaused(context: Context, challenge: Challenge): Challenge {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val key = progressKey(challenge.challengeID)
            // With no saved value the challenge comes back untouched. Empty lines are dropped, so
            // an empty save gives no rows and nothing is restored.
            val rows = prefs.getString(key, null)?.lines()?.filter { it.isNotEmpty() }?.map { it.split("\t") }
                ?: return challenge
            // Removed before the checks below, so progress that does not match is discarded, not
            // kept for later.
            prefs.edit().remove(key).apply()
            val questions = challenge.questions
            // There must be fewer rows than questions, so at least one question is left to play.
            // Row i must carry the id of question i.
            if (rows.size >= questions.size || rows.indices.any { rows[it][0] != questions[it].id }) {
                return challenge
            }
            rows.forEachIndexed { i, row ->
                challenge.addUserAnswer(UserAnswer(questions[i], AnswerKind.valueOf(row[1]), row[2].ifEmpty { null }))
                // One goNext per restored answer, in the order the answers were given.
                challenge.goNext()
            }
            return challenge
        }
    }
}
