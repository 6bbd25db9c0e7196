/*
 * Turns responses from MusicSaraApi into the app's model objects: home and explore feeds, archive
 * and artist pages, collection details, recommendations, search results, notifications, playlists,
 * follows, likes and subscription payments. Most public suspend methods build a string query map,
 * make one or two API calls, and then read the JSON through lookup helpers that take several
 * alternative key names and default values, so payloads of differing shape map to the same models.
 * The paged loaders share one rule for spotting a next page: explicit server flags, then
 * total_pages, then a full page. The only mutable state is cachedHomeFeed, which is overwritten by
 * each completed loadHomeFeed. Playlist, coupon and transaction mutations throw
 * IllegalStateException carrying the server message on failure, while the toggle and add calls
 * return plain booleans.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.AppNotification
import com.cydedex.app.core.model.ArchivePage
import com.cydedex.app.core.model.ArtistArchivePage
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.model.BrowseGenre
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.CouponVerification
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.core.model.MyPlaylistsPage
import com.cydedex.app.core.model.NotificationUpdateResult
import com.cydedex.app.core.model.NotificationsFeed
import com.cydedex.app.core.model.PaymentGateway
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.PlaylistApproval
import com.cydedex.app.core.model.PlaylistMutationResult
import com.cydedex.app.core.model.PublicPlaylistsPage
import com.cydedex.app.core.model.SearchGroup
import com.cydedex.app.core.model.SearchResult
import com.cydedex.app.core.model.SubscriptionCatalog
import com.cydedex.app.core.model.SubscriptionPlan
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.core.model.SubscriptionTransactionPage
import com.cydedex.app.core.model.TransactionCreationResult
import com.cydedex.app.core.network.MusicSaraApi
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray

/**
 * All network access goes through the injected api; the class keeps no per-call state, so its
 * methods can be called in any order.
 */
