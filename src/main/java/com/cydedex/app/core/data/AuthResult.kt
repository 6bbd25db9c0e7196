/*
 * Carries an authentication outcome: a success flag, an optional session, a message and a code.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.UserSession

data class AuthResult(
    val success: Boolean,
    val session: UserSession?,
    val message: String,
    val code: String,
)
