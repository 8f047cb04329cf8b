/*
 * Declares the localized UI strings the quiz screens use, such as dialog titles, messages and
 * button labels.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

interface StringsRepository {
    val cancel: String
    val kanjiOrder: String
    val selectTextbookMessage: String
    val selectTextbookTitle: String
    val storeDialogButton: String
    val storeDialogDescription: String
    val storeDialogMessage: String
    val storeDialogTitle: String
}
