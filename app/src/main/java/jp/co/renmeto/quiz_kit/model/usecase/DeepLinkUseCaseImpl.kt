/*
 * Builds ACTION_VIEW intents whose URIs use the deep-link scheme from AppInfoGateway and always
 * carry the app name as app_name. The example link asks QuestionUseCase for the result title and
 * lets exampleText choose the path segment. getAppInStoreType reads the same scheme to pick a
 * store type.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.content.Intent
import android.net.Uri
import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.AppInStoreType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGatewayImpl
import jp.co.renmeto.quiz_kit.model.question.Question

class DeepLinkUseCaseImpl private constructor(
    private val appInfo: AppInfoGateway = AppInfoGatewayImpl.shared,
    private val questionUseCase: QuestionUseCase = QuestionUseCaseImpl.shared
) : DeepLinkUseCase {

    override fun deepLinkKanjiKensaku(grade: Int?): Intent {
        val grade = grade ?: 0
        val uri = Uri.parse("${appInfo.deeplinkScheme}://kanjis?grade=${grade}&app_name=${appInfo.appName}")
        return Intent(Intent.ACTION_VIEW, uri)
    }

    override fun deepLinkKanjiKensaku(question: Question): Intent {
        val ruby = questionUseCase.resultTitle(question)
        // When ruby.strong is null, Kotlin string interpolation writes the text null into the
        // strong parameter.
        val uri = Uri.parse("${appInfo.deeplinkScheme}://examples/${exampleText(ruby, question)}?strong=${ruby.strong}&app_name=${appInfo.appName}")
        return Intent(Intent.ACTION_VIEW, uri)
    }

    // The answer is used only when nothing is marked strong, and a two-kanji title is preferred over it.
    private fun exampleText(ruby: AnnotatedStringWithRuby, question: Question): String {
        val answer = if (ruby.strong.isNullOrEmpty()) question.answer else null
        return when {
            answer == null -> ruby.text
            // With nothing strong, a title "漢字" stays as the segment, while "漢字書" or a non-kanji
            // title falls back to question.answer.
            ruby.text.isKanji() && ruby.text.length == 2 -> ruby.text
            else -> answer
        }
    }

    override fun deepLinkEiwa(word: String): Intent {
        val uri = Uri.parse("${appInfo.deeplinkScheme}://words/$word?app_name=${appInfo.appName}")
        return Intent(Intent.ACTION_VIEW, uri)
    }

    /**
     * Checks run in order, so a scheme containing both substrings maps to KANJIKENSAKUPLUS; a
     * scheme with neither gives null.
     */
    override fun getAppInStoreType() = when {
        appInfo.deeplinkScheme.contains("dictionarykanjiplus") ->
            AppInStoreType.KANJIKENSAKUPLUS
        appInfo.deeplinkScheme.contains("dictionaryeiwa") ->
            AppInStoreType.DICTIONARYEIWA
        else ->
            null
    }

    companion object {
        /**
         * The constructor is private, so this eagerly built instance, made with the default
         * gateways, is the only one.
         */
        val shared: DeepLinkUseCaseImpl = DeepLinkUseCaseImpl()
    }
}
