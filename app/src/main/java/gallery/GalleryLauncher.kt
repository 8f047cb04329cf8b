package gallery

import android.app.Activity
import android.content.Intent
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.kanjikaki.KanjiKakiQuestionGalleryActivity

/**
 * Opens the gallery of a challenge's answered questions at the given one, each shown with how it was answered.
 */
class GalleryLauncher(private val challengeService: ChallengeService, private val question: Question) {
    fun show(activity: Activity) {
        val challenge = challengeService.challenge
        val intent = Intent(activity, KanjiKakiQuestionGalleryActivity::class.java)
        // The category is written too, because create resolves the question ids within it.
        QuizCategoryIntentReader.putQuizCategory(intent, challenge.quizCategory)
        // indexOfFirst compares with equals and gives -1 when the question is not among the
        // answers. That -1 is passed on as the start index.
        GalleryDataSourceFactory.putUserAnswers(intent, challenge.userAnswers, challenge.userAnswers.indexOfFirst { it.question == question })
        activity.startActivity(intent)
    }
}
