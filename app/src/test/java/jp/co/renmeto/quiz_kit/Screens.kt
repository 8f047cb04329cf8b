package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Reading and tapping what a screen shows, as a person would, for the start command and the tests.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get().also { idle() }

/**
 * A dialog that was dismissed no longer counts.
 */
fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/**
 * This throws if no dialog is showing.
 */
fun dialogTexts(): List<String> = texts(shownDialog()!!.window!!.decorView)

/**
 * The windows on screen, the latest dialog first.
 */
fun roots(activity: Activity): List<View> =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } + activity.window.decorView

/**
 * Text is a list per node, while EditableText is one value or none.
 */
private fun composeTexts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.EditableText).let { listOfNotNull(it?.text) }

/**
 * The semantics nodes of the Compose content shown under the view, laid out first.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun composeNodes(view: View): List<SemanticsNode> = when {
    view.visibility != View.VISIBLE -> emptyList()
    // The layout pass first brings semantics up to date. Without merging, each text stays on its
    // own node.
    view is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The view showing the text or named by it (an icon, such as the action bar's gear), or, in Compose content, the
 * click action of the node showing it (just the text first).
 */
private fun findTarget(view: View, text: String): Any? {
    if (view.visibility != View.VISIBLE) return null
    // && binds before ||: a TextView matches on contained text, while any view matches on exactly
    // equal contentDescription.
    if (view is TextView && view.text.toString().contains(text) || view.contentDescription?.toString() == text) return view
    if (view is ViewRootForTest) {
        // Nodes whose text equals the given text sort ahead of those that merely contain it. Each
        // match walks up to its nearest ancestor with a click action, and nodes without one are
        // skipped.
        return composeNodes(view).filter { n -> composeTexts(n).any { it.contains(text) } }.sortedBy { text !in composeTexts(it) }.firstNotNullOfOrNull { n ->
            generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action
        }
    }
    // Depth-first, and the first match wins.
    if (view is ViewGroup) (0 until view.childCount).forEach { i -> findTarget(view.getChildAt(i), text)?.let { return it } }
    return null
}

/**
 * Types the text into the input field on screen.
 */
fun typeText(activity: Activity, text: String) {
    // The first field with a set-text action, from a dialog before the activity. This throws if
    // there is none.
    val field = roots(activity).flatMap { composeNodes(it) }.first { SemanticsActions.SetText in it.config }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle()
}

/**
 * Lets the clock run for the time, in steps, giving work on other threads (such as scoring) real time to answer.
 */
fun idleFor(millis: Long) = repeat((millis / 50).toInt()) {
    // The real sleep gives other threads time to post their answers before the clock moves.
    Thread.sleep(5)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/**
 * The taps of the icons on screen (clickable Compose nodes that show no text, outside any other clickable), in order.
 */
fun iconTaps(activity: Activity): List<() -> Boolean> {
    fun hasText(node: SemanticsNode): Boolean = composeTexts(node).isNotEmpty() || node.children.any { hasText(it) }
    fun inClickable(node: SemanticsNode): Boolean = node.parent?.let { SemanticsActions.OnClick in it.config || inClickable(it) } ?: false
    // A clickable inside another clickable is left out, so each tap is listed once.
    return roots(activity).flatMap { composeNodes(it) }.filter { SemanticsActions.OnClick in it.config && !hasText(it) && !inClickable(it) }
        .map { it.config[SemanticsActions.OnClick].action!! }
}

fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (view.visibility != View.VISIBLE) return out
    if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
    // A Compose root is read through its semantics and not walked as a ViewGroup, so no text is
    // counted twice.
    if (view is ViewRootForTest) composeNodes(view).forEach { out.addAll(composeTexts(it)) }
    else if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
    return out
}

fun screenTexts(activity: Activity): List<String> = roots(activity).flatMap { texts(it) }

/**
 * Taps the first view showing the text (in a shown dialog first), through its clickable ancestor, lets what
 * it posted run unless settle is false, and returns the intent of the activity it started, if any.
 */
fun tapText(activity: Activity, text: String, settle: Boolean = true): Intent? {
    // The failure message lists what is on screen, to show why the text wasn't found.
    val target = roots(activity).firstNotNullOfOrNull { findTarget(it, text) } ?: error("no \"$text\" on screen: ${screenTexts(activity)}")
    if (target is View) {
        var view: View? = target
        // This climbs to the nearest ancestor with a click listener. With none, the target itself
        // is clicked.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: target).performClick()
    } else {
        @Suppress("UNCHECKED_CAST")
        (target as () -> Boolean).invoke()
    }
    if (settle) idle()
    // nextStartedActivity consumes the intent, so a later call won't see it again.
    return shadowOf(activity).nextStartedActivity
}

/**
 * Lets an app handle VIEW intents of the scheme, as a store, a browser or a companion app would.
 */
fun handle(scheme: String) {
    // A made-up package named after the scheme, added only once.
    val component = ComponentName("handler.$scheme", "Handler")
    val packageManager = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
    packageManager.addActivityIfNotPresent(component)
    packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
}

/**
 * Runs the frames still due. Compose's main-thread dispatcher outlives a Robolectric test: a frame
 * it asked for and the test's end wiped would leave it waiting for good, and every later test in
 * the run would recompose no more. Call it after each test that shows Compose.
 */
fun runPendingFrames() {
    // One second of clock runs every frame and delayed post due by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
