package jp.co.renmeto.quiz_kit.model.question

/**
 * How a quiz category's questions are answered: by choosing, or by writing the answer out (a description
 * question, or an English writing task scored by the scoring service).
 */
enum class QuestionType(val isDescription: Boolean) {
    CHOICE(false),
    DESCRIPTION(true),
    WRITING(true);

    companion object {
        /**
         * A blank or unknown name falls back to CHOICE, so a category with no type is a choice
         * quiz.
         */
        fun fromName(name: String): QuestionType = entries.firstOrNull { it.name == name.trim() } ?: CHOICE
    }
}
