package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A transaction to journalize (仕訳): each choice button shows an entry's debit and credit sides on two lines,
 * such as "（借）仕入 50,000" over "（貸）現金 50,000".
 */
class ShikakuBokiShiwakeQuestionContentViewHolder(activity: ChallengeActivity) :
    HTMLMCQuestionContentViewHolder(activity, R.layout.qk_challenge_html_mc_question_content, true, true) {
    override fun choiceText(question: Question, number: Int): CharSequence {
        // An entry without "/" gives an empty credit side, e.g. "仕入 50,000" shows as "（借）仕入
        // 50,000" over "（貸）".
        val (debit, credit) = shiwakeSides(question.choices[number])
        return "（借）$debit\n（貸）$credit"
    }
}
