package jp.co.renmeto.quiz_kit.model.usecase

/**
 * True for an empty string, since all() holds vacuously.
 */
fun String.isKanji(): Boolean {
    // Accepts code points from U+4E00 up to but not including U+A000.
    return this.all { it >= '一' && it < '\ua000' }
}
