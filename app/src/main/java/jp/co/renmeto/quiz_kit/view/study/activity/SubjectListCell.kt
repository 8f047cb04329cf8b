/*
 * Immutable row data: identifier, title, cleared fraction and status text.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

data class SubjectListCell(
    val id: String,
    val title: String,
    val clearedRatio: Float,
    val status: String
)
