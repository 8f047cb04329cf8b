package jp.co.renmeto.quiz_kit.model.question

import helper.NoteHelper

/**
 * 4択問題用UserAnswer
 * @constructor 作成
 * @param question ユーザーが解答したクイズ(正解のフラグを持つ)
 * @param answerKind 選択した答えの種類
 * @param choiceIndex 解答したクイズの選択肢の場所
 * @param number 選択した答えの番号
 */
class MCUserAnswer(
    question: Question,
    answerKind: AnswerKind,
    val choiceIndex: Int,
    val number: Int
) : UserAnswer(question, answerKind, NoteHelper.listItem(question.choices, number)) {

    /**
     * 二次のconstructorを既定のparamを使って作成する
     * @param question ユーザが解答したquestion
     * @param index 問題が持っているchoiceのIndex
     * @param number 選択した答えの数字
     */
    constructor(
        question: Question, index: Int,
        number: Int
    ) : this(question, question.answerKinds[number], index, number)

    /**
     * 解答の説明
     */
    val description: String
        get() {
            // listItem is given the chosen number, not choiceIndex, so the text comes from that
            // choice slot.
            val choice = NoteHelper.listItem(question.choices, number)
            return if (answerKind == AnswerKind.TIMEOVER)
                "TimeOver"
            else
                choice
        }

    val imagePath: String?
        get() {
            val path = NoteHelper.listItem(question.choiceImagePaths, number)
            // Time-over answers have no image and use an empty path instead of the choice's image.
            return if (answerKind == AnswerKind.TIMEOVER) "" else path
        }

    companion object {

        /**
         * タイムオーバーの結果として、「選択なし」のMCAnswerを作成する。
         * @param question ユーザーが解答したクイズ(正解のフラグを持つ)
         */
        fun createTimeoverChoice(question: Question): MCUserAnswer {
            // Index and number 0 are placeholders; description and imagePath check TIMEOVER so
            // slot 0 is not shown as the user's choice.
            return MCUserAnswer(
                question,
                AnswerKind.TIMEOVER,
                0,
                0
            )
        }
    }
}
