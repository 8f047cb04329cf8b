/*
 * Shows the settings as a preference fragment loaded from qk_settings. The flash-card reset entry
 * shows only when the flash-card feature is enabled, and it asks for confirmation before resetting
 * every card. startDebug adds an entry with the package name and version.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.feature.AnkicardFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl

/**
 * The app's settings: music and sound effects on or off, and, with flash cards, their sorting reset. The debug
 * settings add what the app is.
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.qk_settings)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it. Replacing it again would discard the restored fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.qk_settings, rootKey)
            // The reset preference must exist in qk_settings, or the !! throws while the
            // preferences are created.
            findPreference<Preference>(ANKICARD_RESET)!!.apply {
                isVisible = AnkicardFeature.enabled(requireContext())
                // Returning true marks the click as handled.
                setOnPreferenceClickListener { confirmAnkicardReset(); true }
            }
            // The flag is read from the hosting activity's intent, so only startDebug turns this
            // entry on.
            if (requireActivity().intent.getBooleanExtra(DEBUG, false)) {
                // Flag 0 asks for no extra package data, since only the name and versionName are
                // used.
                val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
                preferenceScreen.addPreference(Preference(requireContext()).apply {
                    title = info.packageName
                    summary = info.versionName
                })
            }
        }

        /**
         * After the user confirms, every flash card goes back to 未学習 and is saved.
         */
        private fun confirmAnkicardReset() {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.qk_settings_ankicard_reset_confirm)
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    val cards = QuizRuntime.ankicardModel.subjects.flatMap { it.categories }.flatMap { it.ankicards }
                    cards.forEach { it.status = AnkicardStatus.UNCHALLENGED }
                    UserDataRepositoryImpl.shared.saveAnkicard(cards)
                }
                .setNegativeButton(R.string.qk_cancel, null)
                .show()
        }
    }

    companion object {
        private const val DEBUG = "jp.co.renmeto.quiz_kit.settings.debug"
        private const val ANKICARD_RESET = "qk_settings_ankicard_reset"

        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }

        fun startDebug(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(DEBUG, true))
        }
    }
}
