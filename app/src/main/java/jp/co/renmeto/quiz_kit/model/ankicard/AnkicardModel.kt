package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * All flash cards of the app, by subject and category.
 */
class AnkicardModel(private val name: String, val subjects: List<AnkicardSubject>) : AnkicardContainer {
    override fun getName(): String = name

    companion object {
        /**
         * The model of an app without flash cards.
         */
        val nullAnkicardModel = AnkicardModel("", emptyList())
    }
}
