package jp.co.renmeto.quiz_kit.view.question.screen.main

import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/*
 * Interim: the constructor ChallengeActivity calls. The first-commit QuestionScreenViewModel (app/src/pending/jp/co/
 * renmeto/quiz_kit/view/question/screen/main/) takes this file's place when the writing screen joins.
 */

class QuestionScreenViewModel(
    val challengeService: ChallengeService,
    val router: ChallengeScreenRouter
)
