/*
 * Shows the kanji-writing questions of a gallery one at a time: the kanji, its readings, stroke
 * count, radical and compounds, with previous and next buttons. The gallery data source is built
 * from the launching intent. onCreate binds the views, and each button tap moves the source's
 * current question and then calls updateViews. updateViews redraws every field from that current
 * question.
 */
package jp.co.renmeto.quiz_kit.view.kanjikaki

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gallery.GalleryDataSourceFactory
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity

class KanjiKakiQuestionGalleryActivity : CommonActivity() {
    private val pageName = "gallery/questions"

    /**
     * This is lateinit, so qkStyle, getScreenNameParam and onCreate all throw if they read it
     * before setObjectsOnCreate has assigned it. onCreate reads it straight after super.onCreate.
     */
    private lateinit var galleryDataSource: GalleryDataSource
    private var resultIcon: ImageView? = null
    private var nextQuestionView: View? = null
    private var prevQuestionView: View? = null
    private var kanjiText: TextView? = null
    private var onyomiText: TextView? = null
    private var kunyomiText: TextView? = null
    private var kakusuText: TextView? = null
    private var busyuText: TextView? = null
    private var jyukugoText: TextView? = null

    override fun hasBanner(): Boolean {
        return true
    }

    override fun setObjectsOnCreate() {
        galleryDataSource = GalleryDataSourceFactory.create(intent)
    }

    override fun qkStyle(): QKStyle {
        return galleryDataSource.qkStyle
    }

    /**
     * Automatic tracking on the first resume is turned off. updateViews records the page itself on
     * every render, including the first one from onCreate.
     */
    override fun getAutoTrackingFirstOnResume(): Boolean {
        return false
    }

    override fun getLayoutResID(): Int {
        return R.layout.qk_gallery_kanji_kaki_question
    }

    override fun isPlayMusic(): Boolean {
        // If the extra is missing or the intent is null, music stays off.
        return intent?.getBooleanExtra("jp.co.renmeto.is_play_music", false) ?: false
    }

    override fun getScreenNameParam(): String {
        return galleryDataSource.currentQuestion.id
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = galleryDataSource.name

        resultIcon = findViewById(R.id.qk_gallery_question_result_icon)
        nextQuestionView = findViewById(R.id.qk_gallery_next_question)
        prevQuestionView = findViewById(R.id.qk_gallery_prev_question)
        kanjiText = findViewById(R.id.qk_gallery_kanji)
        onyomiText = findViewById(R.id.qk_gallery_kanji_onyomi)
        kunyomiText = findViewById(R.id.qk_gallery_kanji_kunyomi)
        kakusuText = findViewById(R.id.qk_gallery_kanji_kakusu)
        busyuText = findViewById(R.id.qk_gallery_kanji_busyu)
        jyukugoText = findViewById(R.id.qk_gallery_kanji_jyukugo)

        // This visibility is set only here, so it holds for the activity's lifetime. INVISIBLE
        // still keeps the icon's space in the layout, and updateViews only swaps the image.
        resultIcon?.visibility =
            if (galleryDataSource.isShowAnswerKind) View.VISIBLE else View.INVISIBLE
        nextQuestionView?.setOnClickListener { onNextClicked(it) }
        prevQuestionView?.setOnClickListener { onPrevClicked(it) }

        // A blank font path leaves the default typeface. Only the kanji text gets the asset font.
        val fontPath = getString(R.string.qk_challenge_user_input_answer_font)
        if (fontPath.isNotBlank()) {
            val tf = Typeface.createFromAsset(this.assets, fontPath)
            kanjiText?.typeface = tf
        }
        updateViews()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextClicked(view: View) {
        galleryDataSource.nextQuestion()
        updateViews()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPrevClicked(view: View) {
        galleryDataSource.prevQuestion()
        updateViews()
    }

    fun updateViews() {
        // The cast throws if the source's current question is not a KanjiKakiQuestion.
        val question = galleryDataSource.currentQuestion as KanjiKakiQuestion
        QuizRuntime.tracker.trackPage(this, pageName, question.id)
        kanjiText?.text = question.answer
        onyomiText?.text = question.onyomi
        kunyomiText?.text = question.kunyomi
        kakusuText?.text = question.kakusu.toString()
        busyuText?.text = question.busyu
        jyukugoText?.text = question.jyukugo

        // The result image is only resolved when the icon is shown.
        if (galleryDataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(getAnswerImageResId(galleryDataSource.currentAnswerKind))
        }
        // At the first or last question the arrow becomes INVISIBLE rather than GONE, so the other
        // views keep their positions.
        nextQuestionView?.setVisibility(
            if (galleryDataSource.hasNextQuestion()) View.VISIBLE else View.INVISIBLE)
        prevQuestionView?.setVisibility(
            if (galleryDataSource.hasPrevQuestion()) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * A null kind, or any kind other than the three listed, shows the time-over image.
     */
    fun getAnswerImageResId(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }
}
