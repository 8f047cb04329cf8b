/*
 * A kanji writing question that adds readings, stroke count, compound and radical from CSV fields
 * 36–40. When field 2 is non-blank, it parses the furigana text, location and length from field 3,
 * written as text or as "text_location-length". The answer explanation is built lazily from the
 * description's ● marker.
 */
package jp.co.renmeto.quiz_kit.model.question

import helper.NoteHelper
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * 漢字書き取り問題用Question
 * @constructor 作成
 * @param quizCategory 問題が属するクイズカテゴリー
 * @param csvArray CSVフィールド配列
 */
open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    override val answerExplanation: String
        get() {
            return myAnswerExplanation
        }

    open val furigana: String
        get() {
            return furiganaValue
        }

    open val furiganaLocation: Int
        get() {
            return furiganaLocationValue
        }

    open val furiganaLength: Int
        get() {
            return furiganaLengthValue
        }

    val kunyomi: String
    val onyomi: String
    val kakusu: Int
    val jyukugo: String
    val busyu: String
    /**
     * Lazy so it can read description during init; it is -1 when the description has no ●.
     */
    val anaIchi by lazy { description.indexOf("\u25cf") }
    val myAnswerExplanation by lazy {
        var answerExplanation = super.answerExplanation

        // A blank base explanation is returned unchanged; otherwise the description, with ● shown
        // as "(answer)", comes first on its own line.
        if (super.answerExplanation.isNotBlank()) {
            answerExplanation = description.replace("\u25cf", "("+answer+")") + "\n" + super.answerExplanation
        }

        answerExplanation
    }
    private val furiganaValue: String
    private val furiganaLocationValue: Int
    private val furiganaLengthValue: Int

    /**
     * initブロック
     * @CP kunyomi, onyomi, kakusu, jyukugo, busyu, furiganaValue, furiganaLocationValue, furiganaLengthValueの値を作成する
     */
    init {
        kunyomi = NoteHelper.csvField(csvArray, 36)
        onyomi = NoteHelper.csvField(csvArray, 37)
        // An empty or non-numeric field gives 0.
        kakusu = NoteHelper.csvField(csvArray, 38).toIntOrNull() ?: 0
        jyukugo = NoteHelper.csvField(csvArray, 39)
        busyu = NoteHelper.csvField(csvArray, 40)

        val explanation = NoteHelper.csvField(csvArray, 2)
        val furigana = NoteHelper.csvField(csvArray, 3)

        // A blank field 2 means no furigana: location -1 and length 0.
        if (explanation.isBlank()) {
            furiganaValue = ""
            furiganaLocationValue = -1
            furiganaLengthValue = 0
        } else {
            val position = furigana.indexOf("_")

            // Without "_", the whole field is the furigana, placed at the ● position with length
            // 1.
            if (position == -1) {
                furiganaValue = furigana
                furiganaLocationValue = anaIchi
                furiganaLengthValue = 1
            } else {
                furiganaValue = furigana.substring(0, position)

                if (furigana.length > position) {
                    // "かん_2-3" gives furigana "かん", location 2 and length 3; a non-numeric part
                    // makes toInt throw NumberFormatException.
                    val paraStringArray = furigana.substring(position + 1).split("-", limit = 0)

                    if (paraStringArray.size != 2) {
                        furiganaLocationValue = 0
                        // With no usable "location-length" pair, the location is 0 and the length
                        // is that of the text before "_", read back through the furigana property,
                        // e.g. 2 for "かん_x".
                        furiganaLengthValue = this.furigana.length
                    } else {
                        furiganaLocationValue = paraStringArray[0].toInt()
                        furiganaLengthValue = paraStringArray[1].toInt()
                    }
                } else {
                    furiganaLocationValue = 0
                    furiganaLengthValue = this.furigana.length
                }
            }
        }
    }
}
