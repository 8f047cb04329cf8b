package jp.co.renmeto.quiz_kit.model.entity.data

// ISO 8601 Duration をパースして適切な単位を選択
internal fun formatBillingPeriod(billingPeriod: String): String {
    // Checked in month, week, year order, so a period with several units such as "P1Y6M" yields 月;
    // none of them yields an empty string.
    return if (billingPeriod.contains("M")) {
        "月"
    } else if (billingPeriod.contains("W")) {
        "週"
    } else if (billingPeriod.contains("Y")) {
        "年"
    } else {
        ""
    }
}
