/*
 * Base screen that lists the subjects of one SubjectGroup together with feature cells, ads and a
 * gallery cell. The group is read from the intent in setObjectsOnCreate and then used by
 * buildCells, the background choice and the screen-name parameter. Subclasses supply one cell per
 * subject through createSubjectViewModel. buildCells picks optional cells from feature flags, the
 * ad manager, the style and on-sale billing products. The top and bottom ad helpers either add
 * house-ad cells or create and register list banner views. onCreate sets the title and a
 * background, and starts a looping two-layer animation when the first subject has an image and the
 * animation flag is on.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import extras.IntentExtras
import billing.BillingProductCell
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.feature.AboutSukenFeature
import jp.co.renmeto.quiz_kit.model.feature.AnkicardFeature
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.categorylist.QuizCategoryGalleryViewModel
import jp.co.renmeto.quiz_kit.view.study.activity.StudyActivity
import jp.co.renmeto.quiz_kit.view.study.activity.addHouseAdSubjectCells
import jp.co.renmeto.quiz_kit.view.study.activity.addNativeAdCell
import jp.co.renmeto.quiz_kit.view.study.activity.addSubjectGroupHeaderCells
import jp.co.renmeto.quiz_kit.view.study.activity.loadListBannerViews
import jp.co.renmeto.quiz_kit.view.study.activity.setBottomListBannerView
import jp.co.renmeto.quiz_kit.view.study.activity.setTopListBannerView
import jp.co.renmeto.quiz_kit.view.study.activity.topListBannerView
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AboutSukenCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdBannerCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AnkicardCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.TodaysRecommendedCellViewModel
import util.RandomHolder

abstract class SubjectGroupListActivity : StudyActivity() {
    override fun getPageName(): String = "subject_groups"



    /**
     * This is lateinit, so reading it before setObjectsOnCreate has assigned it throws. Subclasses
     * may reassign it and then rebuild the cells.
     */
    protected lateinit var subjectGroup: SubjectGroup
    protected override fun setObjectsOnCreate() {
        subjectGroup = IntentExtras.getSubjectGroup(intent)
    }

    fun isSubjectGroupMenuEnabled(): Boolean {
        // This is true when the model has study subject groups and either has no study app or has
        // course selection on. For example, hasStudyApp true with courseSelection false gives
        // false, which leaves out the Ankicard cell.
        return QuizRuntime.model.hasStudySubjectGroup && (!QuizRuntime.model.hasStudyApp || getFeatureRepository().courseSelection)
    }

    /**
     * Cell order: recommended, about, PR product or top ads, Ankicard, group headers, subjects,
     * gallery, native ad, bottom ads.
     */
    override fun buildCells(): MutableList<StudyCellViewModel> {
        // The capacity is only sized to the subject count. Header, feature and ad cells make the
        // list grow past it.
        val items = ArrayList<StudyCellViewModel>(subjectGroup.subjects.size)

        if (TodaysRecommendedQuizFeature.remoteEnabled(this)) {
            items.add(TodaysRecommendedCellViewModel(clickLocker))
        }

        if(AboutSukenFeature.enabled) {
            items.add(AboutSukenCellViewModel(clickLocker))
        }

        // A product flagged for top PR replaces the top ads. Only the first such product is
        // shown.
        val produt = BillingUseCaseImpl.shared.onSaleProducts.firstOrNull{ it.shouldShowPROnTop }
        if (produt != null) {

            items.add(BillingProductCell(produt, subjectGroup, clickLocker))

        }else{
            // The top slot needs house ads enabled and the style to allow more-apps cells on this
            // group with true for the top. The bottom check passes false.
            if(QuizRuntime.adManager.houseAdEnabled && QuizRuntime.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, true)) {
            addTopAdCells(items)
        }
        }


        // The Ankicard cell needs both the group menu and the Ankicard feature to be enabled.
        if (isSubjectGroupMenuEnabled()) {
            if (AnkicardFeature.enabled(this))
                items.add(AnkicardCellViewModel(clickLocker))
        }

        addSubjectGroupHeaderCells(items, subjectGroup)

        // Subject cells keep the group's subject order, and each one comes from the subclass
        // factory.
        subjectGroup.subjects.forEach { subject ->

            val item = createSubjectViewModel(subject)
            items.add(item)
        }


        // The gallery cell appears only when a gallery quiz category is configured.
        val galleryQuizCategory: QuizCategory? = GalleryFeature.studySubjectGroupGalleryQuizCategory
        if (galleryQuizCategory != null) {
            items.add(
                QuizCategoryGalleryViewModel(galleryQuizCategory.gallery, R.layout.qk_study_object_gallery_cell,
                    clickLocker)
            )
        }
        // The native ad uses the drill layout from the style. Whether a cell is actually added is
        // decided inside addNativeAdCell.
        addNativeAdCell(items, subjectGroup,
            QuizRuntime.adManager.menuCellNative,
           QuizRuntime.style.drillMenuCellNativeAdSubjectLayoutResID()
        )

        if(QuizRuntime.adManager.houseAdEnabled && QuizRuntime.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, false)) {
            addBottomAdCells(items)
        }


        return items
    }

    abstract fun createSubjectViewModel(subject: Subject): StudyCellViewModel

    /**
     * When house ads are enabled, the bottom slot gets house-ad subject cells, with false marking
     * the bottom. Otherwise a list banner is created and added as a cell if it is non-null. It is
     * then registered as the bottom banner even when null, and banner loading starts.
     */
    private fun addBottomAdCells(items: MutableList<StudyCellViewModel>) {
        if(HouseAdFeature.enabled) {
            addHouseAdSubjectCells(items, subjectGroup,
                QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                false)
        }else {
            val adView = createListBannerView(QuizRuntime.adManager.listBannerAdSpot, false,
                R.drawable.qk_study_subject_ad_cell_background,
                adText = resources.getString(R.string.qk_study_app_ad_cell_text_string)
            )
            if (adView != null) {
                items.add(AdBannerCellViewModel(this, adView, clickLocker))
            }
            setBottomListBannerView(adView)
            loadListBannerViews()
        }
    }

    private fun addTopAdCells(items: MutableList<StudyCellViewModel>) {
        if(HouseAdFeature.enabled) {
            // The subject cells are used when more-apps is off or nextBoolean returns false. So
            // when more-apps is on, each option is picked about half the time.
            if (!MoreAppsFeature.enabled(this) || !RandomHolder.random.nextBoolean()) {
                addHouseAdSubjectCells(items, subjectGroup,
                    QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                    true)
            } else {
                items.add(HouseAdCellViewModel(this, clickLocker, pageName, screenNameParam))
            }
        }else{
            val adView = createListBannerView(QuizRuntime.adManager.listBannerAdSpot, true,
                R.drawable.qk_study_subject_ad_cell_background,
                adText = resources.getString(R.string.qk_study_app_ad_cell_text_string)
            )
            if (adView != null) {
                items.add(AdBannerCellViewModel(this, adView, clickLocker))
            }
            // The banner is registered first and then read back. When no top banner exists, a
            // single house-ad cell fills the slot if more-apps is enabled.
            setTopListBannerView(adView)

            if (topListBannerView() == null) {
                if(MoreAppsFeature.enabled(this)) {
                    items.add(HouseAdCellViewModel(this, clickLocker, pageName, screenNameParam))
                }
            }
        }
    }

    private fun getFeatureRepository(): FeatureRepository {
        return FeatureRepositoryImpl.shared
    }

    override fun getScreenNameParam(): String = subjectGroup.id


    override fun hasBanner(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        val isAdFree = UserDataRepositoryImpl.shared.isEnableAdFree

        // While ad-free is active, the cells are rebuilt on every resume. Otherwise the cells
        // built earlier are left in place.
        if (isAdFree) {
            setupCells()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DrillStudySubjectGroupActivity may overwrite this title after this method returns.
        title = subjectGroup.name

        val background = findViewById<ImageView>(R.id.qk_study_background)
        val firstSubject = subjectGroup.subjects.first()
        // There are three backgrounds. The animated subject background is used when the first
        // subject has an image and the flag is on, the static has-image background when the flag
        // is off, and the plain app background when there is no image.
        if (firstSubject.hasImage) {
            if(getFeatureRepository().isNinjaAppStyleMenuAnimationEnabled) {
                background.setImageResource(R.drawable.qk_study_subject_background)

                val animation1 = findViewById<ImageView>(R.id.qk_study_background_animation_1)
                val animation2 = findViewById<ImageView>(R.id.qk_study_background_animation_2)

                // Layer 2 completes a cycle every 20000 ms and layer 1 every 100000 ms, so layer 2
                // loops five times as often.
                startBackgroundAnimation(animation1, R.drawable.qk_study_subject_background_animation_1, 100000)
                startBackgroundAnimation(animation2, R.drawable.qk_study_subject_background_animation_2, 20000)
            }else{
                background.setImageResource(R.drawable.qk_study_app_has_image_background)
            }
        } else {
            background.setImageResource(R.drawable.qk_study_app_background)
        }
    }

    private fun startBackgroundAnimation(view: ImageView?, bgDrawable: Int, duration: Long) {
        // The cast throws if view is null or its parent is not a ViewGroup, so both animation
        // image views must exist in the layout.
        val parent = view?.parent as ViewGroup
        view.setImageResource(bgDrawable)
        // 元画像と同じ位置に複写用ImageViewを作成
        val duplicate = ImageView(this)
        // The duplicate copies the original's layout params and scale type so it sits exactly over
        // it. The runnable then moves it in from one width to the left.
        duplicate.layoutParams = view.layoutParams
        duplicate.setImageResource(bgDrawable)
        duplicate.scaleType = view.scaleType

        // 重なり順を origin の上に
        parent.addView(duplicate, parent.indexOfChild(view) + 1)

        // This is posted to run on a later animation frame instead of now, because inside onCreate
        // the view has not been laid out and its width is still 0.
        ViewCompat.postOnAnimation(view, BackgroundAnimationRunnable(view, view, duplicate, duration))
    }

}
