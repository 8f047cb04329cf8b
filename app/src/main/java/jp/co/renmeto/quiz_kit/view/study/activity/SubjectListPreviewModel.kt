/*
 * A presenter with fixed sample state: it returns two hard-coded cells, and setCallback ignores
 * its argument.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

class SubjectListPreviewModel : SubjectListPresenter {
    override fun getState(): SubjectListModel = SubjectListModel(
        listOf(
            SubjectListCell("1", "漢検6級（小５レベル）", 0.5f, "5 / 10"),
            SubjectListCell("2", "漢検5級（小３レベル）", 0.7f, "3 / 10")
        )
    )

    override fun setCallback(cell: SubjectListCell) {
    }
}
