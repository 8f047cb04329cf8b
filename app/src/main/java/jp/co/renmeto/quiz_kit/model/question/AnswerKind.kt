package jp.co.renmeto.quiz_kit.model.question

/**
 * How an answer was judged: right, partly right, wrong, or not given in time.
 */
enum class AnswerKind {
    /**
     * fromName matches these names exactly after trimming, so data must spell them in capitals.
     */
    MARU,
    SANKAKU,
    BATSU,
    TIMEOVER;

    companion object {
        /**
         * The kind named in the data, or null for a blank or unknown name.
         */
        fun fromName(name: String): AnswerKind? = entries.firstOrNull { it.name == name.trim() }
    }
}
