/*
 * Groups an error's title, message and nullable details into one value-compared record.
 */
package com.cydedex.app.core.network

data class UiErrorMessage(
    val title: String,
    val message: String,
    val details: String?
)
