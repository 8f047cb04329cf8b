/*
 * newView makes an empty row under parent. bindView fills a row made by newView with one user
 * answer, using the challenge service and the result content generator for what it shows.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * Draws one answered question as a row of a list.
 */
interface QuestionCellViewRenderer {
    fun newView(challengeActivity: ChallengeActivity, parent: ViewGroup): View

    fun bindView(
        view: View,
        challengeActivity: ChallengeActivity,
        challengeService: ChallengeService,
        questionResultContentGenerator: QuestionResultContentGenerator,
        userAnswer: UserAnswer,
    )
}
