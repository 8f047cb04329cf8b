package jp.co.renmeto.quiz_kit.model.entity.type

/**
 * The store's kind of product, by the store's own name for it.
 */
enum class PurchaseType(val value: String) {
    Subscription("subs"),
    InApp("inapp");

    companion object {
        /**
         * Null for any string that matches no entry's value exactly.
         */
        fun fromValue(value: String): PurchaseType? = entries.firstOrNull { it.value == value }
    }
}
