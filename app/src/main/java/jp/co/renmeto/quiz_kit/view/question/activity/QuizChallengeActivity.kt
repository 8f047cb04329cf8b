package jp.co.renmeto.quiz_kit.view.question.activity

import android.content.Intent
import android.view.View

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder

import intents.QuizIntents

class QuizChallengeActivity : ChallengeActivity() {
    /**
     * The quiz comes from the launching intent, and the app type decides which kind of challenge
     * is built from it.
     */
    override fun createChallenge(intent: Intent?): Challenge {
        // クイズからチャレンジを作成
        val quiz: Quiz = QuizIntents.readQuiz(this, intent)
        return QuizRuntime.app.appType.buildQuizChallengeFrom(quiz)
    }

    override fun createReadyViewHolder(): ChallengeReadyViewHolder {
        return ChallengeReadyViewHolder(this, contentView, 0)
    }

    override fun updateQuestionView() {
        // 何もしない
    }
    override fun createRootView(): View? {
        return null
    }
}
