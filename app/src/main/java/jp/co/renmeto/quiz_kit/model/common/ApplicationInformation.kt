package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Typeface
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.AppType

/**
 * Who the app is: its package, name and kind.
 */
class ApplicationInformation(context: Context, info: PackageInfo, val appType: AppType) {
    /**
     * bundleID is the package name. id takes its last part, so "a.b.quiz" gives "quiz", and a name
     * with no dot is kept whole.
     */
    val bundleID: String = info.packageName

    /**
     * The app's data set under assets/, the last part of its package name.
     */
    val id: String = bundleID.substringAfterLast('.')

    val name: String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The font of the challenge's big texts, an asset named by qk_challenge_text_font; null (blank) for the default.
     */
    private val challengeTextTypeface: Typeface? =
        context.getString(R.string.qk_challenge_text_font).takeIf { it.isNotBlank() }
            ?.let { Typeface.createFromAsset(context.assets, it) }

    /**
     * The font is loaded once, when this object is built. Every call returns that same Typeface,
     * or null.
     */
    fun getChallengeTextTypeFace(): Typeface? = challengeTextTypeface

    /**
     * context is unused; the title is always the app's label.
     */
    fun getShareTitle(context: Context): String = name

    /**
     * The message with the app's store page after it.
     */
    fun getShareAppMessage(context: Context, message: String): String =
        "$message\nhttps://play.google.com/store/apps/details?id=$bundleID"
}
