/*
 * Shows the practice list for one QuizCategory that is read from the launching intent into
 * quizCategory, which the title, style, screen name and every cell builder depend on. buildCells
 * assembles the cells in a fixed order: a sale product or more-apps ad, the certificate, study
 * content, feature cells, one cell per quiz from the subclass, and then a bottom ad. House ad and
 * promo cells record their impression ids in houseAdOnResumeImpIds.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import billing.BillingProductCell
import intents.QuizCategoryIntentReader
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.feature.SurvivalModeFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.BookmarksCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.QuestionPlayerCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.MoreAppsBannerCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.MoreAppsHouseAdCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.HouseAdCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.ListBannerAdCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.PromoCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.StudyContentCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.SpecialQuizCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.DrillQuizCategoryAwardCertificateViewModel
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SurvivalModeViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.SurvivalModeExtraViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel
import certificate.AwardCertificateNavigator
import util.RandomHolder

/**
 * Shows selectable items for practicing an [QuizCategory].
 * [QuizCategory]のクイズのためのリソースリストを表示します。
 */
abstract class QuizCategoryListActivity : StudyCellListActivity() {
    private val pageName = "quiz_categories"
    private val layoutResID = R.layout.qk_list
    /**
     * Assigned only by setObjectsOnCreate; subclasses can read it but not set it, and every member
     * below that reads it needs that call to have run first.
     */
    protected lateinit var quizCategory: QuizCategory
        private set

