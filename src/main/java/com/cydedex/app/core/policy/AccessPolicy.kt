/*
 * Decides locally whether a viewer may act on one item. evaluateAccess combines the viewer's
 * AccessState and config with an AccessSubject, and the private isRestricted applies the
 * content-access rules. The toAccessSubject mappers build subjects from queue entries, content
 * summaries and collection tracks. A default-constructed AccessDecision is the allowed outcome;
 * resolution, preview limit and message are set only for the demo, login and subscription
 * outcomes.
 */
package com.cydedex.app.core.policy

import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentAccessConfig
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlayerQueueEntry

/**
 * Local access check of one item against the viewer's [state]. Subscribers, and items that no
 * rule restricts (the item's VIP flag, config.vipLock for the action, the content-access policy),
 * are allowed. Otherwise a stream may still be allowed as one of the first
 * `streamPolicy.freeTracksLimit` tracks of a collection ([trackIndex]), as a daily free play
 * ([freeSinglePlaysToday] below the same limit; the decision then counts as one, and
 * AccessPolicyRepository.authorizeStream claims it), or as a demo of `streamPolicy.demoSeconds`.
 * Everything else asks a guest to log in and a signed-in user to subscribe.
 *
 * A null [freeSinglePlaysToday] means this check may not spend a daily free play.
 */
fun evaluateAccess(
    state: AccessState,
    subject: AccessSubject,
    action: AccessAction,
    trackIndex: Int? = null,
    freeSinglePlaysToday: Int? = null,
): AccessDecision {
    // The action is open only when it is missing from vipLock and the item is not restricted. An
    // action listed in vipLock still blocks a non-subscriber on an item that no rule restricts.
    if (state.isSubscriber ||
        (action !in state.config.vipLock && !subject.isRestricted(state.config.contentAccess, action))
    ) {
        return AccessDecision()
    }
    val streamPolicy = state.config.streamPolicy
    // Free tracks, daily free plays and demos apply only to Stream; every other blocked action
    // goes straight to the login or subscription outcome.
    if (action == AccessAction.Stream) {
        // A negative configured limit becomes 0. That empties the index range and makes every
        // daily count fail the test below, so no free play is granted.
        val freeTracksLimit = streamPolicy.freeTracksLimit.coerceAtLeast(0)
        // With a limit of 3, track indices 0, 1 and 2 pass, while index 3 or a negative index does
        // not.
        if (trackIndex != null && trackIndex in 0 until freeTracksLimit) {
            return AccessDecision()
        }
        // With a limit of 3, a count of 2 passes and is flagged to be claimed, while a count of 3
        // falls through to the demo check.
        if (freeSinglePlaysToday != null && freeSinglePlaysToday < freeTracksLimit) {
            return AccessDecision(countsAsDailyFreePlay = true)
        }
        // A demo needs a positive length and either demoApplyAll or a category shared with
        // demoCategories. 30 seconds gives a previewLimitMs of 30000, and 1000L makes the product
        // a Long.
        if (streamPolicy.demoSeconds > 0 &&
            (streamPolicy.demoApplyAll || subject.categoryIds.any { it in streamPolicy.demoCategories })
        ) {
            return AccessDecision(
                resolution = AccessResolution.Demo,
                previewLimitMs = streamPolicy.demoSeconds * 1000L,
                message = "پیش\u200cنمایش این محتوا به پایان رسید. برای ادامه، اشتراک ویژه تهیه کنید.",
            )
        }
    }
    // Guests are asked to log in and signed-in users to subscribe, each with its own fixed
    // message.
    return if (!state.isLoggedIn) {
        AccessDecision(
            resolution = AccessResolution.LoginRequired,
            message = "\u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0627\u06cc\u0646 \u0645\u062d\u062a\u0648\u0627 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f.",
        )
    } else {
        AccessDecision(
            resolution = AccessResolution.SubscriptionRequired,
            message = "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u067e\u062e\u0634\u060c \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647 \u062a\u0647\u06cc\u0647 \u06a9\u0646\u06cc\u062f.",
        )
    }
}

/**
 * An item flagged VIP is always restricted. Otherwise, with VIP enabled and a global policy other
 * than "public", the policy restricts the actions in globalTargets (all actions when it is
 * empty), except for items in an exempt category, tag, artist, genre or type.
 */
private fun AccessSubject.isRestricted(access: ContentAccessConfig, action: AccessAction): Boolean {
    // A VIP flag restricts the item even when VIP is disabled or the policy is public.
    if (requiresVip) return true
    // "Public" and "PUBLIC" open everything just as "public" does.
    if (!access.vipEnabled || access.globalPolicy.equals("public", ignoreCase = true)) return false
    // A non-empty target list that does not contain this action leaves the action unrestricted.
    if (access.globalTargets.isNotEmpty() && action !in access.globalTargets) return false
    // Ids are compared exactly, but the type slug is lowercased first, so an exempt type matches
    // only if it is stored in lowercase.
    val exempt = access.exemptTaxonomies
    return !(categoryIds.any { it in exempt.categories } ||
        tagIds.any { it in exempt.tags } ||
        artistIds.any { it in exempt.artists } ||
        genreIds.any { it in exempt.genres } ||
        typeSlug.lowercase() in exempt.types)
}

/**
 * Copied field by field. Unlike the ContentSummary mapping, a blank typeSlug is passed on as it
 * is.
 */
fun PlayerQueueEntry.toAccessSubject(): AccessSubject =
    AccessSubject(title, requiresVip, categoryIds, tagIds, artistIds, genreIds, typeSlug)

/**
 * When typeSlug is blank, the summary's type stands in for it.
 */
fun ContentSummary.toAccessSubject(): AccessSubject =
    AccessSubject(title, requiresVip, categoryIds, tagIds, artistIds, genreIds, typeSlug.ifBlank { type })

/**
 * Empty taxonomy lists and a blank type fall back to the [collection]'s, and the collection's VIP
 * flag applies to each of its tracks, as when PlayerController queues them.
 */
fun CollectionTrack.toAccessSubject(collection: CollectionDetail? = null): AccessSubject =
    AccessSubject(
        title = title,
        requiresVip = requiresVip || collection?.requiresVip == true,
        categoryIds = categoryIds.ifEmpty { collection?.categoryIds.orEmpty() },
        tagIds = tagIds.ifEmpty { collection?.tagIds.orEmpty() },
        artistIds = artistIds.ifEmpty { collection?.artistIds.orEmpty() },
        genreIds = genreIds.ifEmpty { collection?.genreIds.orEmpty() },
        typeSlug = typeSlug.ifBlank { collection?.type.orEmpty() },
    )
