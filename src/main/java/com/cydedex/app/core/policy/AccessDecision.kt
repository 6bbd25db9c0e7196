/*
 * Result of an access check, with an optional preview limit and messages.
 */
package com.cydedex.app.core.policy

data class AccessDecision(
    val resolution: AccessResolution = AccessResolution.Allowed,
    val previewLimitMs: Long? = null,
    val message: String = "",
    val notice: String? = null,
    val countsAsDailyFreePlay: Boolean = false
) {
    /**
     * Demo counts as allowed too; any other resolution does not.
     */
    val isAllowed: Boolean
        get() = resolution == AccessResolution.Allowed || resolution == AccessResolution.Demo
}
