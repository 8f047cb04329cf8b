package mathjax

import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.ChallengeQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * The result of an answer in a MathJax web view.
 */
class MathJaxQuestionResultViewHolder(
    activity: ChallengeActivity,
    questionResultContentGenerator: QuestionResultContentGenerator,
    questionResultEffectViewHolder: QuestionResultEffectViewHolder,
) : ChallengeQuestionResultViewHolder(
    activity,
    questionResultContentGenerator,
    questionResultEffectViewHolder,
    delayBeforeHide = 1000,
    delayBeforeNext = 0,
    answerWebView = MathJaxAnswerWebViewFactory.create(activity)
)
