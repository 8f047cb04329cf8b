package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import androidx.annotation.RawRes
import jp.co.renmeto.quiz_kit.QuizRuntime

/**
 * The app's sounds: one background music track at a time, and short sound effects loaded once at start.
 */
class GR private constructor(context: Context, soundResIDs: List<Int>) {
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()
    private val soundIDs = soundResIDs.associateWith { soundPool.load(context, it, 1) }
    private var bgm: MediaPlayer? = null
    private var bgmResID = 0

    var volumeSE = 1f

    val oggSoundPlayer = SoundEffectPlayer()

    /**
     * Plays the loaded sound effects; a sound not loaded at reset is not played.
     */
    inner class SoundEffectPlayer {
        fun play(@RawRes resID: Int) {
            soundIDs[resID]?.let { soundPool.play(it, volumeSE, volumeSE, 1, 0, 1f) }
        }
    }

    /**
     * Starts the track looping, unless it is the one already playing.
     */
    fun playBGM(context: Context, @RawRes resID: Int) {
        if (bgmResID == resID && bgm != null) {
            return
        }
        stopBGM()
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
        bgmResID = 0
    }

    companion object {
        lateinit var instance: GR
            private set

        /**
         * Releases the previous sounds and loads the given sound effects.
         */
        fun reset(context: Context, soundResIDs: List<Int>) {
            if (::instance.isInitialized) {
                instance.stopBGM()
                instance.soundPool.release()
            }
            instance = GR(context.applicationContext, soundResIDs)
        }
    }
}
