/*
 * Builds a question's player title and subtitle from its description, which must have 3 or 4
 * newline-separated lines or construction fails the check with IllegalStateException. The last
 * line becomes the title with the exact "(    )" blank filled by the answer. The first line, or
 * the first two joined by a newline, becomes the subtitle, and the line just before the last is
 * left out.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * 英会話定番問題用Question
 * @constructor 作成
 * @param quizCategory 問題が属するクイズカテゴリー
 * @param csvArray CSVフィールド配列
 */
class EikaiwaTeibanQuestion(
    quizCategory: QuizCategory, csvArray: Array<String>
) : Question(quizCategory, csvArray) {

    private val myPlayerTitle: String
    private val myPlayerSubtitle: String

    /**
     * initブロック
     * @CP myPlayerTitleとmyPlayerSubtitleの値を作成する
     */
    init {
        val paras = description.split("\n")

        // analyze
        check(paras.size == 3 || paras.size == 4)

        if (paras.size == 3) {
            myPlayerTitle = paras[2].replace("(    )", answer)
            myPlayerSubtitle = paras[0]
        } else if (paras.size == 4) {
            myPlayerTitle = paras[3].replace("(    )", answer)
            myPlayerSubtitle = paras[0] + "\n" + paras[1]
        } else {
            // ここを通過することはない
            myPlayerTitle = ""
            myPlayerSubtitle = ""
        }
    }

    /**
     * プレイヤー用のサブタイトル
     */
    override val playerSubtitle: String get() = myPlayerSubtitle

    /**
     * プレイヤー用のタイトル
     */
    override val playerTitle: String get() = myPlayerTitle
}
