/*
 * Exposes a StudyListState; onEvent accepts any event and ignores it by default.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

interface StudyEventListener {
    val listState: StudyListState

    fun onEvent(event: Any) {}
}