    override fun getLayoutResID(): Int = layoutResID
    override fun getPageName(): String = pageName
    override fun getScreenNameParam(): String = quizCategory.id
    override fun hasBanner(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no study subject loaded, the title falls back to the app name instead of reading
        // the category.
        title = if (isStudySubjectMissing()) {
            getString(R.string.qk_app_name)
        } else {
            quizCategory.name
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu appears only when the feature puts the button on the navigation bar and a
        // certificate exists; buildCells adds the certificate cell only in the opposite case, so
        // it shows in at most one place.
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return super.onCreateOptionsMenu(menu)
        }
        if (quizCategory.awardCertifiacate == null) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.qk_menu_award_certificate -> {
                // With no certificate the tap does nothing, and the item still goes to the
                // superclass afterwards.
                quizCategory.awardCertifiacate?.let {
                    AwardCertificateNavigator.open(
                        this,
                        it,
                        dueToAchievementLevelChange = false,
                        isPassive = true,
                        isUnread = false,
                        clickLocker = clickLocker
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun qkStyle(): QKStyle {
        return quizCategory.qkStyle
    }

    override fun setObjectsOnCreate() {
        quizCategory = QuizCategoryIntentReader.read(intent)
    }

    override fun isStudySubjectMissing(): Boolean {
        return !QuizRuntime.model.hasStudySubject
    }

    override fun buildCells(): List<StudyCellViewModel> {
        val category = quizCategory
        val viewModels: MutableList<StudyCellViewModel> = mutableListOf()
        val nullQuiz = category.quizzes.nullQuiz
        // The first on-sale product not flagged shouldShowPROnTop takes the top slot; when one
        // exists, the more-apps cells are skipped even if house ads are enabled.
        val productToShow = BillingUseCaseImpl.shared.onSaleProducts.firstOrNull { !it.shouldShowPROnTop }
        if (productToShow != null) {
            viewModels.add(BillingProductCell(productToShow, nullQuiz, clickLocker))
        } else {
            if (QuizRuntime.adManager.houseAdEnabled) addMoreAppsCells(viewModels)
        }
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            category.awardCertifiacate?.let { awardCertificate ->
                viewModels.add(
                    DrillQuizCategoryAwardCertificateViewModel(
                        category,
                        awardCertificate,
                        clickLocker
                    )
                )
            }
        }
        // Every manager except the shared NullStudyContentManager instance gets one cell, in the
        // category's order.
        category.studyContentManagers.forEach { studyContentManager ->
            if (studyContentManager != NullStudyContentManager.instance) {
                viewModels.add(
                    StudyContentCell(
                        category,
                        studyContentManager,
                        clickLocker
                    )
                )
            }
        }
        if (isQuestionPlayerVisible()) {
            viewModels.add(QuestionPlayerCell(nullQuiz, category, clickLocker))
        }
        if (isBookmarksVisible()) {
            viewModels.add(BookmarksCell(nullQuiz, category.bookmarks, clickLocker))
        }
        if (isSurvivalModeVisible()) {
            viewModels.add(SurvivalModeViewModel(nullQuiz, category, clickLocker))
            viewModels.add(SurvivalModeExtraViewModel(nullQuiz, category, clickLocker))
        }
        if (isSpecialQuizVisible()) {
            viewModels.add(SpecialQuizCell(category.quizzes.specialQuiz, clickLocker))
        }
        // Quiz rows come last before the bottom ad and are built by the subclass, one per loaded
        // quiz in list order.
        category.quizzes.loadedQuizzes.forEach { quiz ->
            viewModels.add(createQuizViewModel(quiz))
        }
        if (QuizRuntime.adManager.houseAdEnabled) {
            addBottomBannerCell(viewModels)
        }
        return viewModels
    }

    abstract fun createQuizViewModel(quiz: Quiz): StudyCellViewModel

    fun isBookmarksVisible(): Boolean {
        return BookmarksFeature.enabled(this) && quizCategory.isBookmarksEnabled
    }

    fun isQuestionPlayerVisible(): Boolean {
        return QuestionPlayerFeature.enabled(this) && !quizCategory.isDaimon
    }

    fun isSpecialQuizVisible(): Boolean {
        return SpecialQuizFeature.enabled(this) && quizCategory.isSpecialQuizEnabled
    }

    fun isSurvivalModeVisible(): Boolean {
        // This reads isSpecialQuizEnabled, the same category flag as the special quiz, so a
        // category that turns off the special quiz also hides survival mode.
        return SurvivalModeFeature.enabled(this) && quizCategory.isSpecialQuizEnabled
    }

    /**
     * Tries top-slot sources in order and stops at the first that applies: the more-apps banner
     * spot; then, when house ads are on, a promo or house ad cell; otherwise the list banner spot,
     * followed by a promo cell if no banner resulted.
     */
    private fun addMoreAppsCells(viewModels: MutableList<StudyCellViewModel>) {
        val topBanner = createBannerView(QuizRuntime.adManager.moreAppsBannerAdSpot, true)
        if (topBanner != null) {
            viewModels.add(MoreAppsBannerCell(this, quizCategory, topBanner, clickLocker))
        }
        setTopListBannerView(topBanner)
        if (topListBannerView() != null) return

        if (HouseAdFeature.enabled) {
            // With the more-apps feature on, the promo cell and the house ad cell each come up
            // about half the time; with it off, the house ad cell is always used.
            val shouldShowPromoCell = MoreAppsFeature.enabled(this) && RandomHolder.random.nextBoolean()
            if (shouldShowPromoCell) {
                addPromoCell(viewModels)
            } else {
                val houseAdCell = MoreAppsHouseAdCell(
                    this,
                    quizCategory,
                    HouseAdFeature.app,
                    clickLocker
                )
                // The id is recorded before the cell is listed, the same way as for promo cells
                // and bottom house ad cells.
                houseAdOnResumeImpIds.add(houseAdCell.impressionId())
                viewModels.add(houseAdCell)
            }
            return
        }

        // This is reached only when there is no more-apps banner and house ads are off; the list
        // banner spot then fills the top slot.
        val fallbackBanner = createBannerView(QuizRuntime.adManager.listBannerAdSpot, true)
        if (fallbackBanner != null) {
            viewModels.add(MoreAppsBannerCell(this, quizCategory, fallbackBanner, clickLocker))
        }
        setTopListBannerView(fallbackBanner)
        // The promo cell is added only when no top banner exists, so the two are never stacked.
        if (topListBannerView() != null) return
        if (MoreAppsFeature.enabled(this)) addPromoCell(viewModels)
    }

    /**
     * With house ads on, the bottom slot is a house ad cell; otherwise it is a list banner cell
     * when the spot is enabled, and the banner is stored as the bottom banner before
     * loadListBannerViews runs, which only this branch calls.
     */
    private fun addBottomBannerCell(viewModels: MutableList<StudyCellViewModel>) {
        if (HouseAdFeature.enabled) {
            addHouseAdCell(viewModels)
        } else {
            val bannerView = createBannerView(QuizRuntime.adManager.listBannerAdSpot, false)
            bannerView?.let {
                viewModels.add(ListBannerAdCell(this, quizCategory, it, clickLocker))
            }
            setBottomListBannerView(bannerView)
            loadListBannerViews()
        }
    }

    /**
     * The promo cell gets this page's name and the category id as its screen parameter, and its
     * impression id is recorded like a house ad's.
     */
    private fun addPromoCell(viewModels: MutableList<StudyCellViewModel>) {
        val promoCell = PromoCell(
            this,
            quizCategory,
            clickLocker,
            getPageName(),
            getScreenNameParam()
        )
        houseAdOnResumeImpIds.add(promoCell.impressionId())
        viewModels.add(promoCell)
    }

    /**
     * This is protected so subclasses can add the same house ad cell; it records the impression id
     * before appending.
     */
    protected fun addHouseAdCell(vms: MutableList<StudyCellViewModel>) {
        val cell = HouseAdCell(
            this,
            quizCategory,
            HouseAdFeature.app,
            clickLocker
        )
        houseAdOnResumeImpIds.add(cell.impressionId())
        vms.add(cell)
    }

    /**
     * Returns null for a disabled spot, which callers treat as no banner; the screen name ends in
     * top or bottom (for example challenge_list/top when isTop is true), and both margins use the
     * quiz cell margin.
     */
    private fun createBannerView(spot: AdSpot, isTop: Boolean): AdaptiveListBannerView? {
        return if (spot.enabled) AdaptiveListBannerView(
            activity = this,
            spot = spot,
            screenName = "challenge_list/${if (isTop) "top" else "bottom"}",
            horizontalMarginResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            verticalMarginResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            backgroundResId = R.drawable.qk_challenge_list_ad_cell_background,
            adText = resources.getString(R.string.qk_challenge_list_ad_cell_text_string)
        ) else null
    }
}
