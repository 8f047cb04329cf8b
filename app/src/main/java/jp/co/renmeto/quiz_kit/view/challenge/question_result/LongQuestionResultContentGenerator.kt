package jp.co.renmeto.quiz_kit.view.challenge.question_result

/**
 * For long questions: the answer and its explanation, with the effect at the top so the passage stays in sight.
 */
class LongQuestionResultContentGenerator : AnswerExplanationQuestionResultContentGenerator() {
    /**
     * Only the effect's place changes; content and manual next come from the parent.
     */
    override fun isEffectSwapped(): Boolean = true
}
