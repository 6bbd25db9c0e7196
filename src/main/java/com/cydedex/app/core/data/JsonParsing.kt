/*
 * Turns loosely typed kotlinx.serialization JSON trees into the app's model objects without
 * throwing on unexpected shapes. The small lookups absorb missing keys, JSON null and mismatched
 * types by returning empty values or null. The builders above them combine those lookups with
 * fallbacks between alternative keys and from a collection to its tracks. Collection-level fields
 * are computed once and inherited by each track, and auth parsing joins the code, message and
 * session helpers into one result.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PaletteColors
import com.cydedex.app.core.model.PlaybackSourceUrls
import com.cydedex.app.core.model.PlaylistApproval
import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.model.VideoCredit
import com.cydedex.app.core.model.VideoStreamOption
import com.cydedex.app.core.policy.AccessAction
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/*
 * JSON helpers for the server's loosely shaped replies. Keys the repositories name stay in the
 * repositories; the keys below are the ones read here.
 *
 * Scalars: a string key takes any JSON primitive (numbers as their text); int/long take numbers or
 * numeric strings; booleans take true/false, 1/0, "true"/"false", "yes"/"no", "on"/"off".
 *
 * Content item (archive "items", home/explore section "data", search "items"/by_type "items",
 * recommendations "items", posts/liked "items", content/{id} at the root):
 *   id, title (or name), subtitle, excerpt (or description), lyrics, image (or cover), cover,
 *   type ("single", "album", "podcast", "playlist", "video", "artist", "genre"; may also be an
 *   object {slug, name}), type_slug (defaults to type), stream_url, download_url,
 *   playback_urls {auto, "320", "128"}, requires_vip, artist_id, artist_slug, artist_image,
 *   artist {id, name, slug, image} or artists [{id, name, slug, image}], artist_names,
 *   category_ids, tag_ids, artist_ids, genre_ids (arrays of ids), is_collection, track_count
 *   (or items_count), owner {name, avatar}, collage [urls], cover_image, is_official, is_public,
 *   approval {status, status_code, label}, tracks [track], video_streams [{label, height, url}],
 *   url (site link), release_date, is_liked, credits [{id, name, slug, image}],
 *   genres [{id, name, slug, image}].
 * Track (a collection's "tracks", or a playlist's "tracks" or "items"):
 *   id, post_id, title (or name), artist_names / artist / artists, lyrics, image, stream_url,
 *   download_url, playback_urls, requires_vip, category_ids, tag_ids, artist_ids, genre_ids,
 *   type_slug. Missing image, artists, VIP flag, ids and type come from the collection;
 *   a missing post_id is the collection's id and a missing id is "<collection id>-<index>".
 * Section (home "homeSections", explore "exploreSections"):
 *   key (or slug), title (or cat_name), subtitle, section_type (default "content"), data [items],
 *   banner_image, banner_link, message, filters {string: string}.
 * Archive lists: a bare array or an object with "items".
 * Playlist lists: "playlists", "data.playlists" or a "data" array; a playlist is
 *   id, name, description, is_public, is_official, items_count, user_id, owner {id, name, avatar},
 *   image, collage, cover_image, approval, tracks or items [track].
 * Playlist approval: approval {status ("approved", "pending", "rejected"), status_code, label};
 *   no approval object means approved. status_code defaults to pending 0, approved 1, rejected 2.
 * Playlist filter options: [{key, label}] or plain strings.
 * Config sets: vip_lock and content_access.global_targets are arrays of actions ("stream",
 *   "download"); exempt_taxonomies.* and stream_policy.demo_categories are arrays of ids; a
 *   comma-separated string is also read.
 * Palette (appearance.dark / appearance.light): background, background_elevated, surface,
 *   surface_alt, text, muted, border.
 * Auth replies (loginByUsernameEmailPhone, users/register, auth):
 *   code (or data.code; else the "success" flag as "true"/"false"), message or msg (or under
 *   data), and the session under "data" or at the root: token, user_id, display_name, email,
 *   avatar_url, has_active_sub, sub_state, is_expired, sub_daysRemain, expiration_date,
 *   expiration_timestamp. No token means no session.
 * Avatars: avatar_url, avatar or url (or avatar.url).
 */

fun JsonElement?.jsonObjectOrNull(): JsonObject? = this as? JsonObject

/**
 * Anything that is not an array, null included, becomes a new empty array, so callers can iterate
 * without checks.
 */
fun JsonElement?.jsonArrayOrEmpty(): JsonArray = this as? JsonArray ?: JsonArray(emptyList())

