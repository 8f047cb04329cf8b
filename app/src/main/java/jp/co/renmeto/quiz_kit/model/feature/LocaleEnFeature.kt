package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

/**
 * English versions of the study pages: name_en.html stands beside name.html.
 */
object LocaleEnFeature {
    /**
     * The English version of the asset path when the device is in English and it exists, else the path.
     */
    fun getLocaledName(context: Context, path: String): String {
        if (context.resources.configuration.locales[0].language != "en") {
            return path
        }
        // For example "help/intro.html" becomes "help/intro_en.html".
        val english = path.substringBeforeLast('.') + "_en." + path.substringAfterLast('.')
        // A path with no slash is looked up in the assets root.
        val folder = english.substringBeforeLast('/', "")
        return if (context.assets.list(folder)?.contains(english.substringAfterLast('/')) == true) english else path
    }
}
