/*
 * Starts Firebase and loads Remote Config values into FirebaseRemoteConfigFeature, where features
 * read them. fetchRemote first suspends in fetchAndActivate, which chains defaults, settings,
 * fetch and activate through completion listeners and resumes the coroutine exactly once on
 * whichever branch ends the chain. buildRemoteConfigValues then reads each default key back from
 * Remote Config, and the merged map is stored in remoteValues. Both steps are skipped when the
 * feature is disabled. init must run first, since FirebaseRemoteConfig.getInstance needs the
 * default FirebaseApp to exist.
 */
package jp.co.renmeto.quiz_kit.firebase

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.service.common.IDService
import jp.flipout.quiz_kit.firebase.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class FirebaseService : IDService {

    override fun init(application: QuizApplication, context: Context) {
        FirebaseApp.initializeApp(context)
    }

    /**
     * Always true, so callers are told to run fetchRemote for this service.
     */
    override val isCallFetchRemote: Boolean
        get() = true

    /**
     * Fetches and activates the remote values, then keeps them, merged over the defaults, where the
     * features read them.
     */
    override suspend fun fetchRemote(context: Context) {
        fetchAndActivate(context)
        // This is checked again because fetchAndActivate returns without fetching when disabled;
        // remoteValues is then left as it was.
        if (FirebaseRemoteConfigFeature.enabled(context)) {
            FirebaseRemoteConfigFeature.remoteValues = buildRemoteConfigValues(context)
        }
    }

    private suspend fun fetchAndActivate(context: Context): Unit = suspendCoroutine { continuation ->

        if (!FirebaseRemoteConfigFeature.enabled(context)) {
            // Resuming here keeps the caller from staying suspended when nothing will be fetched.
            continuation.resume(Unit)
            return@suspendCoroutine
        }

        // The steps run in order: defaults, then settings, then fetch, then activate(). Each step starts
        // only after the previous one succeeds.
        FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(R.xml.qk_feature_firebase_remote_config_defaults)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // A 2-second fetch timeout makes a slow network end the chain quickly
                        // instead of holding the caller.
                        val configSettings = FirebaseRemoteConfigSettings.Builder()
                            .setFetchTimeoutInSeconds(2)
                            .build()
                        setConfigSettingsAsync(configSettings).addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // 3600 is the minimum fetch interval in seconds: within an hour of
                                // the last successful fetch, cached values are returned instead of
                                // contacting the server.
                                fetch(3600)
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            // The caller resumes when activate() completes, whatever its
                                            // result.
                                            activate()
                                                .addOnCompleteListener {
                                                    continuation.resume(Unit)
                                                }
                                        } else {
                                            continuation.resume(Unit)
                                        }
                                    }
                            } else {
                                continuation.resume(Unit)
                            }
                        }
                    } else {
                        // A failed step resumes without running the later ones, and the caller
                        // gets no error, so any failure looks the same as success.
                        continuation.resume(Unit)
                    }
                }
        }
    }

    /**
     * Remote Configの現在の値で、デフォルト値の各キーを上書きした設定値を返す
     *
     * 値がBooleanのキーはBooleanとして、それ以外は文字列として取得します。
     *
     * @param context Androidコンテキスト
     * @return Remote Configの現在の設定値（デフォルト値含む全キー）
     */
    @VisibleForTesting
    fun buildRemoteConfigValues(context: Context): Map<String, Any> {
        // The default keys set the result's keys; a key present only in Remote Config is ignored.
        val defaultValues = FirebaseRemoteConfigFeature.getDefautValues(context)

        val remoteConfigValues = mutableMapOf<String, Any>().apply {
            this.putAll(defaultValues)
        }

        val configValue = FirebaseRemoteConfig.getInstance()

        defaultValues.entries.forEach {
            val k = it.key
            // The type of the default picks the getter: a default of true is read with getBoolean,
            // while a default of "abc" or 5 is read with getString, so the 5 comes back as the
            // string "5".
            val v = if (it.value is Boolean) {
                configValue.getBoolean(k)
            } else {
                configValue.getString(k)
            }
            remoteConfigValues[k] = v
        }

        return remoteConfigValues
    }
}
