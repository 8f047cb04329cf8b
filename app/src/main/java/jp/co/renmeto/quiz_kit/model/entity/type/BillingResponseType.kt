/*
 * Turns numeric billing result codes into Japanese dialog titles and messages, with separate texts
 * for purchase and restore flows. Callers look up a code with fromValue and then read title and
 * message, or restoreTitle and restoreMessage, which are null for Owned and OK respectively.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class BillingResponseType(val id: Int) {
    OK(0),
    UserCanceled(1),
    NetworkError(2),
    BillingUnavailable(3),
    ItemUnAvailable(4),
    Owned(7),
    /**
     * Unknown is code 6 and is declared after Owned(7); lookup goes by id, so declaration order
     * does not matter.
     */
    Unknown(6);

    val title: String
        get() = when (this) {
            OK -> "登録完了"
            UserCanceled -> "中断"
            NetworkError -> "ネットワークエラー"
            BillingUnavailable -> "エラー"
            ItemUnAvailable -> "失敗"
            Owned -> "購入済"
            Unknown -> "不明なエラー"
        }

    val restoreTitle: String?
        get() = when (this) {
            OK -> "復元完了"
            UserCanceled -> "中断"
            NetworkError -> "ネットワークエラー"
            BillingUnavailable -> "エラー"
            ItemUnAvailable -> "復元"
            Owned -> null
            Unknown -> "不明なエラー"
        }

    /**
     * Only OK uses value; for example, message("学習集中プラン") gives "学習集中プランが有効になりました", and the other
     * cases ignore it.
     */
    fun message(value: String = ""): String {
        return when (this) {
            OK -> "${value}が有効になりました"
            UserCanceled -> "操作がキャンセルされました"
            NetworkError -> "エラーが発生しました。ネットワークを確認して、再度お試しください。"
            BillingUnavailable -> "このデバイスでは Google Play の課金がサポートされていません"
            ItemUnAvailable -> "利用可能なアイテムはありません"
            Owned -> "対象のアイテムは購入済です"
            Unknown -> "不明なエラーが発生しました"
        }
    }

    val restoreMessage: String?
        get() = when (this) {
            OK -> null
            UserCanceled -> "操作がキャンセルされました"
            NetworkError -> "エラーが発生しました。ネットワークを確認して、再度お試しください。"
            BillingUnavailable -> "このデバイスでは Google Play の課金がサポートされていません"
            ItemUnAvailable -> "復元可能なアイテムはありません"
            Owned -> "購入済です"
            Unknown -> "不明なエラーが発生しました"
        }

    companion object {
        /**
         * Codes without an entry, such as 5, return null rather than Unknown, so callers must
         * handle that case themselves.
         */
        fun fromValue(id: Int): BillingResponseType? = entries.firstOrNull { it.id == id }
    }
}
