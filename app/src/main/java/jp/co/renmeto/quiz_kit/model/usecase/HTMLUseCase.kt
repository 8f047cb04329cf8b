package jp.co.renmeto.quiz_kit.model.usecase

/**
 * Whole HTML pages for the writing screens' web views.
 */
interface HTMLUseCase {
    /**
     * Callers pass only the inner markup. The page head and stylesheet come from the
     * implementation.
     */
    fun template(body: String): String
}
