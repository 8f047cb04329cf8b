package helper;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.renmeto.quiz_kit.R;

/**
 * Reads the fields of the app's data rows, and shows notes.
 */
public final class NoteHelper {
    private NoteHelper() {
    }

    /**
     * The field at index, or "" when the row is shorter.
     */
    public static String csvField(String[] csv, int index) {
        // Only a too-large index falls back to "". A negative index still throws
        // ArrayIndexOutOfBoundsException.
        return index < csv.length ? csv[index] : "";
    }

    /**
     * The item at index, or null when the list is null or shorter.
     */
    public static <T> T listItem(List<T> list, int index) {
        // A negative index also gives null here.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Shows the view in a dialog with a close button. A view shown before is taken out of its old dialog.
     */
    public static void showNote(View view) {
        // A view can have only one parent. Adding it to the new dialog while it is still attached
        // would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        new AlertDialog.Builder(view.getContext())
            .setView(view)
            .setPositiveButton(R.string.qk_close, null)
            .show();
    }
}
