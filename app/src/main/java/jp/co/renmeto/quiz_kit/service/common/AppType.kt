package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz

/**
 * The kind of app, named by qk_app_type and built by reflection with its no-argument constructor.
 */
open class AppType {
    /**
     * True when the review prompt comes after a challenge's results rather than at the second launch.
     */
    open val isRequestReviewOnChallengeResult: Boolean = false

    /**
     * The app's top screen, started afresh after a completed purchase: the manifest's launcher
     * activity.
     */
    open fun studyActivityClass(): Class<out Activity> {
        val context = QuizApplication.instance
        // The package must declare a launcher activity, or the !! throws.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!
        // asSubclass throws ClassCastException if that class is not an Activity.
        return Class.forName(launcher.className).asSubclass(Activity::class.java)
    }

    /**
     * The category's null quiz, the one the survival cells hand over, is played as survival; any other quiz as
     * a challenge of its questions, gone on from where it was paused.
     */
    open fun buildQuizChallengeFrom(quiz: Quiz): Challenge =
        if (quiz === quiz.quizCategory.quizzes.nullQuiz) {
            // Matches only the very nullQuiz instance (===), not a quiz equal to it.
            SurvivalChallenge(quiz)
        } else {
            // Any saved progress for this challenge is used up here, whether or not it matches.
            ChallengeService.resumePaused(QuizApplication.instance, Challenge(quiz))
        }
}