/**
 * Lets a missing object be read with the same helpers, each of which then returns its empty value.
 */
fun JsonObject?.orEmpty(): JsonObject = this ?: JsonObject(emptyMap())

/** The value under key, or null when it is missing or JSON null. */
fun JsonObject.opt(key: String): JsonElement? = this[key]?.takeUnless { it is JsonNull }

/**
 * A safe cast: a missing key, JSON null, a string or an array under key all give null instead of
 * throwing.
 */
fun JsonObject.optObject(key: String): JsonObject? = this[key] as? JsonObject

/**
 * A non-array value under key reads as empty, so a reply with an object or a string where a list
 * is expected contributes no items.
 */
fun JsonObject.optArray(key: String): JsonArray = this[key] as? JsonArray ?: JsonArray(emptyList())

@JvmName("optObjectOf")
fun optObject(source: JsonObject, key: String): JsonObject? = source.optObject(key)

@JvmName("optArrayOf")
fun optArray(source: JsonObject, key: String): JsonArray = source.optArray(key)

/** The text of a primitive; null for JSON null, objects and arrays. */
fun JsonElement.primitiveContent(): String? = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

@JvmName("primitiveContentOf")
fun primitiveContent(element: JsonElement): String? = element.primitiveContent()

/** The first non-blank value among keys, or "". */
fun JsonObject.string(vararg keys: String): String {
    // Keys are tried in the order given, and a key holding a blank string does not stop the
    // search. Example: string("title", "name") on {"title": " ", "name": "X"} returns "X".
    for (key in keys) {
        // primitiveContent lets numbers and booleans be read as their text, so 12 gives "12";
        // objects and arrays count as missing.
        val value = this[key]?.primitiveContent()
        if (!value.isNullOrBlank()) return value
    }
    // Callers rely on "" rather than null and chain ifBlank to supply their own defaults.
    return ""
}

/**
 * A fractional value is truncated toward zero: "12.7" fails toIntOrNull, parses as 12.7 and gives
 * 12. Values that parse as neither, such as "abc" or true, pass to the next key, and the result is
 * null only when no key parses. An out-of-range value such as "3000000000" goes through Double and
 * is clamped to Int.MAX_VALUE.
 */
fun JsonObject.int(vararg keys: String): Int? = keys.firstNotNullOfOrNull { key ->
    this[key]?.primitiveContent()?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }
}

/**
 * Follows the same rules as int with Long bounds. Surrounding whitespace is trimmed first, so " 42
 * " gives 42.
 */
fun JsonObject.long(vararg keys: String): Long? = keys.firstNotNullOfOrNull { key ->
    this[key]?.primitiveContent()?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
}

/** The first key holding a readable boolean decides; null when none does. */
fun JsonObject.boolOrNull(vararg keys: String): Boolean? = keys.firstNotNullOfOrNull { key ->
    this[key]?.primitiveContent()?.toBooleanValue()
}

/**
 * Missing or unreadable values, such as "maybe" or an object, read as false.
 */
fun JsonObject.bool(vararg keys: String): Boolean = boolOrNull(*keys) ?: false

/**
 * The named words are matched after trimming and lowercasing. Any other numeric text is true
 * unless it equals zero, so "2" and "-1" are true and "0.0" is false. Non-numeric text gives null,
 * which lets boolOrNull try the next key.
 */
private fun String.toBooleanValue(): Boolean? = when (trim().lowercase()) {
    "true", "1", "yes", "on" -> true
    "false", "0", "no", "off" -> false
    else -> trim().toDoubleOrNull()?.let { it != 0.0 }
}

/** Keeps every digit, Persian and Arabic ones included: "۱۲۰,۰۰۰ تومان" gives 120000. */
fun digitsToLong(text: String): Long =
    text.mapNotNull { it.digitToIntOrNull() }.joinToString("").toLongOrNull() ?: 0L

/**
 * An array keeps its primitive entries, trimmed, and drops blanks, objects and nulls. A primitive
 * is split on commas, so "stream, download" and ["stream","download"] give the same set, and
 * duplicates collapse. JSON null has no content, so it yields an empty set.
 */
fun JsonElement?.toStringSet(): Set<String> = when (this) {
    is JsonArray -> mapNotNull { it.primitiveContent()?.trim()?.takeIf(String::isNotEmpty) }.toSet()
    is JsonPrimitive -> primitiveContent().orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    else -> emptySet()
}

