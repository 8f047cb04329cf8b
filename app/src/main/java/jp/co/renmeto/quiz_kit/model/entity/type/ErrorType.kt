/*
 * Defines the app's error kinds as throwable exceptions, each with an English title and a Japanese
 * description for users.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

sealed class ErrorType(val title: String, val localizedDescription: String): Exception() {
    data object InvalidURL : ErrorType(
        "Invalid URL",
        "不明なエラーが発生しました。サポートにお問い合わせください。"
    )

    /**
     * Overrides Exception.message, which the other cases leave null, and appends it after a line
     * break in the description.
     */
    class InvalidQuestion(override val message: String) : ErrorType(
        "Invalid Question Error",
        "エラーが発生しました。サポートにお問い合わせください。\n${message}"
    )
    data object NetworkError : ErrorType(
        "Network Error",
        "通信状況をご確認ください。"
    )
    data object Unknown : ErrorType(
        "Unknown Error",
        "不明なエラーが発生しました。サポートにお問い合わせください。"
    )

}
