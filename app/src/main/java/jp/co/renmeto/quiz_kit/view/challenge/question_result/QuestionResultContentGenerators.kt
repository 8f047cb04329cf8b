package jp.co.renmeto.quiz_kit.view.challenge.question_result

object QuestionResultContentGenerators {
    /**
     * Answer buttons fill the lower screen, so the effect goes to the top; a wrong answer shows the right one.
     */
    @JvmField
    val SHOOTER_BUTTON: QuestionResultContentGenerator =
        object : QuestionResultContentGenerator by QuestionResultContentGeneratorFactory.create() {
            // Everything else is delegated to the factory's generator.
            override fun isEffectSwapped(): Boolean = true
        }
}
