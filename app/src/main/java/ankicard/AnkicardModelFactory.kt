package ankicard

import android.content.Context
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.study.DataTable
import jp.co.renmeto.quiz_kit.model.study.Subject

/**
 * Builds the flash cards from data/ankicards.csv (id, subject, category, number, text), in file order, each
 * with the status the user gave it last time. The model is the whole deck, named as the screen's field menu
 * lists it.
 */
class AnkicardModelFactory(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") appId: String,
    private val userDataRepository: UserDataRepository,
) {
    fun create(): AnkicardModel {
        // If an id appears twice in the saved data, the last status wins. Cards with no saved
        // status start as UNCHALLENGED.
        val statuses = userDataRepository.loadAnkicardData().associate { it.id to it.status }
        val rows = DataTable.read(context, "${Subject.DATA_DIR}/ankicards.csv")
        // groupBy keeps first-appearance order, so subjects, categories and cards follow the
        // file's row order.
        val subjects = rows.groupBy { it[1] }.map { (subjectName, subjectRows) ->
            val categories = subjectRows.groupBy { it[2] }.map { (categoryName, cardRows) ->
                val cards = cardRows.map {
                    // The number column must parse as an integer, or toInt throws
                    // NumberFormatException.
                    Ankicard(it[0], it[3].toInt(), it[4], 0, statuses[it[0]] ?: AnkicardStatus.UNCHALLENGED)
                }
                // The id joins subject and category, so equal category names under different
                // subjects stay distinct.
                AnkicardCategory("$subjectName/$categoryName", categoryName, "", 0, cards)
            }
            AnkicardSubject(subjectName, subjectName, "", 0, categories)
        }
        return AnkicardModel("全体", subjects)
    }
}
