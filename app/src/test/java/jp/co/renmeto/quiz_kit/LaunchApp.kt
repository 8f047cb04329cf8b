package jp.co.renmeto.quiz_kit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start, for a person to look at: starts the launcher activity as Android would, taps the texts
 * given in -Dtaps (comma-separated, in order), then writes target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class LaunchApp {
    private var activity: Activity? = null

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        System.getProperty("taps", "").split(",").filter { it.isNotBlank() }.forEach { tap(it.trim()) }
        show()
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    private fun tap(text: String) {
        tapText(activity!!, text)?.let { if (it.component != null) open(it) else println("INTENT $it") }
    }

    private fun show() {
        println("SCREEN ${activity!!.javaClass.simpleName}: ${activity!!.title}")
        val roots = roots(activity!!)
        roots.forEachIndexed { i, root ->
            texts(root).forEach { println("  TEXT $it") }
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target", if (i == 0 && roots.size > 1) "screen-dialog.png" else "screen.png")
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
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
