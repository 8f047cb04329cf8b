package jp.co.renmeto.quiz_kit.model.entity

/**
 * The companion dictionary apps that deep links open, by their store id.
 */
enum class AppInStoreType(val bundleId: String) {
    /**
     * Each ID is the package name of another app, not of this one.
     */
    KANJIKENSAKUPLUS("jp.co.renmeto.dictionarykanjiplus"),
    DICTIONARYEIWA("jp.co.renmeto.dictionaryeiwa")
}