/**
 * Entries that are not whole numbers are dropped, so "1, x, 2.5" gives {1}.
 */
fun JsonElement?.toLongSet(): Set<Long> = toStringSet().mapNotNull { it.toLongOrNull() }.toSet()

/** Unknown action names are dropped; matching ignores case. */
fun JsonElement?.toActionSet(): Set<AccessAction> = toStringSet().mapNotNull { value ->
    AccessAction.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
}.toSet()

/**
 * An entry is either an object with key and label, or a bare string used as both. Entries with a
 * blank key are skipped.
 */
fun JsonArray.toPlaylistFilterOptions(): List<PlaylistFilterOption> = mapNotNull { element ->
    val item = element.jsonObjectOrNull()
    // For an object, string returns "" rather than null, so an object without a key is skipped
    // instead of falling back to its text.
    val key = item?.string("key") ?: element.primitiveContent()?.trim().orEmpty()
    if (key.isBlank()) return@mapNotNull null
    // A missing or blank label shows the key, so {"key": "new"} becomes an option keyed and
    // labelled new.
    PlaylistFilterOption(key, item?.string("label").orEmpty().ifBlank { key })
}

/**
 * Every colour is kept as the server's text, or "" when absent; nothing here parses or checks the
 * values.
 */
fun JsonObject.toPaletteColors(): PaletteColors = PaletteColors(
    background = string("background"),
    backgroundElevated = string("background_elevated"),
    surface = string("surface"),
    surfaceAlt = string("surface_alt"),
    text = string("text"),
    muted = string("muted"),
    border = string("border"),
)

/** Items of an archive-like reply: a bare array or the object's "items". */
fun JsonElement?.extractArchiveItems(): List<JsonObject> = when (this) {
    is JsonArray -> this
    is JsonObject -> optArray("items")
    else -> JsonArray(emptyList())
}.mapNotNull { it.jsonObjectOrNull() }

/** Playlists under "playlists", "data.playlists" or a "data" array; the first non-empty wins. */
fun JsonObject.playlistsPayload(): List<JsonObject> = sequenceOf(
    optArray("playlists"),
    optObject("data")?.optArray("playlists") ?: JsonArray(emptyList()),
    optArray("data"),
).firstOrNull { it.isNotEmpty() }.orEmpty().mapNotNull { it.jsonObjectOrNull() }

fun JsonObject.primaryImage(): String = string("image", "cover")

/**
 * A single "artist" object wins. Otherwise the first object entry of "artists" is used, skipping
 * any strings or nulls before it.
 */
fun JsonObject.primaryArtist(): JsonObject? =
    optObject("artist") ?: optArray("artists").firstNotNullOfOrNull { it.jsonObjectOrNull() }

fun JsonObject.artistImage(): String = string("image", "avatar")

/** "artist_names" as given, else the names of "artists" (or "artist") joined with "، ". */
fun JsonObject.artistNames(): String = string("artist_names").ifBlank {
    // Entries may be objects or plain strings, so [{"name":"A"}, "B"] gives "A، B". An object
    // without a name yields "" rather than null, so the filter drops it instead of falling back to
    // its text.
    optArray("artists")
        .mapNotNull { element -> element.jsonObjectOrNull()?.string("name") ?: element.primitiveContent() }
        .filter { it.isNotBlank() }
        .joinToString("، ")
}.ifBlank { optObject("artist")?.string("name").orEmpty() }

/** "type" as a slug (or a {slug} object), lowercased; without one, several tracks mean an album. */
fun JsonObject.detectType(): String =
    string("type").ifBlank { optObject("type")?.string("slug").orEmpty() }.trim().lowercase().ifBlank {
        // Reached only when type is blank both as a string and as an object's slug. Two or more
        // tracks mean album; zero or one mean single.
        if (optArray("tracks").size > 1) "album" else "single"
    }

/**
 * default applies only when requires_vip is missing or unreadable. An explicit false overrides a
 * true default, which lets a track be free inside a VIP collection.
 */
fun JsonObject.requiresVipFlag(default: Boolean): Boolean = boolOrNull("requires_vip") ?: default

/**
 * Entries that are not whole numbers, including objects and "1.5", are dropped without failing the
 * list. A missing key gives an empty list.
 */
private fun JsonObject.idList(key: String): List<Long> =
    optArray(key).mapNotNull { it.primitiveContent()?.trim()?.toLongOrNull() }

fun JsonObject.categoryIds(): List<Long> = idList("category_ids")

fun JsonObject.tagIds(): List<Long> = idList("tag_ids")

