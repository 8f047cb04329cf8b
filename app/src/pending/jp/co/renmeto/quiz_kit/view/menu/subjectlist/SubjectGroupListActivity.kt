package jp.co.renmeto.quiz_kit.view.menu.subjectlist

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.J_2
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
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AboutSukenCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdBannerCell
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AdBannerCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.AnkicardCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.HouseAdCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel
import jp.co.renmeto.quiz_kit.view.study.viewmodel.TodaysRecommendedCellViewModel
import util.RandomHolder

abstract class SubjectGroupListActivity : StudyActivity() {
    override val pageName: String
        get() = "subject_groups"



    protected lateinit var subjectGroup: SubjectGroup
    protected override fun setObjectsOnCreate() {
        subjectGroup = IntentExtras.getSubjectGroup(intent)
    }

    override fun isSubjectGroupMenuEnabled(): Boolean {
        // The menu shows when study subject groups exist and either there is no study app or
        // course selection is on.
        return QuizRuntime.model.hasStudySubjectGroup && (!QuizRuntime.model.hasStudyApp || getFeatureRepository().courseSelection)
    }

    /**
     * Cell order: recommended, about, PR product or bottom ads, Ankicard, group headers, subjects,
     * gallery, native ad, top banner ad.
     */
    protected override fun createCellViewModels(): MutableList<StudyCellViewModel> {
        val items = ArrayList<StudyCellViewModel>(subjectGroup.subjects.size)

        if (TodaysRecommendedQuizFeature.remoteEnabled(this)) {
            items.add(TodaysRecommendedCellViewModel(cellRenderer))
        }

        if(AboutSukenFeature.enabled) {
            items.add(AboutSukenCellViewModel(cellRenderer))
        }

        // A product flagged for top PR replaces the bottom ads. Only the first such product is
        // shown.
        val produt = BillingUseCaseImpl.shared.onSaleProducts.firstOrNull{ it.shouldShowPROnTop }
        if (produt != null) {

            items.add(BillingProductCell(produt, subjectGroup, cellRenderer))

        }else{
            if(QuizRuntime.adManager.houseAdEnabled && QuizRuntime.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, true)) {
            addBottomAds(items)
        }
        }


        if (isSubjectGroupMenuEnabled()) {
            if (AnkicardFeature.enabled(this))
                items.add(AnkicardCellViewModel(cellRenderer))
        }

        addSubjectGroupHeaderCells(items, subjectGroup)

        // One cell per subject, built by the subclass.
        subjectGroup.subjects.forEach { subject ->

            val item = createSubjectViewModel(subject)
            items.add(item)
        }


        val galleryQuizCategory: QuizCategory? = GalleryFeature.studySubjectGroupGalleryQuizCategory
        if (galleryQuizCategory != null) {
            items.add(
                QuizCategoryGalleryViewModel(galleryQuizCategory.gallery, R.layout.qk_study_object_gallery_cell,
                    cellRenderer)
            )
        }
        addNativeAdCell(items, subjectGroup,
            QuizRuntime.adManager.menuCellNative,
           QuizRuntime.style.drillMenuCellNativeAdSubjectLayoutResID()
        )

        if(QuizRuntime.adManager.houseAdEnabled && QuizRuntime.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, false)) {
            addTopBannerAd(items)
        }


        return items
    }

    abstract fun createSubjectViewModel(subject: Subject): StudyCellViewModel

    private fun addTopBannerAd(items: MutableList<StudyCellViewModel>) {
        if(HouseAdFeature.enabled) {
            addHouseAdSubjectCell(items, subjectGroup,
                QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                false)
        }else {
            val adView = createListBannerView(QuizRuntime.adManager.listBannerAdSpot, false,
                R.drawable.qk_study_subject_ad_cell_background,
                ad_cell_text = resources.getString(R.string.qk_study_app_ad_cell_text_string)
            )
            if (adView != null) {
                items.add(AdBannerCellViewModel(this, adView, cellRenderer))
            }
            setFooterBannerView(adView)
            loadFooterBanner()
        }
    }

    private fun addBottomAds(items: MutableList<StudyCellViewModel>) {
        if(HouseAdFeature.enabled) {
            // Without MoreApps the house-ad subject cell is always used. With it, a random boolean
            // picks between that cell and the MoreApps cell.
            if (!MoreAppsFeature.enabled(this) || !RandomHolder.random.nextBoolean()) {
                addHouseAdSubjectCell(items, subjectGroup,
                    QuizRuntime.style.drillHouseAdSubjectLayoutResID(),
                    true)
            } else {
                items.add(HouseAdCellViewModel(this, cellRenderer, pageName, screenNameParam))
            }
        }else{
            val adView = createListBannerView(QuizRuntime.adManager.listBannerAdSpot, true,
                R.drawable.qk_study_subject_ad_cell_background,
                ad_cell_text = resources.getString(R.string.qk_study_app_ad_cell_text_string)
            )
            if (adView != null) {
                items.add(AdBannerCell(this, adView, cellRenderer))
            }
            setHeaderBannerView(adView)

            // The MoreApps cell is a fallback, added only when no header banner view is held.
            if (getHeaderBannerView() == null) {
                if(MoreAppsFeature.enabled(this)) {
                    items.add(HouseAdCellViewModel(this, cellRenderer, pageName, screenNameParam))
                }
            }
        }
    }

    private fun getFeatureRepository(): FeatureRepository {
        return FeatureRepositoryImpl.sharedLazy
    }

    override val screenNameParam: String?
        get() = subjectGroup.id


    override fun hasBanner(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        val isAdFree = UserDataRepositoryImpl.shared.isEnableAdFree

        // Cells are rebuilt on every resume while ad-free is on.
        if (isAdFree) {
            reloadCells()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // subjectGroup must be assigned by now. Reading the lateinit before super.onCreate sets it
        // throws.
        title = subjectGroup.name

        val background = findViewById<ImageView>(R.id.qk_study_background)
        // The background follows the first subject only. An empty group throws here.
        val firstSubject = subjectGroup.subjects.first()
        if (firstSubject.hasImage) {
            if(getFeatureRepository().isNinjaAppStyleMenuAnimationEnabled) {
                background.setImageResource(R.drawable.qk_study_subject_background)

                val animation1 = findViewById<ImageView>(R.id.qk_study_background_animation_1)
                val animation2 = findViewById<ImageView>(R.id.qk_study_background_animation_2)

                // Two layers move at different speeds: 100000 ms and 20000 ms per full-width pass,
                // so the second layer moves five times faster.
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
        // The cast throws if view is null or its parent is not a ViewGroup.
        val parent = view?.parent as ViewGroup
        view.setImageResource(bgDrawable)
        // 元画像と同じ位置に複写用ImageViewを作成
        val duplicate = ImageView(this)
        // The copy takes the same layout params and scale type, so it covers the same area, and it
        // is inserted just above the original.
        duplicate.layoutParams = view.layoutParams
        duplicate.setImageResource(bgDrawable)
        duplicate.scaleType = view.scaleType

        // 重なり順を origin の上に
        parent.addView(duplicate, parent.indexOfChild(view) + 1)

        // The original and its copy are passed as the two layers that slide together.
        J_2.a(view, BackgroundAnimationRunnable(view, view, duplicate, duration))
    }

}
