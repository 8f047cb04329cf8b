/*
 * A challenge screen that builds its challenge from a quiz carried in the launching intent. When
 * that challenge is a survival one, it also wraps the activity builder and uses a survival ready
 * view. It draws no question view and supplies no root view of its own.
 */
package jp.co.renmeto.quiz_kit.view.question.activity

import android.content.Intent
import android.view.View

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder

import intents.QuizIntents
import quiz.challenge.survival.SurvivalChallengeActivityBuilder
import quiz.challenge.survival.SurvivalChallengeReadyViewHolder

class QuizChallengeActivity : ChallengeActivity() {
    /**
     * The quiz comes from the intent, and the app type decides which challenge class is built from
     * it.
     */
    override fun createChallenge(intent: Intent?): Challenge {
        // クイズからチャレンジを作成
        val quiz: Quiz = QuizIntents.readQuiz(this, intent)
        return QuizRuntime.app.appType.buildQuizChallengeFrom(quiz)
    }

    /**
     * A survival challenge plays its category's builder dressed for survival.
     */
    override fun setObjectsOnCreate() {
        // The wrap comes after the super call, so it wraps whatever builder the base setup leaves
        // in `builder`.
        super.setObjectsOnCreate()
        if (challenge is SurvivalChallenge) builder = SurvivalChallengeActivityBuilder(builder)
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        // Survival and plain challenges share `contentView`; only the plain holder is given the
        // extra 0 argument.
        if (challenge is SurvivalChallenge) return SurvivalChallengeReadyViewHolder(this, contentView)
        return ChallengeReadyViewHolder(this, contentView, 0)
    }

    override fun updateQuestionView() {
        // 何もしない
    }
    override fun createRootView(): View? {
        return null
    }
}