fun JsonObject.artistIds(): List<Long> = idList("artist_ids")

fun JsonObject.genreIds(): List<Long> = idList("genre_ids")

/**
 * Blank, null and object entries are dropped, and the remaining entries keep their order.
 */
fun JsonObject.playlistCollage(): List<String> =
    optArray("collage").mapNotNull { it.primitiveContent()?.takeIf(String::isNotBlank) }

fun JsonObject.playlistCoverImage(): String = string("cover_image")

/**
 * A missing playback_urls gives the model's default PlaybackSourceUrls. A present object fills
 * each quality it lacks with "".
 */
fun JsonObject.playbackUrls(): PlaybackSourceUrls = optObject("playback_urls")?.let {
    PlaybackSourceUrls(auto = it.string("auto"), quality320 = it.string("320"), quality128 = it.string("128"))
} ?: PlaybackSourceUrls()

/** A playlist's approval; no "approval" object means approved. Public and approved means visible. */
fun JsonObject.toPlaylistApproval(isPublic: Boolean): PlaylistApproval {
    // A missing approval object becomes an empty one, so every field below takes its default.
    val approval = optObject("approval").orEmpty()
    // The status is trimmed and lowercased, so " Pending " matches "pending". An unknown status is
    // kept as given but counts as neither approved, pending nor rejected.
    val status = approval.string("status").trim().lowercase().ifBlank { "approved" }
    val isApproved = status == "approved"
    // An explicit status_code is kept even if it disagrees with status. Only without one is it
    // derived: status "rejected" gives 2 and an unknown status gives 0.
    return PlaylistApproval(
        status = status,
        statusCode = approval.int("status_code") ?: when (status) {
            "approved" -> 1
            "rejected" -> 2
            else -> 0
        },
        label = approval.string("label"),
        isApproved = isApproved,
        isPending = status == "pending",
        isRejected = status == "rejected",
        isVisiblePublicly = isPublic && isApproved,
    )
}

/** Tracks under "tracks", else "items"; fields a track lacks come from this collection. */
fun JsonObject.toTracks(): ArrayList<CollectionTrack> {
    // Collection-level values are read once here and used wherever a track lacks its own. parentId
    // may be null, in which case built ids start with 0.
    val parentId = long("id")
    val parentImage = primaryImage()
    val parentArtists = artistNames()
    val parentVip = requiresVipFlag(false)
    // A blank type_slug falls back to the collection's detected type, which may itself be album or
    // single, decided by the track count.
    val parentTypeSlug = string("type_slug").ifBlank { detectType() }
    // items is used only when tracks is missing or empty, so one collection never mixes the two
    // lists.
    val array = optArray("tracks").ifEmpty { optArray("items") }
    // The index counts every array position, so a skipped non-object entry still uses up an index.
    // In collection 7, a track without an id at position 2 becomes "7-2".
    return array.mapIndexedNotNullTo(ArrayList()) { index, element ->
        val track = element.jsonObjectOrNull() ?: return@mapIndexedNotNullTo null
        // Each id list inherits from the parent only when the track's own list is empty. A blank
        // title becomes a fixed placeholder, and requiresVip inherits the parent's flag only when
        // the track's own flag is unreadable.
        CollectionTrack(
            id = track.string("id").ifBlank { "${parentId ?: 0L}-$index" },
            title = track.string("title", "name").ifBlank { "بدون عنوان" },
            artistNames = track.artistNames().ifBlank { parentArtists },
            lyrics = track.string("lyrics"),
            artworkUrl = track.primaryImage().ifBlank { parentImage },
            streamUrl = track.string("stream_url"),
            downloadUrl = track.string("download_url"),
            playbackUrls = track.playbackUrls(),
            requiresVip = track.requiresVipFlag(parentVip),
            categoryIds = track.categoryIds().ifEmpty { categoryIds() },
            tagIds = track.tagIds().ifEmpty { tagIds() },
            artistIds = track.artistIds().ifEmpty { artistIds() },
            genreIds = track.genreIds().ifEmpty { genreIds() },
            typeSlug = track.string("type_slug").ifBlank { parentTypeSlug },
            sourcePostId = track.long("post_id") ?: parentId,
        )
    }
}

/**
 * Used for both credits and genres. Entries that are not objects or that have a blank name are
 * dropped, and a missing id stays null.
 */
