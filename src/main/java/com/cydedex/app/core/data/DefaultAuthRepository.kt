/*
 * Wraps the auth API's calls for phone OTP, username login and registration, and turns each JSON
 * response into an OtpResult or an AuthResult. A response that isn't a JSON object is replaced by
 * an empty object, so the result helpers always receive an object. verifyOtp, login and register
 * first fetch the device's FCM token and add it to the request only when it is non-blank. When
 * registration succeeds without a session, register logs in with the same credentials. Token save
 * and removal calls skip blank tokens and discard any failure.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.network.MusicSaraApi
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.JsonObject

class DefaultAuthRepository(
    val api: MusicSaraApi
) {
    suspend fun sendOtp(phone: String): OtpResult {
        val response = api.auth(
            mapOf(
                "phone" to phone,
                "web" to "false"
            )
        )
        // Using an empty object as the fallback means a missing or non-object body still produces
        // a result, using the default message below, instead of throwing.
        val obj = response.jsonObjectOrNull() ?: JsonObject(emptyMap())
        val success = obj.isOtpDispatchSuccess()
        val message = obj.extractMessage().ifBlank {
            // The default text is chosen by the same check as success, so it agrees with the
            // success flag whenever the server sends no message.
            if (obj.isOtpDispatchSuccess()) "کد تایید ارسال شد." else "خطا در ارسال کد تایید."
        }
        return OtpResult(
            success = success,
            message = message
        )
    }

    suspend fun verifyOtp(phone: String, otp: String): AuthResult {
        val fcmToken = currentFcmToken()
        val response = api.auth(
            buildMap {
                put("phone", phone)
                put("web", "false")
                put("user_otp", otp)
                if (fcmToken.isNotBlank()) {
                    put("fcm_token", fcmToken)
                }
            }
        )
        // The codes "200" and "202" are passed as accepted; how they are matched against the
        // response is decided inside toAuthResult.
        return (response.jsonObjectOrNull() ?: JsonObject(emptyMap())).toAuthResult(
            acceptedCodes = setOf("200", "202"),
            fallbackMessage = "کد تایید نامعتبر است."
        )
    }

    suspend fun login(username: String, password: String): AuthResult {
        val fcmToken = currentFcmToken()
        val response = api.loginByUsernameEmailPhone(
            buildMap {
                put("username", username)
                put("password", password)
                if (fcmToken.isNotBlank()) {
                    put("fcm_token", fcmToken)
                }
            }
        )
        return (response.jsonObjectOrNull() ?: JsonObject(emptyMap())).toAuthResult(
            acceptedCodes = emptySet(),
            fallbackMessage = "ورود ناموفق بود."
        )
    }

    suspend fun register(username: String, email: String, password: String): AuthResult {
        val fcmToken = currentFcmToken()
        val response = api.register(
            buildMap {
                put("username", username)
                put("email", email)
                put("password", password)
                if (fcmToken.isNotBlank()) {
                    put("fcm_token", fcmToken)
                }
            }
        )
        val obj = response.jsonObjectOrNull() ?: JsonObject(emptyMap())
        // Only these five code strings count as success; a code such as "400", or an empty code,
        // returns a failure with the server's message or the default.
        val isRegisterSuccess = setOf("200", "201", "202", "success", "true").contains(obj.extractCode())
        if (!isRegisterSuccess) {
            return AuthResult(
                success = false,
                session = null,
                message = obj.extractMessage().ifBlank { "ثبت نام ناموفق بود." },
                code = obj.extractCode()
            )
        }

        // A successful registration that already carries a session is returned directly, with no
        // second request.
        val registerSession = obj.extractSession()
        if (registerSession != null) {
            return AuthResult(
                success = true,
                session = registerSession,
                message = obj.extractMessage().ifBlank { "ثبت نام با موفقیت انجام شد." },
                code = obj.extractCode()
            )
        }

        // No session in the register response: log in with the new credentials.
        val loginResult = login(
            username = username.ifBlank { email },
            password = password
        )
        // The message comes from the register response, but success, session and code come from
        // the login. A registration that worked can therefore report success = false if the
        // follow-up login fails.
        return AuthResult(
            success = loginResult.success,
            session = loginResult.session,
            message = obj.extractMessage().ifBlank { "ثبت نام با موفقیت انجام شد." },
            code = loginResult.code
        )
    }

    /**
     * A token that fails to load comes back empty, which syncDeviceFcmToken treats as a no-op.
     */
    suspend fun syncCurrentDeviceToken() {
        val token = currentFcmToken()
        syncDeviceFcmToken(token)
    }

    suspend fun syncDeviceFcmToken(token: String) {
        // Blank tokens skip the network call, including the empty string that currentFcmToken
        // returns on failure.
        if (token.isBlank()) return
        // Any failure of the save call is discarded, so callers see no error and can't tell
        // whether the token was stored.
        runCatching {
            api.saveFcmToken(
                mapOf(
                    "fcm_token" to token
                )
            )
        }
    }

    /**
     * Follows the same blank check and discarded failure as syncDeviceFcmToken, but calls the
     * remove endpoint.
     */
    suspend fun removeCurrentDeviceToken() {
        val token = currentFcmToken()
        if (token.isBlank()) return
        runCatching {
            api.removeFcmToken(
                mapOf(
                    "fcm_token" to token
                )
            )
        }
    }

    // Returns an empty string when the token can't be fetched or the request times out.
    suspend fun currentFcmToken(): String {
        return runCatching {
            // After 4,000 ms the block yields null, and orEmpty turns that into an empty string.
            withTimeoutOrNull(4_000) {
                // FirebaseMessaging.getInstance() throws if the default FirebaseApp is not
                // initialised; the surrounding runCatching turns that into an empty string.
                val messaging = FirebaseMessaging.getInstance()
                messaging.token.await()
            }.orEmpty()
        }.getOrDefault("")
    }

    private companion object
}
