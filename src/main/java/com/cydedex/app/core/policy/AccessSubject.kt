/*
 * Content being checked for access: its VIP flag, typeSlug and related ids.
 */
package com.cydedex.app.core.policy

data class AccessSubject(
    val title: String,
    val requiresVip: Boolean,
    val categoryIds: List<Long>,
    val tagIds: List<Long>,
    val artistIds: List<Long>,
    val genreIds: List<Long>,
    val typeSlug: String
)
