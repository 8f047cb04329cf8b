/*
 * Balance-sheet variant of the Shikaku builder that changes only the question content view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * 貸借対照表問題用の QuestionContentViewHolder を提供
 */
open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    /**
     * Every other setting, including the question-index flag and the result content, is inherited
     * from ShikakuQuestionChallengeActivityBuilder.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        HTMLMCQuestionContentViewHolder.createBalanceSheet(challengeActivity)

}
