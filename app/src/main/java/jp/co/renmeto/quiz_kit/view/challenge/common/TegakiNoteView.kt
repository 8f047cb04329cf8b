package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView

/**
 * A sheet of paper (紙) to work a question out on by hand, shown as a note, with a button to wipe it.
 */
class TegakiNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Looked up each time, so it works only once inflated with this child.
     */
    private val tegakiView: TegakiView
        get() = findViewById(R.id.qk_challenge_tegaki_note_tegaki)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Called after super, once the children are inflated.
        findViewById<View>(R.id.qk_challenge_tegaki_note_clear_button).setOnClickListener { clearAll() }
    }

    fun clearAll() {
        tegakiView.clear()
    }

    companion object {
        /**
         * Inflated with no parent. The layout's root must be a TegakiNoteView, or the cast fails.
         */
        fun createFrom(inflater: LayoutInflater): TegakiNoteView =
            inflater.inflate(R.layout.qk_challenge_tegaki_note, null) as TegakiNoteView
    }
}
