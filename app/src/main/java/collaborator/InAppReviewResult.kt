package collaborator

/**
 * How an in-app review request ended.
 */
sealed class InAppReviewResult {
    data object Success : InAppReviewResult()

    /**
     * An error carries only an integer code.
     */
    data class Error(val errorCode: Int) : InAppReviewResult()
}
