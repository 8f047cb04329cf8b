package helper;

import java.util.List;

/**
 * Reads the fields of the app's data rows.
 */
public final class NoteHelper {
    private NoteHelper() {
    }

    /**
     * The field at index, or "" when the row is shorter.
     */
    public static String csvField(String[] csv, int index) {
        return index < csv.length ? csv[index] : "";
    }

    /**
     * The item at index, or null when the list is null or shorter.
     */
    public static <T> T listItem(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