private fun JsonArray.toVideoCredits(): List<VideoCredit> = mapNotNull { element ->
    val item = element.jsonObjectOrNull() ?: return@mapNotNull null
    val name = item.string("name")
    if (name.isBlank()) return@mapNotNull null
    VideoCredit(id = item.long("id"), name = name, slug = item.string("slug"), imageUrl = item.string("image"))
}

private fun JsonObject.videoStreams(): List<VideoStreamOption> = optArray("video_streams").mapNotNull { element ->
    val item = element.jsonObjectOrNull() ?: return@mapNotNull null
    // A stream without a url is dropped. height defaults to 0 and a blank label is built from it,
    // so {"height": 720, "url": …} gets the label "720p" and a missing height gives "0p".
    val url = item.string("url")
    if (url.isBlank()) return@mapNotNull null
    val height = item.int("height") ?: 0
    VideoStreamOption(label = item.string("label").ifBlank { "${height}p" }, heightPx = height, url = url)
}

fun JsonObject.toContentSummary(): ContentSummary {
    // type is computed once and reused for typeSlug and isCollection. The tracks are parsed first
    // so that their count can help decide both isCollection and trackCount.
    val type = detectType()
    val artist = primaryArtist()
    val tracks = toTracks()
    val owner = optObject("owner").orEmpty()
    // artistId, artistSlug and artistImageUrl come from the primary artist object when the flat
    // fields are absent. isCollection honours an explicit is_collection; otherwise album or
    // playlist type, or more than one track, makes it true. trackCount prefers track_count, then
    // items_count, then the parsed tracks. playlistApproval is set only when an approval object
    // exists, with is_public defaulting to true. An id of 0 means none was readable.
    return ContentSummary(
        id = long("id") ?: 0L,
        title = string("title", "name"),
        subtitle = string("subtitle").ifBlank { artistNames() },
        lyrics = string("lyrics"),
        description = string("excerpt", "description"),
        imageUrl = primaryImage(),
        coverUrl = string("cover"),
        type = type,
        streamUrl = string("stream_url"),
        downloadUrl = string("download_url"),
        playbackUrls = playbackUrls(),
        requiresVip = requiresVipFlag(false),
        artistId = long("artist_id") ?: artist?.long("id"),
        artistSlug = string("artist_slug").ifBlank { artist?.string("slug").orEmpty() },
        artistImageUrl = string("artist_image").ifBlank { artist?.artistImage().orEmpty() },
        categoryIds = categoryIds(),
        tagIds = tagIds(),
        artistIds = artistIds(),
        genreIds = genreIds(),
        typeSlug = string("type_slug").ifBlank { type },
        isCollection = boolOrNull("is_collection") ?: (type == "album" || type == "playlist" || tracks.size > 1),
        trackCount = int("track_count", "items_count") ?: tracks.size,
        ownerName = owner.string("name"),
        ownerAvatarUrl = owner.string("avatar"),
        playlistCollage = playlistCollage(),
        playlistCoverImage = playlistCoverImage(),
        isOfficial = bool("is_official"),
        playlistApproval = optObject("approval")?.let { toPlaylistApproval(boolOrNull("is_public") ?: true) },
        collectionTracks = tracks,
        videoStreams = videoStreams(),
        siteUrl = string("url"),
        releaseDate = string("release_date"),
        isLiked = bool("is_liked"),
        videoCredits = optArray("credits").toVideoCredits(),
        videoGenres = optArray("genres").toVideoCredits(),
    )
}

/** A playlist as a collection summary; one without an id or a name is dropped. */
fun JsonObject.toPlaylistSummary(): ContentSummary? {
    // Needs a readable id, as a number or numeric text; a missing id or one like "abc" drops the
    // playlist.
    val id = long("id") ?: return null
    val name = string("name")
    if (name.isBlank()) return null
    val owner = optObject("owner").orEmpty()
    val tracks = toTracks()
    val collage = playlistCollage()
    val cover = playlistCoverImage()
    // A playlist without is_public is treated as public, so with no approval object it is publicly
    // visible.
    val isPublic = boolOrNull("is_public") ?: true
    // The image tries cover_image, then image or cover, then the first collage URL, then the first
    // track's artwork, and is "" when all are empty. trackCount takes the larger of the parsed
    // tracks and items_count, so a partial list of 3 tracks with items_count 20 reports 20.
    return ContentSummary(
        id = id,
        title = name,
        subtitle = owner.string("name"),
        description = string("description"),
        imageUrl = cover.ifBlank { primaryImage() }.ifBlank { collage.firstOrNull() ?: tracks.firstOrNull()?.artworkUrl.orEmpty() },
        type = "playlist",
        typeSlug = "playlist",
        isCollection = true,
        trackCount = maxOf(tracks.size, int("items_count") ?: 0),
        ownerName = owner.string("name"),
        ownerAvatarUrl = owner.string("avatar"),
        playlistCollage = collage,
        playlistCoverImage = cover,
        isOfficial = bool("is_official"),
        playlistApproval = toPlaylistApproval(isPublic),
        collectionTracks = tracks,
    )
}

