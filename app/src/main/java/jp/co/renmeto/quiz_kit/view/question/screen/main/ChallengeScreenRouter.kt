package jp.co.renmeto.quiz_kit.view.question.screen.main

import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

/*
 * Interim: the constructor ChallengeActivity calls. The first-commit ChallengeScreenRouter (app/src/pending/jp/co/
 * renmeto/quiz_kit/view/question/screen/main/) takes this file's place when the writing screen joins.
 */

class ChallengeScreenRouter(
    viewController: ChallengeActivity
)