class DefaultMusicRepository(
    private val api: MusicSaraApi,
) {
    @Volatile
    var cachedHomeFeed: HomeFeed? = null

    /**
     * Accent colors handed out by genre position: the genre at raw index i gets entry i % 8, so
     * the ninth genre (index 8) reuses the first color.
     */
    private val browseGenreColors = listOf(
        0xFF1E3264,
        0xFFBA5D07,
        0xFF8D67AB,
        0xFFE8115B,
        0xFF148A08,
        0xFF0D73EC,
        0xFFDC148C,
        0xFF27856A,
    )

    suspend fun loadHomeFeed(): HomeFeed {
        // The home screen is requested with no query parameters, and the result is passed through
        // orEmpty(), so every lookup below runs against an object even when the response is not
        // one.
        val home = api.homeScreen(emptyMap()).jsonObjectOrNull().orEmpty()

        // The featured list comes from the first of three alternative keys whose array is
        // non-empty, checked in the order shown; when all three are empty an empty array is used.
        val featuredArray = sequenceOf(
            home.optArray("featuredMusics"),
            home.optArray("featuredMusic"),
            home.optArray("featuredFilms"),
        ).firstOrNull { it.isNotEmpty() } ?: JsonArray(emptyList())
        val featured = featuredArray
            .mapNotNull { element -> element.jsonObjectOrNull()?.toContentSummary() }

        // The index given to toSection is the raw position in homeSections, and it still counts
        // entries that are not objects and are skipped.
        val homeSections = home.optArray("homeSections")
            .mapIndexedNotNull { index, element -> element.jsonObjectOrNull()?.toSection(index) }
        
        // A non-empty "featured"/"special" section stands in for missing featured items and is then dropped from the sections
        val specialSection = homeSections.firstOrNull { section ->
            section.items.isNotEmpty() && (section.key.lowercase().contains("featured") ||
                section.title.lowercase().contains("ویژه") ||
                section.filters["special"] == "true")
        }

        val finalFeatured = if (featured.isNotEmpty()) {
            featured
        } else {
            specialSection?.items.orEmpty()
        }

        // The special section is removed whenever featured items exist, even when they came from
        // the featured arrays rather than from the section itself. Filtering by key drops every
        // section that shares that key. With no special section, or with no featured items at all,
        // all sections are kept.
        val finalSections = if (finalFeatured.isNotEmpty() && specialSection != null) {
            homeSections.filterNot { it.key == specialSection.key }
        } else {
            homeSections
        }

        val topGenres = home.optArray("genres")
            .mapNotNull { it.jsonObjectOrNull() }
        val filterGenres = home.optObject("filter_options")
            ?.optArray("genre")
            ?.mapNotNull { it.jsonObjectOrNull() }
            .orEmpty()
        val searchGenres = home.optObject("search")
            ?.optObject("filter_options")
            ?.optArray("genre")
            ?.mapNotNull { it.jsonObjectOrNull() }
            .orEmpty()
        // Last-resort genre source: raw homeSections objects whose section_type, type, slug,
        // cat_name or title text mentions genre (in English or the Persian marker) contribute
        // their data arrays, concatenated in section order.
        val sectionGenres = home.optArray("homeSections")
            .mapNotNull { it.jsonObjectOrNull() }
            .filter { section ->
                val marker = listOf(
                    section.string("section_type"),
                    section.string("type"),
                    section.string("slug"),
                    section.string("cat_name"),
                    section.string("title"),
                ).joinToString(" ").lowercase()
                marker.contains("genre") || marker.contains("سبک")
            }
            .flatMap { section ->
                section.optArray("data")
                    .mapNotNull { it.jsonObjectOrNull() }
            }
        // Sources are not merged; the first non-empty one wins, so a non-empty top-level genres
        // array hides the filter_options genres entirely.
        val rawGenres = when {
            topGenres.isNotEmpty() -> topGenres
            filterGenres.isNotEmpty() -> filterGenres
            searchGenres.isNotEmpty() -> searchGenres
            else -> sectionGenres
        }

        // Blank names are skipped but still use up an index, so ids and colors follow raw
        // positions. With a blank entry at index 0, the next genre gets fallback id 1 and the
        // second color.
        val mappedGenres = rawGenres.mapIndexedNotNull { index, element ->
            val name = element.string("name", "title").trim()
            if (name.isBlank()) {
                null
            } else {
                BrowseGenre(
                    id = element.long("id", "term_id") ?: index.toLong(),
                    title = name,
                    slug = element.string("slug"),
                    imageUrl = element.string("image"),
                    accentColor = browseGenreColors[index % browseGenreColors.size],
                )
            }
        }

        // The cache is set only after the whole feed is built, so an exception anywhere above
        // leaves the old cached feed untouched.
        return HomeFeed(
            featured = finalFeatured,
            sections = finalSections,
            browseGenres = mappedGenres,
        ).also { cachedHomeFeed = it }
    }

    suspend fun loadExploreFeed(authToken: String): HomeFeed {
        // Try exploreScreen first; on any failure fall back to the legacy feed
        return try {
            val explore = api.exploreScreen(emptyMap())
                .jsonObjectOrNull()
                .orEmpty()

            // Explore sections come with no featured items and no genres. An empty exploreSections
            // array yields a feed with no sections and does not trigger the fallback, because only
            // a thrown error switches paths.
            val sections = explore.optArray("exploreSections")
                .mapIndexedNotNull { index, element -> element.jsonObjectOrNull()?.toSection(index) }

            HomeFeed(
                featured = emptyList(),
                sections = sections,
                browseGenres = emptyList(),
            )
        } catch (_: Throwable) {
            coroutineScope { loadLegacyExploreFeed(this@DefaultMusicRepository, authToken) }
        }
    }

    // Fallback feed assembled from the artists archive and public playlists endpoints
    private suspend fun loadLegacyExploreFeed(authToken: String): HomeFeed = coroutineScope {
        // Both requests start concurrently inside this scope, and runCatching turns either failure
        // into null, so one failing endpoint still leaves the other section.
        val artistsDeferred = async { runCatching { artistsSection() }.getOrNull() }
        val playlistsDeferred = async { runCatching { playlistsSection() }.getOrNull() }

        // The await order fixes the section order: artists first, then playlists. Empty sections
        // are filtered out, so the result can have zero sections.
        HomeFeed(
            featured = emptyList(),
            sections = listOfNotNull(artistsDeferred.await(), playlistsDeferred.await())
                .filter { it.items.isNotEmpty() },
            browseGenres = emptyList(),
        )
    }

    /**
     * Builds one titled section from a single archive request and stores the filters that produced
     * it on the section.
     */
    internal suspend fun archiveSection(
        key: String,
        title: String,
        filters: Map<String, String>,
    ): ContentSection {
        // Caller filters are added after the default limit of 12, so a filters map that carries
        // its own limit replaces it.
        val items = api.archive(
            buildMap {
                put("limit", "12")
                putAll(filters)
            },
        ).extractArchiveItems()
            .mapNotNull { it.toContentSummary() }
        return ContentSection(key, title, sectionType = "content", items = items, filters = filters)
    }

    internal suspend fun artistsSection(): ContentSection {
        // Always requests the first page of 24 artists.
        val response = api.artistsArchive(
            buildMap {
                put("page", "1")
                put("per_page", "24")
            },
        ).jsonObjectOrNull().orEmpty()

        val artistArray = sequenceOf(
            response.optArray("data"),
            response.optArray("items"),
        ).firstOrNull { it.isNotEmpty() } ?: JsonArray(emptyList())
        // Entries without an id or with a blank name are dropped rather than given defaults.
        val items = artistArray.mapNotNull { element ->
            val item = element.jsonObjectOrNull() ?: return@mapNotNull null
            val id = item.long("id", "term_id") ?: return@mapNotNull null
            val name = item.string("name", "title")
            if (name.isBlank()) return@mapNotNull null
            // The subtitle holds a follower label only for a positive count: followers 1500 gives
            // the number followed by the Persian label, while 0 or a missing count gives an empty
            // subtitle.
            val followersText = buildString {
                val followers = item.int("followers")
                if (followers != null && followers > 0) {
                    append("$followers دنبال\u200cکننده")
                }
            }
            ContentSummary(
                id,
                name,
                followersText,
                imageUrl = item.string("image", "avatar"),
                type = "artist",
                artistSlug = item.string("slug"),
            )
        }
        return ContentSection("top_artists", "خواننده\u200cهای محبوب", sectionType = "artists", items = items)
    }

    internal suspend fun playlistsSection(): ContentSection {
        val response = api.publicPlaylists(
            buildMap {
                put("include_items", "true")
                put("page", "1")
                put("per_page", "12")
            },
        ).jsonObjectOrNull().orEmpty()

        // Playlists are looked for at the top level, then under data.playlists, then as a bare
        // data array; the first non-empty candidate is used.
        val playlistArray = sequenceOf(
            response.optArray("playlists"),
            response.optObject("data")?.optArray("playlists") ?: JsonArray(emptyList()),
            response.optArray("data"),
        ).firstOrNull { it.isNotEmpty() } ?: JsonArray(emptyList())
        val items = playlistArray
            .mapNotNull { it.jsonObjectOrNull()?.toPlaylistSummary() }
        return ContentSection("public_playlists", "پلی\u200cلیست\u200cهای کاربران", sectionType = "content", items = items)
    }

    suspend fun loadNotifications(): NotificationsFeed {
        val json = api.notifications(emptyMap()).jsonObjectOrNull().orEmpty()
        val items = json.optArray("notifs")
            .mapNotNull { element ->
                val item = element.jsonObjectOrNull() ?: return@mapNotNull null
                // Read state has three values: common truthy or falsy spellings, after trimming
                // and lowercasing, map to true or false. For example " TRUE" becomes true, while
                // "2" or a missing field stays null.
                val isRead = when (item.opt("is_read")?.primitiveContent()?.trim()?.lowercase()) {
                    "1", "true", "yes", "on" -> true
                    "0", "false", "no", "off" -> false
                    else -> null
                }
                AppNotification(
                    id = item.string("id", "notif_id"),
                    uuid = item.string("uuid"),
                    title = item.string("title", "name").ifBlank { "اعلان" },
                    text = item.string("text", "message", "content", "description"),
                    createdAt = item.string("created_at", "date", "time"),
                    isRead = isRead,
                )
            }
        // A separate list of ids the user has read; entries are trimmed, blanks are dropped and
        // duplicates collapse in the set.
        val readByUser = json.optArray("read_by_user")
            .mapNotNull { element -> element.primitiveContent()?.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
        return NotificationsFeed(
            ArrayList(items),
            readByUser,
        )
    }

    suspend fun setNotificationStatus(authToken: String, downloadUuid: String): NotificationUpdateResult {
        // A blank token or uuid returns a failure result without making any request.
        if (authToken.isBlank() || downloadUuid.isBlank()) {
            return NotificationUpdateResult(
                success = false,
                message = "اطلاعات اعلان کامل نیست.",
                markAll = downloadUuid == "read_all",
                notificationKey = downloadUuid,
            )
        }
        // The special key read_all is sent as the uuid like any other value, and it sets markAll
        // in both result paths.
        val response = api.setNotificationStatus(
            mapOf("uuid" to downloadUuid),
        ).jsonObjectOrNull().orEmpty()
        // Success may be reported at the top level or inside data, and either one counts.
        val success = response.bool("success") || response.optObject("data")?.bool("success") == true
        // The message comes from the top-level message or msg, then the same keys inside data,
        // then a fixed text chosen by the outcome.
        val message = response.string("message", "msg")
            .ifBlank { response.optObject("data")?.string("message", "msg").orEmpty() }
            .ifBlank {
                if (success) "اعلان با موفقیت بروزرسانی شد."
                else "خطا در بروزرسانی اعلان."
            }
        return NotificationUpdateResult(
            success = success,
            message = message,
            markAll = downloadUuid == "read_all",
            notificationKey = downloadUuid,
        )
    }

    suspend fun loadArchivePage(
        query: Map<String, String>,
        page: Int,
        perPage: Int,
    ): ArchivePage<ContentSummary> {
        // The paging map is added last, so page and per_page inside query are overridden by the
        // arguments.
        val response = api.archive(
            query + mapOf(
                "page" to page.toString(),
                "per_page" to perPage.toString(),
            ),
        ).jsonObjectOrNull().orEmpty()
        val items = response.extractArchiveItems()
            .mapNotNull { it.toContentSummary() }
        val pagination = response.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // When total_pages is known, more pages exist while currentPage is below it, so page 3 of
        // 3 gives false. Without it, a full page counts as a sign of more: 20 items at perPage 20
        // gives true. The has_next and has_more flags below can still turn this on but never off.
        val hasMore = totalPages?.let { currentPage < it } ?: (items.size >= perPage)
        return ArchivePage(
            items = ArrayList(items),
            currentPage = currentPage,
            nextPage = if (hasMore || pagination.bool("has_next") || pagination.bool("has_more")) {
                currentPage + 1
            } else {
                null
            },
            hasNextPage = hasMore || pagination.bool("has_next") || pagination.bool("has_more"),
        )
    }

    suspend fun loadArtistsArchivePage(
        search: String,
        page: Int,
        perPage: Int,
    ): ArtistArchivePage {
        val response = api.artistsArchive(
            buildMap {
                // search is sent only when non-blank, so a blank query adds no search filter.
                if (search.isNotBlank()) put("search", search)
                put("page", page.toString())
                put("per_page", perPage.toString())
            },
        ).jsonObjectOrNull().orEmpty()

        // The first non-empty of data or items is used; when both are empty the result is null,
        // which orEmpty turns into an empty list below.
        val artistArray = sequenceOf(
            response.optArray("data"),
            response.optArray("items"),
        ).firstOrNull { it.isNotEmpty() }
        val artists = artistArray.orEmpty().mapNotNull { element ->
            val item = element.jsonObjectOrNull() ?: return@mapNotNull null
            // Entries without an id are dropped, but a blank name gets a default label instead,
            // unlike in artistsSection.
            val id = item.long("id", "term_id") ?: return@mapNotNull null
            FollowedArtist(
                id = id,
                name = item.string("name", "title").ifBlank { "هنرمند" },
                slug = item.string("slug"),
                imageUrl = item.string("image", "avatar"),
                followers = item.int("count", "followers") ?: 0,
            )
        }

        val pagination = response.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // Same next-page rule as loadArchivePage, counting parsed artists against perPage.
        val hasMore = totalPages?.let { currentPage < it } ?: (artists.size >= perPage)
        return ArtistArchivePage(
            items = artists,
            currentPage = currentPage,
            nextPage = if (hasMore || pagination.bool("has_next") || pagination.bool("has_more")) {
                currentPage + 1
            } else {
                null
            },
            hasNextPage = hasMore || pagination.bool("has_next") || pagination.bool("has_more"),
        )
    }

    suspend fun loadArtist(artistId: Long?, slug: String): ArtistProfile {
        // artist_id and slug are each optional and are added only when present; the first 20 works
        // are requested.
        val response = api.artistPage(
            buildMap {
                artistId?.let { put("artist_id", it.toString()) }
                if (slug.isNotBlank()) put("slug", slug)
                put("page", "1")
                put("per_page", "20")
            },
        ).jsonObjectOrNull().orEmpty()
        val artistJson = response.optObject("artist").orEmpty()
        // The id from the server wins; the requested id is the fallback and may remain null.
        val resolvedId = artistJson.long("id", "term_id") ?: artistId
        val worksJson = response.optObject("works").orEmpty()
        val byTypeArray = worksJson.optArray("by_type")
        // Per-type sections are preferred, and the flat works list is used only when by_type is
        // empty.
        val sections = if (byTypeArray.isNotEmpty()) {
            byTypeArray.mapIndexedNotNull { index, element ->
                val typeItem = element.jsonObjectOrNull() ?: return@mapIndexedNotNull null
                val type = typeItem.optObject("type").orEmpty()
                val items = typeItem.optArray("items")
                    .mapNotNull { it.jsonObjectOrNull()?.toContentSummary() }
                // Types whose items all fail to parse are skipped, but they still use up an index
                // in the works-index fallback key.
                if (items.isEmpty()) return@mapIndexedNotNull null
                val typeSlug = type.string("slug")
                val typeId = type.long("id") ?: 0L
                ContentSection(
                    key = typeSlug.ifBlank { "works-$index" },
                    title = type.string("name", "slug").ifBlank { "آثار" },
                    items = items,
                    filters = buildMap {
                        // The filters repeat the artist id under both keys and add post_type_id
                        // only for a positive type id, which matches the artist keys that
                        // loadRelatedFromArtist sends to archive.
                        resolvedId?.let {
                            put("artist_term_id", it.toString())
                            put("artist_id", it.toString())
                        }
                        if (typeId > 0) {
                            put("post_type_id", typeId.toString())
                        }
                    },
                )
            }.sortedBy { it.key }
        } else {
            // With no per-type data, all parseable items go into one all-works section, and an
            // empty items array gives no sections.
            val itemObjects = worksJson.optArray("items").mapNotNull { it.jsonObjectOrNull() }
            if (itemObjects.isEmpty()) emptyList() else {
                val allItems = itemObjects.mapNotNull { it.toContentSummary() }
                listOf(
                    ContentSection(
                        key = "all-works",
                        title = "آثار",
                        items = allItems,
                        filters = buildMap {
                            resolvedId?.let {
                                put("artist_term_id", it.toString())
                                put("artist_id", it.toString())
                            }
                        },
                    ),
                )
            }
        }
        return ArtistProfile(
            id = resolvedId,
            name = artistJson.string("name").ifBlank { "هنرمند" },
            slug = artistJson.string("slug").ifBlank { slug },
            imageUrl = artistJson.string("image"),
            bio = artistJson.string("bio"),
            followers = artistJson.int("followers") ?: 0,
            isFollowed = artistJson.bool("is_followed", "followed"),
            socialLinks = linkedMapOf<String, String>().apply {
                mapOf(
                    "instagram" to artistJson.string("artist_insta"),
                    "spotify" to artistJson.string("artist_spotify"),
                    "youtube" to artistJson.string("artist_youtube"),
                ).forEach { (key, value) ->
                    if (value.isNotBlank()) {
                        put(key, value)
                    }
                }
            },
            sections = sections,
        )
    }

    suspend fun loadContentSummary(id: Long, userId: Long?): ContentSummary? {
        val payload = api.collection(
            id,
            buildMap {
                userId?.let { put("user_id", it.toString()) }
            },
        )
        // Returns null only when the payload is not an object; userId is sent only when present.
        val json = payload.jsonObjectOrNull() ?: return null
        val item = json.toContentSummary()
        return item
    }

    suspend fun loadCollection(
        contentId: Long,
        userId: Long?,
        contentType: String,
    ): CollectionDetail {
        val detail = api.collection(
            contentId,
            buildMap {
                userId?.let {
                    put("user_id", it.toString())
                }
            },
        ).jsonObjectOrNull().orEmpty()

        val primaryArtist = detail.primaryArtist()
        // The artist summary id falls back to 0, which the related lookup below treats as absent
        // through takeIf.
        val artistSummary = primaryArtist?.let { artist ->
            ContentSummary(
                id = artist.long("id", "term_id") ?: 0L,
                title = artist.string("name", "title").ifBlank { "هنرمند" },
                imageUrl = artist.artistImage(),
                type = "artist",
                artistSlug = artist.string("slug"),
            )
        }
        val tracks = detail.toTracks()
        // Related items need a second request that waits for the detail response, so this method
        // makes two sequential calls. When the artist has neither a positive id nor a slug, no
        // second request is made.
        val relatedItems = loadRelatedFromArtist(
            currentId = contentId,
            artistId = artistSummary?.id?.takeIf { it > 0 },
            artistSlug = artistSummary?.artistSlug.orEmpty(),
        )
        // The server id wins over contentId, and a blank title gets a fixed placeholder.
        return CollectionDetail(
            id = detail.long("id") ?: contentId,
            title = detail.string("title", "post_title", "name").ifBlank { "بدون عنوان" },
            artistNames = detail.artistNames(),
            description = detail.string("excerpt", "description", "content", "bio"),
            artworkUrl = detail.primaryImage(),
            type = detail.detectType(),
            requiresVip = detail.requiresVipFlag(false),
            categoryIds = detail.categoryIds(),
            tagIds = detail.tagIds(),
            artistIds = detail.artistIds(),
            genreIds = detail.genreIds(),
            artist = artistSummary,
            tracks = tracks,
            related = relatedItems,
            ownerName = detail.optObject("owner")?.string("name").orEmpty(),
            ownerAvatarUrl = detail.optObject("owner")?.string("avatar").orEmpty(),
            playlistCollage = detail.playlistCollage(),
            playlistCoverImage = detail.playlistCoverImage(),
            isOfficial = detail.bool("is_official"),
        )
    }

    suspend fun loadRecommendations(
        queueContextId: Long?,
        relatedArtistIds: List<Long>,
        relatedGenreIds: List<Long>,
        relatedTagIds: List<Long>,
        relatedCategoryIds: List<Long>,
        excludeIds: Set<Long>,
        limit: Int,
    ): List<ContentSummary> {
        val response = api.recommendations(
            buildMap {
                // The seed post is sent only when positive. Each id list is deduplicated and
                // comma-joined, and an empty list leaves out its key: artist ids [4, 4, 9] send
                // artist_ids=4,9.
                queueContextId?.takeIf { it > 0 }?.let { put("seed_post_id", it.toString()) }
                if (relatedArtistIds.isNotEmpty()) put("artist_ids", relatedArtistIds.distinct().joinToString(","))
                if (relatedGenreIds.isNotEmpty()) put("genre_ids", relatedGenreIds.distinct().joinToString(","))
                if (relatedTagIds.isNotEmpty()) put("tag_ids", relatedTagIds.distinct().joinToString(","))
                if (relatedCategoryIds.isNotEmpty()) put("category_ids", relatedCategoryIds.distinct().joinToString(","))
                if (excludeIds.isNotEmpty()) put("exclude_ids", excludeIds.joinToString(","))
                // The limit is clamped to 1..30, both for the request and for the final take, so
                // limit 0 asks for 1 and limit 50 asks for 30.
                put("limit", limit.coerceIn(1, 30).toString())
            },
        ).jsonObjectOrNull().orEmpty()
        // Filtering and deduplication by id happen after parsing, so fewer items than the limit
        // may come back.
        return response.optArray("items")
            .mapNotNull { element -> element.jsonObjectOrNull()?.toContentSummary() }
            // Only single playable items with a usable stream
            .filter { summary ->
                !summary.isCollection &&
                    summary.type.lowercase() !in setOf("artist", "genre", "album", "playlist", "video") &&
                    summary.playbackUrls.resolve(PlaybackQualityOption.Auto)
                        .ifBlank { summary.streamUrl }
                        .ifBlank { summary.downloadUrl }
                        .isNotBlank()
            }
            .distinctBy { it.id }
            .take(limit.coerceIn(1, 30))
    }

    suspend fun loadRelatedFromArtist(
        currentId: Long,
        artistId: Long?,
        artistSlug: String,
    ): List<ContentSummary> {
        // Returns an empty list without a request when there is neither an artist id nor a slug.
        if (artistId == null && artistSlug.isBlank()) return emptyList()

        // Asks for the first 20 archive items. The id goes under both artist keys and the slug
        // under artist, each only when present.
        val relatedResponse = api.archive(
            buildMap {
                put("page", "1")
                put("per_page", "20")
                artistId?.let {
                    put("artist_term_id", it.toString())
                    put("artist_id", it.toString())
                }
                if (artistSlug.isNotBlank()) {
                    put("artist", artistSlug)
                }
            },
        )
        // Only the current item is excluded; the response order is kept.
        return relatedResponse.extractArchiveItems()
            .mapNotNull { it.toContentSummary() }
            .filterNot { it.id == currentId }
    }

    suspend fun search(query: String): SearchResult {
        // A blank query returns a default SearchResult without any request.
        if (query.isBlank()) {
            return SearchResult()
        }

        val response = api.search(
            mapOf(
                "s" to query,
                "playlists_limit" to "12",
            ),
        ).jsonObjectOrNull().orEmpty()

        val groups = mutableListOf<SearchGroup>()
        val grouped = response.optObject("grouped")
        val byType = grouped?.optArray("by_type").orEmpty()
        // Each by_type entry becomes a group only if it has parsed items. Its key prefers slug
        // over name, while its title prefers name over slug, and both fall back to a generic
        // label.
        byType.forEach { element ->
            val item = element.jsonObjectOrNull() ?: return@forEach
            val type = item.optObject("type")
            val typeName = type?.string("name", "slug").orEmpty().ifBlank { "نتایج" }
            val items = item.optArray("items")
                .mapNotNull { it.jsonObjectOrNull()?.toContentSummary() }
            if (items.isNotEmpty()) {
                groups += SearchGroup(
                    type?.string("slug", "name").orEmpty().ifBlank { typeName },
                    typeName,
                    ArrayList(items),
                )
            }
        }

        // The flat items list becomes a single all group only when no typed group was built.
        if (groups.isEmpty()) {
            val items = response.optArray("items")
                .mapNotNull { it.jsonObjectOrNull()?.toContentSummary() }
            if (items.isNotEmpty()) {
                groups += SearchGroup(
                    "all",
                    "همه",
                    ArrayList(items),
                )
            }
        }

        // Genres get id 0 when it is missing and a default title when blank; they are returned
        // beside the groups, not inside them.
        val genres = grouped?.optArray("genres")
            ?.mapNotNull { genre ->
                genre.jsonObjectOrNull()?.let { item ->
                    ContentSummary(
                        id = item.long("id") ?: 0L,
                        title = item.string("name", "title").ifBlank { "ژانر" },
                        imageUrl = item.string("image"),
                        type = "genre",
                    )
                }
            }
            .orEmpty()

        val playlists = response.optArray("playlists")
            .mapNotNull { it.jsonObjectOrNull()?.toPlaylistSummary() }

        // Playlists are added last as their own group and are also returned separately, so the
        // same summaries appear twice in the result.
        if (playlists.isNotEmpty()) {
            groups += SearchGroup(
                "playlists",
                "پلی‌لیست‌ها",
                ArrayList(playlists),
            )
        }

        return SearchResult(
            groups = groups,
            genres = genres,
            playlists = playlists,
        )
    }

    suspend fun loadMyPlaylistsPage(
        authToken: String,
        page: Int,
        perPage: Int,
    ): MyPlaylistsPage {
        // A blank token returns an empty first page without a request.
        if (authToken.isBlank()) return MyPlaylistsPage(items = emptyList(), currentPage = 1, hasNextPage = false)
        // Pages below 1 are raised to 1 before the request and serve as the fallback current page.
        val safePage = page.coerceAtLeast(1)
        val response = api.myPlaylists(
            mapOf(
                "include_items" to "true",
                "page" to safePage.toString(),
                "per_page" to perPage.toString(),
            ),
        ).jsonObjectOrNull()
            .orEmpty()
        val items = response.playlistsPayload()
            .mapNotNull { playlist ->
                val id = playlist.long("id") ?: return@mapNotNull null
                val owner = playlist.optObject("owner").orEmpty()
                val tracks = playlist.toTracks()
                val collageFromTracks = tracks.firstOrNull()?.artworkUrl.orEmpty()
                val collageFromPayload = playlist.playlistCollage()
                val cover = playlist.playlistCoverImage()
                val isPublic = playlist.bool("is_public")
                val apiApproval = playlist.toPlaylistApproval(isPublic)
                // userId falls back from user_id to the owner id to 0. itemsCount takes the larger
                // of parsed tracks and the reported count, so 3 tracks with items_count 10 gives
                // 10. imageUrl uses the cover, else primaryImage, else the first track's artwork.
                MyPlaylist(
                    id = id,
                    userId = playlist.long("user_id") ?: owner.long("id") ?: 0L,
                    name = playlist.string("name").ifBlank { null } ?: return@mapNotNull null,
                    description = playlist.string("description"),
                    isPublic = isPublic,
                    isOfficial = playlist.bool("is_official"),
                    itemsCount = maxOf(tracks.size, playlist.int("items_count") ?: 0),
                    ownerName = owner.string("name"),
                    ownerAvatarUrl = owner.string("avatar"),
                    thumbnails = collageFromPayload,
                    imageUrl = if (cover.isBlank()) playlist.primaryImage().ifBlank { collageFromTracks } else cover,
                    coverImage = cover,
                    approval = apiApproval,
                    tracks = tracks,
                )
            }
        val pagination = response.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: safePage
        val totalPages = pagination.int("total_pages") ?: 0
        // There are more pages when a has_next or has_more flag is set, when total_pages exceeds
        // the current page, or, only with no positive total, when the page came back full:
        // totalPages 0 with 10 items at perPage 10 gives true.
        val hasMorePages = pagination.bool("has_next", "has_more")
            || (totalPages > currentPage)
            || (totalPages <= 0 && items.size >= perPage)

        return MyPlaylistsPage(
            items = items,
            currentPage = currentPage,
            hasNextPage = hasMorePages,
        )
    }

    suspend fun createPlaylist(
        name: String,
        description: String,
        isPublic: Boolean,
    ): PlaylistMutationResult {
        // Visibility is sent as 1 or 0.
        val response = api.createPlaylist(
            mapOf(
                "name" to name,
                "description" to description,
                "is_public" to if (isPublic) "1" else "0",
            ),
        ).jsonObjectOrNull().orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) "پلی‌لیست ساخته شد." else "خطا در ذخیره پلی‌لیست."
        }
        // Failure throws with the server message or a fixed fallback, so callers must catch the
        // exception rather than check a flag.
        if (!success) throw IllegalStateException(message)
        // A missing playlist_id yields 0; the approval is read from the response together with the
        // requested visibility.
        return PlaylistMutationResult(
            message,
            response.long("playlist_id") ?: 0L,
            response.toPlaylistApproval(isPublic),
        )
    }

    suspend fun updatePlaylist(
        playlistId: Long,
        name: String,
        description: String,
        isPublic: Boolean,
    ): PlaylistMutationResult {
        val response = api.updatePlaylist(
            mapOf(
                "playlist_id" to playlistId.toString(),
                "name" to name,
                "description" to description,
                "is_public" to if (isPublic) "1" else "0",
            ),
        ).jsonObjectOrNull().orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) "پلی‌لیست ویرایش شد." else "خطا در ذخیره پلی‌لیست."
        }
        if (!success) throw IllegalStateException(message)
        // The result carries the id that was passed in, not one read from the response.
        return PlaylistMutationResult(
            message,
            playlistId,
            response.toPlaylistApproval(isPublic),
        )
    }

    suspend fun deletePlaylist(
        playlistId: Long,
    ): PlaylistMutationResult {
        val response = api.deletePlaylist(
            mapOf("playlist_id" to playlistId.toString()),
        ).jsonObjectOrNull().orEmpty()
        val success = response.bool("success", "ok")
        val message = response.string("message", "msg").ifBlank {
            if (success) "پلی‌لیست حذف شد." else "خطا در حذف پلی‌لیست."
        }
        if (!success) throw IllegalStateException(message)
        // Deletion returns a fixed approval value rather than one read from the response.
        return PlaylistMutationResult(
            message,
            playlistId,
            PlaylistApproval("approved", 1, "", true, false, false, false),
        )
    }

    suspend fun addPlaylistItem(
        authToken: String,
        playlistId: Long,
        postId: Long,
        trackTitle: String,
    ): Boolean {
        // Returns false without a request for a blank token or a non-positive id, the same value
        // as a server-side failure.
        if (authToken.isBlank() || playlistId <= 0L || postId <= 0L) return false
        // track_index is always -1, and track_title is added only when non-blank.
        val response = api.addPlaylistItem(
            mapOf(
                "playlist_id" to playlistId.toString(),
                "post_id" to postId.toString(),
                "track_index" to "-1",
            ).let { params ->
                if (trackTitle.isBlank()) params else params + mapOf("track_title" to trackTitle)
            },
        ).jsonObjectOrNull().orEmpty()
        return response.bool("success")
    }

    suspend fun loadPublicPlaylistsPage(
        page: Int,
        perPage: Int,
        filter: String,
        search: String,
    ): PublicPlaylistsPage {
        val response = api.publicPlaylists(
            buildMap {
                put("include_items", "true")
                put("page", page.toString())
                put("per_page", perPage.toString())
                // A blank filter is sent as all, and search is sent only when non-blank.
                put("filter", filter.ifBlank { "all" })
                if (search.isNotBlank()) put("search", search)
            },
        ).jsonObjectOrNull().orEmpty()
        val payload = response.playlistsPayload()
        val items = payload.mapNotNull { it.toPlaylistSummary() }
        val pagination = response.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: page
        val totalPages = pagination.int("total_pages")
        // Flags are checked first, then total_pages, then the full-page guess; one value drives
        // both nextPage and hasNextPage.
        val hasMorePages = pagination.bool("has_next") ||
            pagination.bool("has_more") ||
            (totalPages?.let { currentPage < it } ?: (items.size >= perPage))
        val filters = response.optObject("filters").orEmpty()
        // The filter and search values echoed by the server win over the requested ones. A blank
        // echo falls back to the request, with all as the last default for the filter.
        val resolvedFilter = filters.string("filter").ifBlank { filter.ifBlank { "all" } }
        val resolvedSearch = filters.string("search").ifBlank { search }
        val availableFilters = filters.optArray("available").toPlaylistFilterOptions()
        return PublicPlaylistsPage(
            items = ArrayList(items),
            currentPage = currentPage,
            nextPage = if (hasMorePages) currentPage + 1 else null,
            hasNextPage = hasMorePages,
            filter = resolvedFilter,
            search = resolvedSearch,
            availableFilters = ArrayList(availableFilters),
        )
    }

    suspend fun loadFollowedArtists(authToken: String): List<FollowedArtist> {
        // A blank token returns an empty list without a request.
        if (authToken.isBlank()) return emptyList()
        val response = api.followedArtists(emptyMap()).jsonArrayOrEmpty()
        return response.mapNotNull { element ->
            val item = element.jsonObjectOrNull() ?: return@mapNotNull null
            // Here term_id is tried before id, the reverse of the other artist parsers; entries
            // with neither are dropped.
            FollowedArtist(
                id = item.long("term_id", "id") ?: return@mapNotNull null,
                name = item.string("name").ifBlank { "هنرمند" },
                slug = item.string("slug"),
                imageUrl = item.string("image", "avatar"),
                followers = item.int("count", "followers") ?: 0,
            )
        }
    }

    suspend fun loadLikedPosts(authToken: String): List<ContentSummary> {
        // A blank token returns an empty list; otherwise the response goes straight to
        // extractArchiveItems.
        if (authToken.isBlank()) return emptyList()
        val response = api.likedPosts(emptyMap())
        return response.extractArchiveItems().mapNotNull { it.toContentSummary() }
    }

    @Throws(IOException::class)
    suspend fun loadSubscriptionCatalog(): SubscriptionCatalog {
        val payload = api.vipData().jsonObjectOrNull().orEmpty()
        // Plans and gateways may sit under data or at the top level.
        val vipData = payload.optObject("data") ?: payload

        val plans = vipData.optArray("plans")
            .mapNotNull { planElement ->
                val item = planElement.jsonObjectOrNull() ?: return@mapNotNull null
                // Ids may come as strings or numbers, and an entry with neither is skipped.
                val id = item.string("id").ifBlank { item.long("id")?.toString().orEmpty() }
                if (id.isBlank()) return@mapNotNull null

                val price = digitsToLong(item.string("price"))
                val discountedPrice = digitsToLong(
                    item.string("discounted_price", "final_price"),
                )
                val realPrice = digitsToLong(
                    item.string("real_price", "plan_price"),
                )
                // realPrice gets real_price or plan_price when that parses to a positive value,
                // otherwise price: a plan with price 100000 and no real_price ends with realPrice
                // 100000.
                val basePrice = when {
                    realPrice > 0L -> realPrice
                    else -> price
                }

                // sortedBy is stable, so plans with equal list_order, or missing ones that count
                // as 0, keep the server order.
                SubscriptionPlan(
                    id = id,
                    name = item.string("name", "title").ifBlank { "پلن اشتراک" },
                    description = item.string("description", "desc"),
                    price = price,
                    discountedPrice = discountedPrice,
                    realPrice = basePrice,
                    currency = item.string("currency").ifBlank { "تومان" },
                    listOrder = item.int("list_order", "order") ?: 0,
                )
            }
            .sortedBy { it.listOrder }

        val gateways = vipData.optArray("gateways")
            .mapNotNull { gatewayElement ->
                val item = gatewayElement.jsonObjectOrNull() ?: return@mapNotNull null
                val id = item.string("id").ifBlank { item.long("id")?.toString().orEmpty() }
                if (id.isBlank()) return@mapNotNull null
                // A blank gateway name falls back to the gateway id.
                PaymentGateway(
                    id = id,
                    name = item.string("name", "label").ifBlank { id },
                    imageUrl = item.string("image", "logo"),
                    icon = item.string("icon"),
                )
            }

        return SubscriptionCatalog(plans = plans, gateways = gateways)
    }

    @Throws(IOException::class)
    suspend fun verifyCoupon(planId: String, couponCode: String): CouponVerification {
        val response = api.verifyCoupon(
            mapOf(
                "plan_id" to planId,
                "discount_code" to couponCode,
            ),
        ).jsonObjectOrNull().orEmpty()
        val success = response.bool("success", "ok")
        val data = response.optObject("data") ?: response
        // The message is looked up in data first, then at the top level, then taken from a fixed
        // text chosen by the outcome; on failure it is thrown.
        val message = data.string("msg", "message")
            .ifBlank { response.string("msg", "message") }
            .ifBlank {
                if (success) "کد تخفیف با موفقیت اعمال شد."
                else "کد تخفیف نامعتبر یا منقضی است."
            }
        if (!success) throw IllegalStateException(message)

        // One payable-price text feeds both the display string and its numeric value through
        // digitsToLong.
        val finalPriceText = data.string("now_price", "nowPrice", "payable_price")
        // The discounted key supplies both the numeric amount and the display text, with a
        // different second-choice key for each.
        return CouponVerification(
            code = data.string("code").ifBlank { couponCode },
            amount = digitsToLong(data.string("discounted", "discount_amount")),
            discountedText = data.string("discounted", "discount_amount_text"),
            nowPriceText = finalPriceText,
            nowPriceValue = digitsToLong(finalPriceText),
            message = message,
        )
    }

    suspend fun createSubscriptionTransaction(
        planId: String,
        gatewayId: String,
        couponCode: String,
    ): TransactionCreationResult {
        val response = api.createTransaction(
            buildMap {
                put("plan_id", planId)
                put("gateway_id", gatewayId)
                // The coupon is sent only when non-blank.
                if (couponCode.isNotBlank()) {
                    put("discount_code", couponCode)
                }
            },
        ).jsonObjectOrNull().orEmpty()
        val success = response.bool("success", "ok")
        val data = response.optObject("data") ?: response
        val message = data.string("msg", "message")
            .ifBlank { response.string("msg", "message") }
            .ifBlank {
                if (success) "تراکنش با موفقیت ثبت شد."
                else "ثبت تراکنش ناموفق بود."
            }
        // Failure throws with the resolved message, so callers must catch it.
        if (!success) throw IllegalStateException(message)

        return TransactionCreationResult(
            paymentUrl = data.string("payment_url", "url", "paymentUrl"),
            message = message,
        )
    }

    @Throws(IOException::class)
    suspend fun loadSubscriptionTransactions(page: Int): SubscriptionTransactionPage {
        // Pages below 1 are raised to 1 before the request.
        val safePage = page.coerceAtLeast(1)
        val payload = api.subscriptionTransactions(
            mapOf("page" to safePage.toString()),
        ).jsonObjectOrNull().orEmpty()

        // Transactions come from the first non-empty of data, payments or items, and otherwise
        // from the payload read as an array.
        val dataArray = when {
            payload.optArray("data").isNotEmpty() -> payload.optArray("data")
            payload.optArray("payments").isNotEmpty() -> payload.optArray("payments")
            payload.optArray("items").isNotEmpty() -> payload.optArray("items")
            else -> payload.jsonArrayOrEmpty()
        }

        val pagination = payload.optObject("pagination").orEmpty()
        val currentPage = pagination.int("current_page", "page") ?: safePage
        // A missing total_pages defaults to the current page, so without flags hasMorePages is
        // false: page 2 with no pagination reports no more pages.
        val totalPages = pagination.int("total_pages") ?: currentPage
        val hasMorePages = pagination.bool("has_next", "has_more")
            || totalPages > currentPage

        val transactions = dataArray.mapNotNull { element ->
            val item = element.jsonObjectOrNull() ?: return@mapNotNull null
            // The id prefers id as text, then the transaction field, then a numeric id; entries
            // with none of these are dropped.
            val id = item.string("id").ifBlank {
                item.string("transaction").ifBlank { item.long("id")?.toString().orEmpty() }
            }
            if (id.isBlank()) return@mapNotNull null
            SubscriptionTransaction(
                id = id,
                days = item.int("days", "period_days") ?: 0,
                price = digitsToLong(item.string("price", "amount")),
                status = item.string("status", "payment_status"),
                gatewayId = item.string("gateway_id", "gateway"),
                transactionCode = item.string("transaction", "transaction_code", "ref_id"),
                createdAt = item.string("created_at", "date", "created"),
                percentage = item.string("percentage"),
                discount = item.string("discount", "discount_amount"),
            )
        }

        return SubscriptionTransactionPage(
            ArrayList(transactions),
            currentPage,
            totalPages,
            hasMorePages,
        )
    }

    suspend fun toggleArtistFollow(
        authToken: String,
        artistId: Long,
    ): Boolean {
        // Returns false without a request for a blank token or a non-positive id, which reads the
        // same as not followed.
        if (authToken.isBlank() || artistId <= 0L) return false
        val response = api.toggleArtistFollow(
            mapOf("artist_id" to artistId.toString()),
        ).jsonObjectOrNull().orEmpty()
        val action = response.string("action")
        val artist = response.optObject("artist")
        // The action word decides first; only without it does the artist's is_followed or followed
        // flag count, and a missing artist object gives false.
        return when {
            action.equals("unfollow", ignoreCase = true) -> false
            action.equals("follow", ignoreCase = true) -> true
            else -> artist?.bool("is_followed", "followed") == true
        }
    }

    suspend fun togglePostLike(
        authToken: String,
        postId: Long,
    ): Boolean {
        // Returns false without a request for a blank token or a non-positive post id.
        if (authToken.isBlank() || postId <= 0L) return false
        val response = api.togglePostLike(
            mapOf("post_id" to postId.toString()),
        ).jsonObjectOrNull().orEmpty()
        // The result is the liked state reported by the server after the toggle.
        return response.bool("liked")
    }

}
