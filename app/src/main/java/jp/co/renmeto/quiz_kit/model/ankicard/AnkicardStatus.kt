package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * Where a flash card stands: not yet sorted, remembered (OK) or not (NG), with the label the screen shows for it.
 */
enum class AnkicardStatus(val label: String) {
    /**
     * fromCaseName takes only the lower-case entry name ("CLEARED" gives null), so renaming an
     * entry changes which stored names are accepted.
     */
    UNCHALLENGED("未学習"),
    CLEARED("OK"),
    UNCLEARED("NG");

    companion object {
        /**
         * The status stored under its lower-case name, or null for an unknown name.
         */
        fun fromCaseName(name: String): AnkicardStatus? = entries.firstOrNull { it.name.lowercase() == name }
    }
}
