package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import jp.co.renmeto.quiz_kit.R

/**
 * The app's settings: music and sound effects on or off. The debug settings add what the app is.
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.qk_settings)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.qk_settings, rootKey)
            if (requireActivity().intent.getBooleanExtra(DEBUG, false)) {
                val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
                preferenceScreen.addPreference(Preference(requireContext()).apply {
                    title = info.packageName
                    summary = info.versionName
                })
            }
        }
    }

    companion object {
        private const val DEBUG = "jp.co.renmeto.quiz_kit.settings.debug"

        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        fun startDebug(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(DEBUG, true))
        }
    }
}
