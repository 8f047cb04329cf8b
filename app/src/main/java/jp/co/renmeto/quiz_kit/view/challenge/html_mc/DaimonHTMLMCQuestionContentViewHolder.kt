package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A question of a 大問: the passage it shares with the others (description 2, HTML) above the question. Split, the
 * passage has a web view of its own over the question's, so each scrolls on its own; else one page holds both.
 */
class DaimonHTMLMCQuestionContentViewHolder(activity: ChallengeActivity, private val split: Boolean) :
    HTMLMCQuestionContentViewHolder(activity, R.layout.qk_challenge_daimon_html_mc_question_content, true, true) {
    private val passageWebView: HTMLQuestionWebView = container.findViewById(R.id.qk_challenge_question_daimon_web_view)

    init {
        // Hidden when not split, since the passage goes in the question's page then.
        passageWebView.visibility = if (split) View.VISIBLE else View.GONE
    }

    override fun questionHTML(question: Question): String =
        if (split) super.questionHTML(question) else question.description2 + "<hr>" + super.questionHTML(question)

    override fun onQuestionReady(question: Question) {
        super.onQuestionReady(question)
        if (split) {
            // Loaded after super, so both pages are set for each question.
            passageWebView.loadHTMLBody(question.description2)
        }
    }
}
