/*
 * Maps Play subscription product ids to the two ad-free plans and supplies each plan's display
 * texts, flags, promotion dialog color and image, and detail page link. Every property is an
 * exhaustive when over the entries, so adding a plan fails to compile until each getter covers it.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.R

enum class BillingProductType(
    val id : String
){

    SyuchuPlan("subscription.syuchuplansilver"),
    HonkiPlan("subscription.honkiplansilver");

    companion object {
        /**
         * Exact, case-sensitive match on id; for example, "subscription.honkiplansilver" gives
         * HonkiPlan and any other id gives null.
         */
        fun fromValue(id : String): BillingProductType? = entries.firstOrNull { it.id == id }
    }

    val purchaseType: PurchaseType
        get() = when(this) {
            SyuchuPlan -> PurchaseType.Subscription
            HonkiPlan -> PurchaseType.Subscription
        }

    val text: String
        get() = when(this) {
            SyuchuPlan -> "学習集中プラン(広告を消す)のご案内"
            HonkiPlan -> "本気で勉強プラン(広告を消す)のご案内"
        }

    val title: String
        get() = when(this) {
            SyuchuPlan -> "学習集中プラン"
            HonkiPlan -> "本気で勉強プラン"
        }


    /**
     * 広告非表示機能があるか
     */
    val hasAdFreeFunction: Boolean
        get() = when(this) {
            SyuchuPlan -> true
            HonkiPlan -> true
        }

    /**
     * プラン購入ページがTopページに表示されるようにするか
     */
    val shouldShowPROnTop: Boolean
        get() = when(this) {
            SyuchuPlan -> false
            HonkiPlan -> true
        }

    // ARGB
    val dialogButtonColor: Long
        get() = when(this) {
            // The type is Long rather than Int because a literal with the top alpha byte set
            // exceeds Int.MAX_VALUE.
            SyuchuPlan -> 0xFF0145EE
            HonkiPlan -> 0xFFD85A01
        }
    /**
     * The annotation lets lint check that the result is used where a drawable resource id is
     * expected.
     */
    @get:DrawableRes
    val dialogImage:Int get(){
        return when(this){
            SyuchuPlan->R.drawable.qk_subscription_syuchu_ad_promotion_dialog
            HonkiPlan->R.drawable.qk_subscription_shikaku_promotion_dialog
        }
    }

    val detailPageUrl: String
        get() = when(this) {
            SyuchuPlan -> "https://apps.vendor.example/iap/autorenewablesubscription.syuchuplan_faq.html"
            HonkiPlan -> "https://apps.vendor.example/iap/autorenewablesubscription.syuchuplan_faq.html"
        }
}
