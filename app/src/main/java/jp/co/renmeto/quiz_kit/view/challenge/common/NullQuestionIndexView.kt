/*
 * Both calls ignore their arguments and do nothing, so a content view can always call its index
 * view without first checking that one exists.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * The index of a content view that shows none.
 */
object NullQuestionIndexView : QuestionIndexViewInterface {
    override fun indexViewUpdateIndex(challenge: Challenge) {
    }

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }
}
