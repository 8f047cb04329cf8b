package jp.co.renmeto.quiz_kit.view.result.viewholder

import android.view.View
import androidx.annotation.StringRes

/*
 * Interim: only the members ChallengeActivity uses, so that the challenge compiles before the result screen is in
 * the build. The first-commit ChallengeResultViewHolder (app/src/pending/jp/co/renmeto/quiz_kit/view/result/
 * viewholder/) takes this file's place when the result screen joins; nothing builds one until then
 * (DefaultChallengeActivityBuilder.buildChallengeResultViewHolder returns null).
 */

/**
 * The result of a finished challenge, shown over the challenge screen.
 */
abstract class ChallengeResultViewHolder {
    abstract val view: View?

    /**
     * Milliseconds before the result shows.
     */
    abstract val challengeResultViewShowDelay: Long

    @get:StringRes
    abstract val titleResID: Int

    abstract fun buildViews()
}
