/*
 * A study content manager that shows an HTML asset page in HTMLActivity. It is built from a
 * semicolon-separated argument string whose second and third fields give the display name and the
 * asset file name. When opened, it reads the localized file under data_html/ and fills in the
 * banner ad placeholder. It then passes the text, a base asset URL, the title and the file name as
 * intent extras. Both list renderers and the image use the same HTML-content drawables.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class HTMLStudyContentManager(name: String, val filePath: String) :
    StudyContentManager(name) {
    companion object {
        /**
         * The string must have exactly three fields, and the first is ignored. For example, "X;
         * Terms ; a.html" gives name "Terms" and path "a.html", while two or four fields throw
         * IllegalArgumentException.
         */
        fun makeHTMLStudyContentManagerFrom(argumentString: String): HTMLStudyContentManager {
            val tokens = argumentString.split(";")
            if (tokens.size != 3) {
                throw IllegalArgumentException(argumentString + " should be like GlossaryHTML;用語集;kiseidairi.html")
            }

            val name = tokens[1].trim()
            val filePath = tokens[2].trim()

            return HTMLStudyContentManager(name, filePath)
        }
    }

    private fun loadHtmlFromAssets(context: Context, htmlName: String): String {
        val inputStream: InputStream = context.assets.open(htmlName)
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var str: String?
        while ((reader.readLine().also { str = it }) != null) {
            sb.append(str).append('\n')
        }
        reader.close()
        return sb.toString()
    }

    /**
     * Every occurrence of the placeholder is replaced: by the ad spot's tag when the spot is
     * enabled, otherwise the placeholder is removed.
     */
    private fun replaceAdTagOfHtml(src: String): String {
        return src.replace(
            "#{HTMLStudyContentBannerAdTag}",
            if (QuizRuntime.adManager.HTMLStudyContentBannerAdSpot.enabled)
                QuizRuntime.adManager.HTMLStudyContentBannerAdSpot.createHTMLTagForWebView() else ""
        )
    }

    override val imageResId: Int
        get() {
            return R.drawable.qk_challenge_list_html_study_content
        }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer {
        return ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }


    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        val intent = Intent(activity, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", this.name)

        // The asset path is passed through LocaleEnFeature.getLocaledName before the file is read.
        var htmlText: String =
            this.loadHtmlFromAssets(activity, LocaleEnFeature.getLocaledName(
                activity, "data_html/"+filePath))

        htmlText = this.replaceAdTagOfHtml(htmlText)

        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", this.name)
        // Points at the same data_html asset folder the HTML text was read from.
        intent.putExtra("jp.co.renmeto.quiz_kit.url", "file:///android_asset/data_html/")
        intent.putExtra("jp.co.renmeto.quiz_kit.text", htmlText)
        // The unlocalized file name, not the resolved path, is sent as the screen name parameter.
        intent.putExtra(
            "jp.co.renmeto.quiz_kit.text.screen_name_param",
            this.filePath
        )
        activity.startActivity(intent)
    }
}
