package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

/**
 * The sounds of Ninja Q&A challenges: the challenge music and the chime of each question.
 */
class NinjaQAChallengeMusicPlayer : ChallengeMusicPlayer(true, true)
