package quiz.challenge.survival

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/**
 * A survival run plays its category's kind of challenge, with the run of right answers shown over each answer's
 * effect and the survival music on throughout.
 */
class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) :
    ChallengeActivityBuilderInterface by builder {
    /**
     * Everything not overridden is delegated to builder. The delegate's holder is built first,
     * then wrapped so the combo label sits over it.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        ComboEffectViewHolder(challengeActivity, builder.buildQuestionResultEffectViewHolder(challengeActivity))

    /**
     * The delegate's player still gives hint, question and second result sounds. Only the BGM and
     * first result are replaced.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer =
        BgmOverridingMusicPlayer(builder.buildChallengeMusicPlayer(challengeActivity), R.raw.qk_challenge_survival_bgm)
}
