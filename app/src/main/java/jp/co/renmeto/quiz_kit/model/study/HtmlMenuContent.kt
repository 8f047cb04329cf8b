package jp.co.renmeto.quiz_kit.model.study

/**
 * A menu cell that opens an HTML page under assets/data_html/.
 */
class HtmlMenuContent(val studyObjectId: String, val title: String, val path: String)
