package com.cydedex.app.core.model

/**
 * Defaults: VIP disabled, global policy "public", with no targets or restricted roles.
 */
data class ContentAccessConfig(
    val vipEnabled: Boolean = false,
    val globalPolicy: String = "public",
    val globalTargets: Set<String> = emptySet(),
    val restrictedRoles: Set<String> = emptySet(),
    val exemptTaxonomies: ExemptTaxonomies = ExemptTaxonomies(),
)
