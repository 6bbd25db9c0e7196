/*
 * Holds content-access settings as an immutable value.
 */
package com.cydedex.app.core.model

import com.cydedex.app.core.policy.AccessAction

/**
 * The defaults give VIP off, a "public" global policy and empty target and role sets.
 */
data class ContentAccessConfig(
    val vipEnabled: Boolean = false,
    val globalPolicy: String = "public",
    val globalTargets: Set<AccessAction> = emptySet(),
    val restrictedRoles: Set<String> = emptySet(),
    val exemptTaxonomies: ExemptTaxonomies = ExemptTaxonomies(),
)
