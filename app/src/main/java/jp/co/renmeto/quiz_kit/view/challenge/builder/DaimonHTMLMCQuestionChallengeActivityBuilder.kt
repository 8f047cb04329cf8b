package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import quiz.challenge.base.QuestionContentView

/**
 * Questions in 大問: a passage (description 2) shared by the questions on it, shown above each question.
 */
open class DaimonHTMLMCQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {
    /**
     * false is the layout without the split; DaimonHTMLMCSplitQuestionChallengeActivityBuilder
     * passes true.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        DaimonHTMLMCQuestionContentViewHolder(challengeActivity, false)

    /**
     * Not 0, so this description is shown once before the first challenge of this kind.
     */
    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_daimon_html_mc
}
