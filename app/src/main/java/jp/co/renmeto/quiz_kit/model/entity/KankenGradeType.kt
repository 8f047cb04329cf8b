/*
 * Lists thirteen grades whose ids rise from 1 for TEN to 13 for PRO. Each grade maps to a Japanese
 * display label and to a school-stage label through exhaustive when expressions. Adding a constant
 * therefore requires a branch in both properties.
 */
package jp.co.renmeto.quiz_kit.model.entity

@Suppress("unused")
enum class KankenGradeType(val id: Int) {
    TEN(1),
    NINE(2),
    EIGHT(3),
    SEVEN(4),
    SIX(5),
    FIVE(6),
    FOUR(7),
    THREE(8),
    PRE_TWO(9),
    TWO(10),
    PRE_ONE(11),
    ONE(12),
    PRO(13);

    val description: String
        get() = when(this) {
            TEN -> "10級"
            NINE -> "9級"
            EIGHT -> "8級"
            SEVEN -> "7級"
            SIX -> "6級"
            FIVE -> "5級"
            FOUR -> "4級"
            THREE -> "3級"
            PRE_TWO -> "準2級"
            TWO -> "2級"
            PRE_ONE -> "準1級"
            ONE -> "1級"
            PRO -> "対象外"
        }

    val gradeOfSchool: String
        get() = when (this) {
            TEN -> "小学校1年"
            NINE -> "小学校2年"
            EIGHT -> "小学校3年"
            SEVEN -> "小学校4年"
            SIX -> "小学校5年"
            FIVE -> "小学校6年"
            // Several grades share one stage label, so the mapping is many-to-one and cannot be
            // reversed.
            FOUR, THREE -> "中学校"
            PRE_TWO, TWO -> "高校"
            PRE_ONE,
            ONE,
            PRO -> "大学・一般"
        }

    companion object {
        /**
         * Follows declaration order, so ids run 1 through 13.
         */
        val allValues = values().toList()
    }
}
