/*
 * Base for the Shikaku builders: an open HTML multiple-choice builder that turns on question-index
 * rendering and uses the Shikaku result content generator. Subclasses change only the content view
 * or the generator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override val isDescriptionViewRenderQuestionIndex: Boolean = true

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        ShikakuQuestionResultContentGenerator()

}
