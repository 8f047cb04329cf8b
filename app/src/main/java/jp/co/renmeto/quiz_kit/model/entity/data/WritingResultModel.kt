/*
 * Holds one graded writing answer: the question and answer texts, a judge string, a pre-scoring
 * verdict and per-perspective scores. The nested serializable classes mirror the grading API's
 * JSON, both the success shape in APIResponse and the error shape in ErrorResponse. The outer
 * class itself is not serializable; its secondary constructor takes judge, preScoring and scores
 * and leaves the translation and modified answer empty.
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import kotlinx.serialization.Serializable

/**
 * Writingの採点結果データモデル
 *
 * @property question 問題文。文字列。
 * @property translatedQuestion 問題文の和訳。文字列。
 * @property answerText 解答。文字列。
 * @property modifiedAnswerText 修正後の解答文字列。
 * @property judge 判定結果を表す文字列。
 * @property preScoring 事前採点の結果を保持するモデル。
 * @property scores 観点別評価の結果を保持するモデル。
 */
data class WritingResultModel(
    var question: String,
    var translatedQuestion: String,
    var answerText: String,
    var modifiedAnswerText: String,
    val judge: String,
    val preScoring: PreScoring,
    val scores: Scores
) {
    // 内容・構成・語彙・文法を別々に取り出す用
    @Serializable
    data class Scores(
        val content: Perspective?,
        val structure: Perspective?,
        val vocabulary: Perspective?,
        val grammar: Perspective?
    ) {
        /**
         * With no SerialName, the JSON keys must be exactly score and formatted_reason.
         */
        @Serializable
        data class Perspective(
            val score: Int,
            val formatted_reason: String
        ) {
            fun isValid(): Boolean {
                // True if either part carries content: score 0 with "ok" gives true, but score 0
                // or −1 with an empty reason gives false.
                return score > 0 || formatted_reason.isNotEmpty()
            }
        }

        // nullでない観点のみを含んだリストを返す
        val perspectives: List<Perspective>
            get() {
                // Keeps the fixed order content, structure, vocabulary, grammar and drops nulls,
                // so all null gives an empty list; isValid is not applied here.
                return listOfNotNull(content, structure, vocabulary, grammar)
            }
    }

    /**
     * Both translatedQuestion and modifiedAnswerText start as empty strings and stay so unless set
     * later through their var properties.
     */
    constructor(question: String, answer: String, judge: String, preScoring: PreScoring, scores: Scores) :
            this(question, "", answer, "", judge, preScoring, scores)

    /**
     * 採点用API実行結果のJsonをパースするためのクラス
     */
    @Serializable
    data class APIResponse(
        val judge: String,
        val preScoring: PreScoring,
        val scores: Scores
    )

    /**
     * 事前採点を保持するクラス
     *
     * @property judge 採点結果を表す文字列。
     * @property reason 採点結果の理由を含むテキスト。
     */
    @Serializable
    data class PreScoring(
        val judge: String,
        val reason: String
    )

    /**
     * 採点用のAPIにおける、エラー情報を含むJsonをパースするためのクラス
     */
    @Serializable
    data class ErrorResponse(
        val error: ErrorDetails
    ) {
        /**
         * APIのエラー対応用のクラス
         *
         * @property code エラーコード。数値。
         * @property number エラー番号。数値。
         * @property message エラーメッセージ。文字列。
         */
        @Serializable
        data class ErrorDetails(
            val code: Int,
            val number: Int,
            val message: String
        )
    }
}
