package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * A named level of the flash-card tree: the model, a subject or a category.
 */
interface AnkicardContainer {
    /**
     * The model, subject and category each return the name they were built with.
     */
    fun getName(): String
}
