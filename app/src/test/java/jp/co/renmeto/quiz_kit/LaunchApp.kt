package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start, for a person to look at: starts the launcher activity as Android would, takes the steps
 * given in -Dtaps (comma-separated, in order: a text to tap, `type:TEXT` to type into the input field shown,
 * `wait:MS` to let the clock run), then writes target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class LaunchApp {
    private var activity: Activity? = null

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest must declare a launcher activity, or this fails here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        // Steps are split on ",", so a step can't contain a comma. An unset property gives no
        // steps.
        System.getProperty("taps", "").split(",").filter { it.isNotBlank() }.forEach { step(it.trim()) }
        show()
    }

    private fun open(intent: Intent) {
        // The activity class is loaded from the name in the intent's component.
        @Suppress("UNCHECKED_CAST")
        activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    private fun step(step: String) {
        val started = when {
            step.startsWith("wait:") -> {
                // After the wait, an activity started meanwhile is picked up like one started by a
                // tap.
                idleFor(step.removePrefix("wait:").toLong())
                shadowOf(activity!!).nextStartedActivity
            }
            step.startsWith("type:") -> {
                typeText(activity!!, step.removePrefix("type:"))
                null
            }
            else -> tapText(activity!!, step)
        }
        // An intent naming an activity replaces the current one for later steps. An implicit
        // intent, such as a browser URL, is only printed.
        started?.let { if (it.component != null) open(it) else println("INTENT $it") }
    }

    /**
     * The texts of the pages in web views, which Robolectric loads but does not draw.
     */
    private fun pages(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Loaded data comes first, else the URL. The regexes drop style and script blocks and
        // tags, then squeeze whitespace.
        view is WebView -> listOfNotNull(shadowOf(view).lastLoadDataWithBaseURL?.data ?: shadowOf(view).lastLoadedUrl)
            .map { it.replace(Regex("(?s)<(style|script).*?</\\1>|<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim() }
        view is ViewGroup -> (0 until view.childCount).flatMap { pages(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show() {
        println("SCREEN ${activity!!.javaClass.simpleName}: ${activity!!.title}")
        val roots = roots(activity!!)
        roots.forEachIndexed { i, root ->
            texts(root).forEach { println("  TEXT $it") }
            pages(root).forEach { println("  PAGE $it") }
            // Bitmap.createBitmap rejects a width or height of 0, so each is at least 1.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Roots list the latest dialog first. With a dialog shown, it goes to
            // screen-dialog.png and the activity to screen.png.
            val file = File("target", if (i == 0 && roots.size > 1) "screen-dialog.png" else "screen.png")
            // The target directory must already exist, or FileOutputStream throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("PNG ${file.absolutePath}")
        }
    }
}

/**
 * The README's start command runs this.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        // The exit code is 0 only when the test passed.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
