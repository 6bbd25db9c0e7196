/*
 * Pairs a success flag with a message for a one-time-code request.
 */
package com.cydedex.app.core.data

data class OtpResult(
    val success: Boolean,
    val message: String,
)
