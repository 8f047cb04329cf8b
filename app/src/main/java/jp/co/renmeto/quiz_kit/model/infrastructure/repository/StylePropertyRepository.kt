/*
 * Declares the style values for quiz challenge and result screens: Int resource IDs for drawables
 * and colours, optional button labels, a row height and an optional image ID.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

interface StylePropertyRepository {
    val actionButtonBackground: Int
    val actionButtonTextColor: Int
    val answerBatsuIcon: Int
    val answerMaruIcon: Int
    val answerSankakuIcon: Int
    val answerTimeoverIcon: Int
    val bookmarkOffIcon: Int
    val bookmarkOnIcon: Int
    val goToTopImage: Int
    val goToTopText: String?
    val menuBackgroundColor: Int
    val nextArrowIcon: Int
    val nextImage: Int
    val nextText: String?
    val resultBackground: Int
    val resultCellHeight: Float
    val retryImage: Int
    val retryText: String?
    val se: String
    val storeDialogImage: Int
    /**
     * Null means no such image is available.
     */
    val tripsTriangleImage: Int?
}
