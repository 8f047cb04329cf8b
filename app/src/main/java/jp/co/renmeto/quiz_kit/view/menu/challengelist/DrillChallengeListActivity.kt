package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.os.Bundle
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.activity.QuizCategoryListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * A quiz category's challenge list: its quizzes, each a cell that starts its challenge. Its gear menu offers
 * the category's award certificate.
 */
class DrillChallengeListActivity : QuizCategoryListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gear menu gets the certificate held by this activity's quizCategory.
        gearMenu().awardCertificate = quizCategory.awardCertifiacate
    }

    /**
     * Plain quiz cells with the default background.
     */
    override fun createQuizViewModel(quiz: Quiz): StudyCellViewModel = QuizCellViewModel(quiz, clickLocker)
}
