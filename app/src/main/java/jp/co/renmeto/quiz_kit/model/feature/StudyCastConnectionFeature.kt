package jp.co.renmeto.quiz_kit.model.feature

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.co.renmeto.quiz_kit.R

/**
 * The link to StudyCast, a study-time service the app reports to while it is in the foreground, and that may
 * launch the app with launch info in its intent.
 */
object StudyCastConnectionFeature {
    /**
     * The intent extra key under which the launch info string arrives.
     */
    const val LAUNCH_INFO = "study_cast_launch_info"

    /**
     * Null until init runs; the observer only logs moves to foreground and background.
     */
    var connection: LifecycleObserver? = null
        private set

    fun enabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_study_cast_connection_enabled)

    fun init(app: Application) {
        connection = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Log.i("StudyCast", "${app.packageName} in the foreground")
            }

            override fun onStop(owner: LifecycleOwner) {
                Log.i("StudyCast", "${app.packageName} in the background")
            }
        }
    }

    /**
     * Takes the launch info out of the activity's intent, so that it is handled once.
     */
    fun consumeLaunchInfo(activity: Activity) {
        // Returns quietly when there is no intent or no string extra under the key.
        val info = activity.intent?.getStringExtra(LAUNCH_INFO) ?: return
        // With the extra gone, a second call on the same intent finds nothing.
        activity.intent.removeExtra(LAUNCH_INFO)
        Log.i("StudyCast", "launched with $info")
    }
}
