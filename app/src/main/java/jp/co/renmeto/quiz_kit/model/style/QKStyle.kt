package jp.co.renmeto.quiz_kit.model.style

import androidx.annotation.ColorRes

/**
 * The colours of one quiz category's screens.
 */
class QKStyle(@ColorRes val primaryColorResID: Int)
