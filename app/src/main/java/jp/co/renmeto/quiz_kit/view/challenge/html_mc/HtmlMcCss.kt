package jp.co.renmeto.quiz_kit.view.challenge.html_mc

/**
 * The built-in stylesheets of the HTML question pages.
 */
object HtmlMcCss {
    /**
     * Underlined text gets a red bottom border in place of the plain text underline.
     */
    fun defaultCss(): String =
        "<style>body{margin:8px;font-size:18px;color:#222222;background:#FFFFFF;line-height:1.5}" +
            "img{max-width:100%}u{text-decoration:none;border-bottom:2px solid #E53935}</style>"

    /**
     * For qualification exams: long texts, with room between paragraphs and bordered tables.
     */
    fun shikakuCss(): String =
        "<style>body{margin:8px;font-size:16px;color:#222222;background:#FFFFFF;line-height:1.7}" +
            "p{margin:0 0 12px}table{border-collapse:collapse}td,th{border:1px solid #888888;padding:4px}" +
            "img{max-width:100%}</style>"
}
