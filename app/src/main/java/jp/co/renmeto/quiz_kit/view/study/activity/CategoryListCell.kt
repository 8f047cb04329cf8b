/*
 * Holds one category row's display data: an id and a title, with an optional progress ratio,
 * status text, title color and drawable resource ids.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import androidx.compose.ui.graphics.Color

data class CategoryListCell(
    val id: String,
    val title: String,
    val clearedRatio: Float? = null,
    val status: String? = null,
    val titleColor: Color? = null,
    val backgroundResId: Int? = null,
    val gageImageGrayResId: Int? = null,
    val gageImageRedResId: Int? = null,
)
