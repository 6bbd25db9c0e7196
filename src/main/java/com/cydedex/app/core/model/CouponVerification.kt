package com.cydedex.app.core.model

/** پاسخ اعتبارسنجی کوپن. */
data class CouponVerification(
    val code: String,
    val amount: Long,
    val discountedText: String,
    val nowPriceText: String,
    val nowPriceValue: Long,
    val message: String,
)
