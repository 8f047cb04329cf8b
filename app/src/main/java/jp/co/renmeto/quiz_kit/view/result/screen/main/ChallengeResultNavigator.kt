/*
 * Turns each ChallengeResultEvent into an Android action: opening another app, the gallery, the
 * store or the study screen, or saving progress and then moving to the next or a retried
 * challenge, optionally after a wall ad. Every path works through the constructor's context. The
 * gallery, next and retry actions need that context to be an Activity or ChallengeActivity, and
 * are skipped otherwise.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.main

import appstore.AppStoreLauncher

import gallery.GalleryLauncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.AppInStoreType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGatewayImpl
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ChallengeResultNavigator(
    private val context: Context,
    private val appType: AppType = QuizRuntime.app.appType,
    private val appInfo: AppInfoGateway = AppInfoGatewayImpl.shared,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared,
) : ChallengeResultRouter {

    /**
     * The when lists every subclass of the sealed event with no else branch, so a new event type
     * will not compile until it gets a branch here.
     */
    override fun navigate(destination: ChallengeResultEvent) {
        when (destination) {
            is ChallengeResultEvent.Deeplink -> openDeeplink(question = destination.question, failed = destination.failed)
            is ChallengeResultEvent.Gallery -> openGallery(challenge = destination.challenge, question = destination.question)
            is ChallengeResultEvent.Top -> openTop()
            is ChallengeResultEvent.Retry -> showRetryAd()
            is ChallengeResultEvent.Next -> showNextAd()
            is ChallengeResultEvent.Store -> openStore()
        }
    }

    private fun openDeeplink(question: Question, failed: (() -> Unit)?) {
        // The store type chooses the builder: the kanji app gets the whole question and the
        // English-Japanese dictionary gets only its description. Any other type, including null,
        // leaves no intent.
        val intent = when (deepLinkUseCase.getAppInStoreType()) {
            AppInStoreType.KANJIKENSAKUPLUS -> deepLinkUseCase.deepLinkKanjiKensaku(question)
            AppInStoreType.DICTIONARYEIWA -> deepLinkUseCase.deepLinkEiwa(question.description)
            else -> null
        }
        // A null intent and an intent that no app can handle both go to the failed callback. The
        // app-open-ad flag is set only when the intent is actually started.
        if (intent?.resolveActivity(context.packageManager) != null) {
            AdNetwork.setPassingAppOpenAd(true)
            context.startActivity(intent)
        } else
            failed?.invoke()
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    private fun openGallery(challenge: ChallengeService, question: Question) {
        (context as? Activity)?.let { activity -> GalleryLauncher(challenge, question).show(activity) }
    }

    // 広告があれば表示してから次の問題へ進む
    private fun showNextAd() {
        (context as? ChallengeActivity)?.let { activity ->
            GR.instance.stopSounds()
            // Progress is saved before any ad or navigation, so it is kept on both the ad path and
            // the no-ad path.
            activity.save()
            if (activity.nextWallExecutor.hasAd()) {
                activity.nextWallExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                    override fun onAdOpened() {
                        // When the ad opens, the move to the next challenge waits 200 ms on the
                        // main thread and passes needsPending true. Without an ad it happens at
                        // once with false.
                        Handler(Looper.getMainLooper()).postDelayed({
                            activity.goToNextChallenge(needsPending = true)
                        }, 200)
                    }

                    // Same outcome as having no ad, but with needsPending false.
                    override fun onNoAdAction() {
                        activity.goToNextChallenge(needsPending = false)
                    }
                })
            } else activity.goToNextChallenge(needsPending = false)
        }
    }

    // 広告があれば表示してからもう一度挑戦する
    private fun showRetryAd() {
        (context as? ChallengeActivity)?.let { activity ->
            GR.instance.stopSounds()
            activity.save()
            // A retry ad is shown only if the challenge service allows one and the executor has
            // one. Otherwise the retry starts at once.
            if (activity.challengeService.hasRetryAd() && activity.retryWallExecutor.hasAd()) {
                activity.retryWallExecutor.showAdWithAction(object : ActionWithWallAd.AdEventAction {
                    override fun onAdOpened() {
                        Handler(Looper.getMainLooper()).postDelayed({
                            activity.retryChallenge(needsPending = true)
                        }, 200)
                    }

                    override fun onNoAdAction() {
                        activity.retryChallenge(needsPending = false)
                    }
                })
            } else activity.retryChallenge(needsPending = false)
        }
    }

    private fun openStore() {
        // A null store type opens nothing.
        deepLinkUseCase.getAppInStoreType()?.let { appStore ->
            AppStoreLauncher.openAppStore(context, appStore.bundleId)
        }
    }

    private fun openTop() {
        // Starts the app type's study screen, then closes the current screen when the context is
        // an Activity.
        context.startActivity(Intent(context, appType.studyActivityClass()))
        (context as? Activity)?.finish()
    }
}
