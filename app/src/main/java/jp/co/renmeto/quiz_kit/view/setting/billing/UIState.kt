/*
 * Holds what the billing screen draws: bar title and item, sound, the plans with price, purchase
 * flag and link, the legal link labels, the restore cell's texts, a loading flag and an optional
 * dialog.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

data class UIState(
    val barTitle: String,
    val barItem: BarItem,
    var sound: Sound,
    var products: List<Product>,
    val term: String,
    val policy: String,
    val qa: String,
    val retrieveTitle: String,
    val retrieveDescription: String,
    val retrieveButton: String,
    var isLoading: Boolean,
    var dialog: Pair<String?, String?>? = null
) {
    data class BarItem(
        val icon: Int?,
        val text: String?
    )

    data class Sound(
        val se: String?,
        val bgm: String?
    )

    data class Product(
        val id: String,
        val title: String,
        val description: String,
        val button: String,
        val price: String,
        val isPurchased: Boolean,
        val url: String
    )
}
