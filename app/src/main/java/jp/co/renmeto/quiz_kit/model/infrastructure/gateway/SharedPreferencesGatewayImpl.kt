/*
 * Persists ranking scores, ankicard statuses, the chosen course and purchased products in one
 * private SharedPreferences file. Lists are turned into lists of string-to-string maps and stored
 * as Gson JSON under fixed keys. Getters parse that JSON back and rebuild the typed objects.
 * Construction seeds empty lists for three keys, so later reads find JSON rather than nothing.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore

/**
 * The file name is the bundle ID plus "_pref"; for example, com.example.quiz gives
 * com.example.quiz_pref.
 */
class SharedPreferencesGatewayImpl(val preferences: SharedPreferences = QuizApplication.instance.applicationContext
    .getSharedPreferences(QuizRuntime.app.bundleID + "_pref",  Context.MODE_PRIVATE)
): SharedPreferencesGateway {

    companion object {
        val shared: SharedPreferencesGateway by lazy { SharedPreferencesGatewayImpl() }
    }

    /**
     * Each value is the stored preference key, so renaming one leaves data saved under the old key
     * unread.
     */
    enum class Key(val value: String) {
        Scores("quiz_category_survival.scores"),
        Ankicards("ankicard.ankicards"),
        Course("subject_group.course"),
        PurchasedProducts("billing_client.purchased_products");
    }

    /**
     * Writes only when a key holds no string yet, so existing data survives every construction.
     * Course is not seeded and can read as null.
     */
    init {
        registerObject(emptyList<RankingScore>(), Key.Scores)
        registerObject(emptyList<AnkicardDataType>(), Key.Ankicards)
        registerObject(emptyList<BillingPurchase>(), Key.PurchasedProducts)
    }

    private fun load(key: Key): String? {
        return preferences.getString(key.value, null)
    }
    /**
     * TypeToken keeps the reified generic type so Gson can rebuild nested types such as
     * List<Map<String, String>>. A missing key gives a null string, and Gson then returns null.
     */
    private inline fun <reified T> loadObject(key: Key): T? {
        val string = load(key)
        val type = object: TypeToken<T>() {}.type
        return Gson().fromJson<T>(string, type)
    }
    private fun register(value: String, key: Key) {
        if (preferences.getString(key.value, null) == null) {
            save(value, key)
        }
    }
    private fun <T> registerObject(value: T, key: Key) {
        if (load(key) == null) {
            saveObject(value, key)
        }
    }
    /**
     * apply commits in the background without blocking. Putting a null value removes the key.
     */
    private fun save(value: String?, key: Key) {
        preferences.edit().putString(key.value, value).apply()
    }
    private  fun <T> saveObject(value: T, key: Key) {
        save(Gson().toJson(value), key)
    }

    /**
     * Every map needs all four entries, and the counts and point must be numeric strings;
     * otherwise !!, toInt or toLong throws. The stored userChoicesCount field fills
     * userAnswersCount.
     */
    override fun getRankingScores(): List<RankingScore> =
        loadObject<List<Map<String, String>>>(Key.Scores)?.map {
            RankingScore(
                categoryId = it["categoryId"]!!,
                maruCount = it["maruCount"]!!.toInt(),
                userAnswersCount = it["userChoicesCount"]!!.toInt(),
                point = it["point"]!!.toLong()
            )
        } ?: emptyList()

    /**
     * Numbers are saved as strings so that every entry parses back as a String in
     * getRankingScores.
     */
    override fun setRankingScores(value: List<RankingScore>) {
        saveObject(
            ArrayList(value.map {
                mapOf(
                    "categoryId" to it.categoryId,
                    "maruCount" to it.maruCount.toString(),
                    "userChoicesCount" to it.userAnswersCount.toString(),
                    "point" to it.point.toString()
                )
            }),
            Key.Scores
        )
    }

    /**
     * A missing id becomes an empty string. A missing or unrecognised status falls back to
     * UNCHALLENGED.
     */
    override fun getAnkicardTable(): List<AnkicardDataType> =
        loadObject<List<Map<String, String>>>(Key.Ankicards)?.map {
            AnkicardDataType(
                it["id"] ?: "",
                AnkicardStatus.fromCaseName(it["status"] ?: "")
                    ?: AnkicardStatus.UNCHALLENGED
            )
        } ?: emptyList()

    /**
     * Status is written as the lowercased enum name, so UNCHALLENGED is stored as unchallenged and
     * read back through fromCaseName.
     */
    override fun setAnkicardTable(value: List<AnkicardDataType>) {
        saveObject(
            value.map {
                mapOf(
                    "id" to it.id,
                    "status" to it.status.name.lowercase()
                )
            },
            Key.Ankicards
        )
    }

    override fun getCourse(): String? = load(Key.Course)

    override fun setCourse(value: String?) = save(value, Key.Course)

    /**
     * Absent fields default to empty strings and purchaseTime defaults to 0. A non-numeric
     * purchaseTime still makes toLong throw.
     */
    override fun getPurchasedProducts(): List<BillingPurchase> {
        return loadObject<List<Map<String, String>>>(Key.PurchasedProducts)?.map {
            BillingPurchase(
                orderID = it["orderID"] ?: "",
                productID = it["productID"] ?: "",
                packageName = it["packageName"] ?: "",
                purchaseTime = (it["purchaseTime"] ?: "0").toLong(),
                token = it["token"] ?: "",
            )
        } ?: emptyList()
    }

    override fun setPurchasedProducts(value: List<BillingPurchase>) {
        saveObject(
            value.map {
                mapOf(
                    "orderID" to it.orderID,
                    "productID" to it.productID,
                    "packageName" to it.packageName,
                    "purchaseTime" to it.purchaseTime.toString(),
                    "token" to it.token
                )
            },
            Key.PurchasedProducts
        )
    }
}