/**
 * index only names sections that lack key and slug: the unnamed section at index 3 gets
 * "section-3". Filter values that are objects, arrays or JSON null are dropped, and numbers are
 * kept as text.
 */
fun JsonObject.toSection(index: Int): ContentSection = ContentSection(
    key = string("key", "slug").ifBlank { "section-$index" },
    title = string("title", "cat_name"),
    subtitle = string("subtitle"),
    sectionType = string("section_type").ifBlank { "content" },
    items = optArray("data").mapNotNull { it.jsonObjectOrNull()?.toContentSummary() },
    bannerImageUrl = string("banner_image"),
    bannerLinkUrl = string("banner_link"),
    message = string("message"),
    filters = optObject("filters").orEmpty().mapNotNull { (key, value) ->
        value.primitiveContent()?.let { key to it }
    }.toMap(),
)

/**
 * The flat keys are tried first, in order, and a nested avatar object's url is used only when all
 * three are blank. An avatar given as an object makes string("avatar") empty, which is what lets
 * that fallback run.
 */
fun resolveAvatarUrl(source: JsonObject): String =
    source.string("avatar_url", "avatar", "url").ifBlank { source.optObject("avatar")?.string("url").orEmpty() }

/** The reply's code, lowercased; without one, the "success" flag as "true" or "false". */
fun JsonObject.extractCode(): String = string("code")
    .ifBlank { optObject("data")?.string("code").orEmpty() }
    .ifBlank { opt("success")?.primitiveContent().orEmpty() }
    .trim()
    .lowercase()

/**
 * Looks for message, then msg, at the root, and only then inside data; a data value that is not an
 * object is ignored.
 */
fun JsonObject.extractMessage(): String =
    string("message", "msg").ifBlank { optObject("data")?.string("message", "msg").orEmpty() }

/** The session under "data" or at the root; null when no token is given. */
fun JsonObject.extractSession(): UserSession? {
    // When data is an object, the root is not searched at all, so a token at the root beside a
    // data object without one yields no session.
    val source = optObject("data") ?: this
    val token = source.string("token")
    if (token.isBlank()) return null
    // Optional texts become null rather than "". Numbers stay null when unreadable, except
    // sub_daysRemain, which defaults to 0, and both flags default to false.
    return UserSession(
        userId = source.long("user_id"),
        userToken = token,
        displayName = source.string("display_name").ifBlank { null },
        avatarUrl = resolveAvatarUrl(source).ifBlank { null },
        email = source.string("email").ifBlank { null },
        isSubscriber = source.bool("has_active_sub"),
        subscriptionStateLabel = source.string("sub_state").ifBlank { null },
        isSubscriptionExpired = source.bool("is_expired"),
        subscriptionDaysRemain = source.int("sub_daysRemain") ?: 0,
        subscriptionExpirationDate = source.string("expiration_date").ifBlank { null },
        subscriptionExpirationTimestamp = source.long("expiration_timestamp"),
    )
}

/**
 * Compares the lowercased code, so "SUCCESS" and a success flag of true both count; codes such as
 * "200.0" do not.
 */
fun JsonObject.isOtpDispatchSuccess(): Boolean = extractCode() in setOf("200", "201", "202", "success", "true")

/**
 * Success needs a session and, when acceptedCodes is not empty, one of those codes. A failure
 * carries no session, and a blank message becomes fallbackMessage.
 */
fun JsonObject.toAuthResult(acceptedCodes: Set<String>, fallbackMessage: String): AuthResult {
    // code is returned even on failure, so callers can show it or branch on it.
    val code = extractCode()
    val session = extractSession()
    // A session without an accepted code is discarded. With acceptedCodes {"200"} and code "201",
    // a reply carrying a token still fails and returns no session. If it has no message, it shows
    // fallbackMessage.
    val success = session != null && (acceptedCodes.isEmpty() || code in acceptedCodes)
    return AuthResult(
        success = success,
        session = if (success) session else null,
        message = extractMessage().ifBlank { if (success) "" else fallbackMessage },
        code = code,
    )
}
