/*
 * Holds the process-wide app information, style, model, ankicard model, tracker and view settings,
 * which QuizApplication fills once through initialize. Every lateinit property throws if it is
 * read before that call. Ad access goes through adManager, which chooses between the configured
 * manager and an InvalidAdManager each time it is read. This lets ad-free status take effect
 * without running initialize again.
 */
package jp.co.renmeto.quiz_kit

import ankicard.AnkicardModelFactory
import android.content.Context
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.feature.AnkicardFeature
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HtmlMcCss

object QuizRuntime {

    lateinit var app: ApplicationInformation
        private set
    lateinit var style: Style
        private set
    lateinit var model: Model
        private set
    lateinit var ankicardModel: AnkicardModel
        private set
    lateinit var tracker: AccessAnalysisTracker
        private set
    lateinit var viewSettings: ViewSettings
        private set

    /**
     * Both managers are set in initialize and are read only through the adManager getter.
     */
    private lateinit var storedAdManager: AdManager
    private lateinit var invalidAdManager: AdManager

    // Ad-free users get the invalid ad manager.
    val adManager: AdManager
        get() {
            // The ad-free flag is checked on every access, not cached.
            return if (UserDataRepositoryImpl.shared.isEnableAdFree) {
                invalidAdManager
            } else {
                storedAdManager
            }
        }

    /**
     * Returns the [title, text] resource IDs for the first substring found in the package name,
     * checking kanken, eiken, toeic and gtec in that order. For example, a package containing both
     * "eiken" and "toeic" gets the eiken pair, and a package matching none of them gets an empty
     * list.
     */
    fun getTrademarkResources(context: Context): List<Int> {
        val packageName = context.packageName
        if (packageName.contains("kanken")) {
            return listOf(
                R.string.qk_trademark_kanken_title,
                R.string.qk_trademark_kanken_text
            )
        }
        if (packageName.contains("eiken")) {
            return listOf(
                R.string.qk_trademark_eiken_title,
                R.string.qk_trademark_eiken_text
            )
        }
        if (packageName.contains("toeic")) {
            return listOf(
                R.string.qk_trademark_toeic_title,
                R.string.qk_trademark_toeic_text
            )
        }
        if (packageName.contains("gtec")) {
            return listOf(
                R.string.qk_trademark_gtec_title,
                R.string.qk_trademark_gtec_text
            )
        }
        return emptyList()
    }

    @Synchronized
    fun initialize(
        context: Context,
        app: ApplicationInformation,
        style: Style,
        adManager: AdManager,
        tracker: AccessAnalysisTracker,
    ) {
        this.app = app
        this.style = style
        this.storedAdManager = adManager
        // This uses QuizApplication.instance rather than the context argument, so instance must
        // already be set.
        this.invalidAdManager = InvalidAdManager(QuizApplication.instance)
        this.tracker = tracker
        this.viewSettings = ViewSettings(context)

        // Subjects are created before Model because the Model constructor takes them.
        val subjects = Subject.createSubjects(context, app.id)
        model = Model(context, app, subjects)
        ankicardModel = if (AnkicardFeature.enabled(context)) {
            AnkicardModelFactory(
                context,
                app.id,
                UserDataRepositoryImpl.shared
            ).create()
        } else {
            // When the feature is disabled, the shared nullAnkicardModel is used so that
            // ankicardModel is still initialised.
            AnkicardModel.nullAnkicardModel
        }
        GalleryFeature.init(context)
        HouseAdFeature.init(context)
    }

    /**
     * css is computed once, from qk_env_view_settings_challenge_css. Two keywords select built-in
     * CSS. Any other non-blank value is wrapped in a stylesheet link, so "a.css" becomes <link
     * rel='stylesheet' type='text/css' href='a.css'>, and a blank value gives an empty string.
     */
    class ViewSettings(context: Context) {
        val css =  context.getString(R.string.qk_env_view_settings_challenge_css).let { challengeCss ->
            if (challengeCss == "html_mc_default") {
                HtmlMcCss.defaultCss()
            } else if (challengeCss == "shikaku") {
                HtmlMcCss.shikakuCss()
            } else if (challengeCss.isNotBlank()) {
                "<link rel='stylesheet' type='text/css' href='" + challengeCss + "'>"
            } else {
                ""
            }
        }
    }
}
