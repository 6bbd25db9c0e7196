/*
 * Holds one notice message with an optional action label and action.
 */
package com.cydedex.app.core.notice

data class AppNotice(val message: String, val actionLabel: String? = null, val action: NoticeAction? = null)
