package jp.co.renmeto.quiz_kit.view.challenge.shikaku

/**
 * A journal entry (仕訳) of the data, "借方科目 金額/貸方科目 金額", as its debit and credit sides.
 */
internal fun shiwakeSides(entry: String): Pair<String, String> = entry.substringBefore("/").trim() to entry.substringAfter("/", "").trim()
