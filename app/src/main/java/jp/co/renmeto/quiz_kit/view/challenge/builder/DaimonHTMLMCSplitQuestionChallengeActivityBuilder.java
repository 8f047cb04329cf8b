/*
 * Variant of the HTML multiple-choice builder that overrides only two things: the content holder,
 * which is built with its second argument set to true, and the description string resource.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder;

import quiz.challenge.base.QuestionContentView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity;

// HTML多肢選択問題分割レイアウト向けChallengeActivityBuilder
public class DaimonHTMLMCSplitQuestionChallengeActivityBuilder extends DaimonHTMLMCQuestionChallengeActivityBuilder {
    @Override
    public QuestionContentView buildQuestionContentViewHolder(ChallengeActivity challengeActivity) {
        // A fresh holder is created on every call, and this builder keeps no reference to it.
        return new DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true);
    }

    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_daimon_html_mc_split;
    }
}
