package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus

/**
 * A flash card's stored status.
 */
data class AnkicardDataType(val id: String, val status: AnkicardStatus)
