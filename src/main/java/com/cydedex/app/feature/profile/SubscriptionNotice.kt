/*
 * Holds one notice as a NoticeType paired with its text.
 */
package com.cydedex.app.feature.profile

data class SubscriptionNotice(
    val type: NoticeType,
    val text: String
)
