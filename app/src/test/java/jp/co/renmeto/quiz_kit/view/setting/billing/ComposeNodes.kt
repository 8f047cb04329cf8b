package jp.co.renmeto.quiz_kit.view.setting.billing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

// Reads and clicks what Compose shows, through its semantics, without the Compose test library.

private fun View.composeRoots(): List<RootForTest> = when (this) {
    is RootForTest -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/** The merged semantics nodes of every Compose root under the given views, laid out first. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun nodesIn(vararg views: View): List<SemanticsNode> =
    views.flatMap { it.composeRoots() }.flatMap {
        it.measureAndLayoutForTest()
        it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

internal fun List<SemanticsNode>.texts(): List<String> = flatMap { it.texts() }

internal val SemanticsNode.isClickable: Boolean
    get() = config.getOrNull(SemanticsActions.OnClick) != null

internal fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the first clickable node showing text. */
internal fun List<SemanticsNode>.click(text: String) {
    first { it.isClickable && text in it.texts() }.click()
}
