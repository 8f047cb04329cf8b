package jp.co.renmeto.quiz_kit.view.result.viewholder;

public interface ResultCellListener {
    /**
     * Asks the listener to show the given message text.
     */
    void showMessage(String message);
}
