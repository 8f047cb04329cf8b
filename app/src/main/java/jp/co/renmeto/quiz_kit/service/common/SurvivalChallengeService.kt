package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.survival.QuizCategorySurvival
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl

/**
 * A survival run is the last challenge and is not gone on with later; its score joins the category's ranking.
 */
class SurvivalChallengeService @JvmOverloads constructor(
    private val survivalChallenge: SurvivalChallenge,
    private val userDataRepository: UserDataRepository = UserDataRepositoryImpl.shared,
) : ChallengeService(survivalChallenge) {
    /**
     * Empty: survival runs keep no paused progress and no cleared mark.
     */
    override fun save(context: Context) {
    }

    /**
     * The ranking keeps the RANKING_SIZE best runs by point.
     */
    override fun submitScore(context: Context) {
        val id = survivalChallenge.quizCategory.id
        // A category with no ranking yet starts from an empty one.
        val survival = userDataRepository.loadRankingData(id) ?: QuizCategorySurvival()
        val run = SurvivalRanking(survivalChallenge.status.maruCount, survivalChallenge.userAnswers.size, survivalChallenge.point)
        // sortedByDescending is stable, so entries already ranked stay ahead of this run on equal
        // points. If 10 entries all have 50 points, a new run with 50 is dropped.
        survival.mRankings = (survival.rankings + run).sortedByDescending { it.point }.take(RANKING_SIZE).toMutableList()
        userDataRepository.saveRankingData(survival, id)
    }

    companion object {
        const val RANKING_SIZE = 10
    }
}
