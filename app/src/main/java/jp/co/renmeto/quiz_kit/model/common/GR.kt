package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import androidx.annotation.RawRes
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizRuntime

/**
 * The app's sounds: one background music track at a time, and short sound effects loaded once at start, each
 * kind on unless the settings turn it off.
 */
class GR private constructor(context: Context, soundResIDs: List<Int>) {
    /**
     * At most four sound effects play at once.
     */
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()
    /**
     * Keyed by raw resource ID. SoundPool loads in the background, so a play right after reset may
     * be silent.
     */
    private val soundIDs = soundResIDs.associateWith { soundPool.load(context, it, 1) }
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Grows by one on each play until stopSounds clears it.
     */
    private val streamIDs = mutableListOf<Int>()
    private var bgm: MediaPlayer? = null
    private var bgmResID = 0

    var volumeSE = 1f

    val oggSoundPlayer = SoundEffectPlayer()

    /**
     * Plays the loaded sound effects; a sound not loaded at reset is not played.
     */
    inner class SoundEffectPlayer {
        fun play(@RawRes resID: Int) {
            // The setting is read on every play, so switching it off takes effect at once. It is
            // on when never set.
            if (!preferences.getBoolean(SE_KEY, true)) {
                return
            }
            play(resID, volumeSE)
        }
    }

    /**
     * Plays a loaded sound effect at the given volume, as oggSoundPlayer does at volumeSE.
     */
    fun play(@Suppress("UNUSED_PARAMETER") context: Context, @RawRes resID: Int, volume: Float) {
        play(resID, volume)
    }

    private fun play(@RawRes resID: Int, volume: Float) {
        // A resID that was not passed to reset plays nothing.
        soundIDs[resID]?.let { streamIDs.add(soundPool.play(it, volume, volume, 1, 0, 1f)) }
    }

    /**
     * Stops the sound effects still playing; the music plays on.
     */
    fun stopSounds() {
        streamIDs.forEach { soundPool.stop(it) }
        streamIDs.clear()
    }

    /**
     * Starts the track looping, unless it is the one already playing.
     */
    fun playBGM(context: Context, @RawRes resID: Int) {
        // With music switched off, a track already playing is stopped too.
        if (!preferences.getBoolean(BGM_KEY, true)) {
            stopBGM()
            return
        }
        // Asking again for the track that is playing leaves it running instead of restarting it.
        if (bgmResID == resID && bgm != null) {
            return
        }
        stopBGM()
        // create gives null when the track cannot be made. bgm then stays null, so the next call
        // for the same track tries again.
        bgm = MediaPlayer.create(context, resID)?.apply {
            isLooping = true
            start()
        }
        bgmResID = resID
    }

    fun playStudyBGM(context: Context) {
        playBGM(context, QuizRuntime.style.studyBGMResID())
    }

    fun stopBGM() {
        bgm?.release()
        bgm = null
        // Clearing the ID lets the same track start again on the next playBGM.
        bgmResID = 0
    }

    companion object {
        // The settings screen's switches
        private const val BGM_KEY = "qk_settings_bgm"
        private const val SE_KEY = "qk_settings_se"

        /**
         * Reading instance before the first reset throws.
         */
        lateinit var instance: GR
            private set

        /**
         * Releases the previous sounds and loads the given sound effects.
         */
        fun reset(context: Context, soundResIDs: List<Int>) {
            // The old player and pool are released before the replacement is built, so their
            // sounds are not held on to.
            if (::instance.isInitialized) {
                instance.stopBGM()
                instance.soundPool.release()
            }
            // The singleton keeps only the application context, never an Activity.
            instance = GR(context.applicationContext, soundResIDs)
        }
    }
}
