package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import java.io.FileNotFoundException

/**
 * Reads a CSV file of the app's data under assets/: one row a line, after a header line. Fields are split at
 * commas; a field quoted with " may hold commas and "" for a quote, and \n in a field is a line break.
 */
object DataTable {
    /**
     * The rows of the file; none when the app ships no such file.
     */
    fun read(context: Context, path: String): List<Array<String>> {
        val stream = try {
            context.assets.open(path)
        } catch (e: FileNotFoundException) {
            // Only a missing file gives no rows; other read errors still propagate.
            return emptyList()
        }
        // useLines closes the stream. drop(1) skips the header, and blank lines never become rows.
        return stream.bufferedReader(Charsets.UTF_8).useLines { lines ->
            lines.drop(1).filter { it.isNotBlank() }.map { parseRow(it) }.toList()
        }
    }

    fun parseRow(line: String): Array<String> {
        val fields = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                // Only inside quotes does "" become one quote; both characters are consumed.
                quoted && c == '"' && i + 1 < line.length && line[i + 1] == '"' -> { field.append('"'); i++ }
                // \n becomes a line break inside or outside quotes; any other backslash is kept as
                // is.
                c == '\\' && i + 1 < line.length && line[i + 1] == 'n' -> { field.append('\n'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { fields.add(field.toString()); field.setLength(0) }
                else -> field.append(c)
            }
            i++
        }
        // The last field is always added, so "a," gives two fields, "a" and "".
        fields.add(field.toString())
        return fields.toTypedArray()
    }
}
