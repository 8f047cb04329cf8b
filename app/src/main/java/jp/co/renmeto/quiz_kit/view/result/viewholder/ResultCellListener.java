package jp.co.renmeto.quiz_kit.view.result.viewholder;

public interface ResultCellListener {
    /**
     * Tells the listener that the result row of the question with this id was tapped.
     */
    void onCellTapById(String id);
}
