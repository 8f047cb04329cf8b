package jp.co.renmeto.quiz_kit.view.challenge.builder

/**
 * The base of the challenges whose questions are answered by choosing.
 */
abstract class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder()
