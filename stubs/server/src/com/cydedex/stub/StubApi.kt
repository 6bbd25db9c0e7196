// Stand-in for the content server: the endpoints under wp-json/mobile/v1/. It answers from the data
// set in stubs/server/data and keeps per-user state (likes, follows, playlists, OTP codes,
// subscriptions, transactions, read notifications, FCM tokens) in memory. "{base}" in any answer is
// replaced with the server's base URL when it is sent.
package com.cydedex.stub

import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** One API call: path relative to wp-json/mobile/v1/ (no slashes at the ends), query and body fields merged. */
internal class Call(val method: String, val path: String, val params: Map<String, String>, val token: String, val installId: String) {
    operator fun get(name: String): String = params[name]?.trim().orEmpty()
    fun int(name: String): Int? = get(name).toIntOrNull()
    fun csv(name: String): Set<Long> = get(name).split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()
}

/** An answer; location makes it a redirect (media/resolve without format=json). */
internal class Reply(val status: Int, val body: JsonElement, val location: String? = null)

internal class StubApi(private val dataDir: File) {
    private fun load(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())

    private val taxonomies = load("taxonomies.json").asObject
    private val types = taxonomies.objs("types")
    private val genres = taxonomies.objs("genres").associateBy { it.num("id")!! }
    private val artists = load("artists.json").asObjects.associateBy { it.num("id")!! }
    private val content = load("content.json").asObjects.associateBy { it.num("id")!! }
    private val config = load("config.json").asObject
    private val home = load("home.json").asObject
    private val explore = load("explore.json").asObject
    private val blog = load("blog.json").asObject
    private val plans = load("plans.json").asObject
    private val coupons = load("coupons.json").asObjects
    private val notifications = load("notifications.json").asObjects
    private val avatars = load("avatars.json").asObjects

    val users = LinkedHashMap<Long, JsonObject>()
    val tokens = HashMap<String, Long>()
    private val playlists = LinkedHashMap<Long, JsonObject>()
    private val likes = HashMap<Long, LinkedHashSet<Long>>()
    private val follows = HashMap<Long, LinkedHashSet<Long>>()
    val otps = HashMap<String, String>()
    val sentOtps = HashMap<String, String>()
    val subscriptions = HashMap<Long, Long>()
    val transactions = ArrayList<JsonObject>()
    private val readNotifications = HashMap<String, MutableSet<String>>()
    val fcmTokens = LinkedHashMap<String, String>()
    val sessions = ArrayList<Map<String, String>>()
    private val freePlays = HashMap<String, LongArray>()
    val overrides = HashMap<String, MutableMap<String, JsonElement>>()
    private var nextId = 900L

    init {
        load("users.json").asObjects.forEach { user ->
            val id = user.num("id")!!
            users[id] = user
            tokens[user.str("token")] = id
            likes[id] = LinkedHashSet(user.ids("liked"))
            follows[id] = LinkedHashSet(user.ids("followed"))
        }
        load("playlists.json").asObjects.forEach { playlists[it.num("id")!!] = it }
    }

    private val routes: Map<String, Pair<String, (Call) -> Reply>> = mapOf(
        "config" to ("GET" to ::appConfig),
        "home_screen" to ("GET" to { c -> ok(screen(home, "homeSections", c).with("featuredMusics" to home.ids("featuredMusics").mapNotNull { item(it, c) })) }),
        "explore_screen" to ("GET" to { c -> ok(screen(explore, "exploreSections", c)) }),
        "blog/posts" to ("GET" to ::blogPosts),
        "blog/categories" to ("GET" to { _ -> ok(obj("items" to blog.objs("categories").map { term(it, "category_ids") })) }),
        "recommendations" to ("GET" to ::recommendations),
        "search" to ("GET" to ::search),
        "archive" to ("GET" to ::archive),
        "artists/archive" to ("GET" to ::artistsArchive),
        "artists/page" to ("GET" to ::artistPage),
        "artists/followed" to ("GET" to { c -> withUser(c) { uid -> ok(json(follows.getValue(uid).mapNotNull { artists[it]?.let { a -> artistJson(a, uid) } })) } }),
        "artists/follow-toggle" to ("POST" to ::toggleFollow),
        "posts/liked" to ("GET" to { c -> withUser(c) { uid -> ok(obj("items" to likes.getValue(uid).reversed().mapNotNull { item(it, c) })) } }),
        "posts/like-toggle" to ("POST" to ::toggleLike),
        "save_fcm_token" to ("POST" to { c -> fcmTokens[c.installId] = c["fcm_token"]; ok(obj("success" to true)) }),
        "remove_fcm_token" to ("POST" to { c -> ok(obj("success" to (fcmTokens.remove(c.installId) != null))) }),
        "get_notifications" to ("GET" to ::notificationsFeed),
        "set_notification_status" to ("POST" to ::markNotification),
        "vip_data" to ("GET" to { _ -> ok(obj("success" to true, "data" to plans)) }),
        "avatar/options" to ("GET" to ::avatarOptions),
        "verify_coupon" to ("POST" to ::verifyCoupon),
        "playlists/my" to ("GET" to ::myPlaylists),
        "playlists/public" to ("GET" to ::publicPlaylists),
        "playlists/create" to ("POST" to { c -> savePlaylist(c, null) }),
        "playlists/update" to ("POST" to { c -> savePlaylist(c, c["playlist_id"].toLongOrNull() ?: -1L) }),
        "playlists/delete" to ("POST" to ::deletePlaylist),
        "playlists/items/add" to ("POST" to ::addPlaylistItem),
        "loginByUsernameEmailPhone" to ("POST" to ::login),
        "auth" to ("POST" to ::otpAuth),
        "users/register" to ("POST" to ::register),
        "userInfo" to ("GET" to ::userInfo),
        "editUser" to ("POST" to ::editUser),
        "create_transaction" to ("POST" to ::createTransaction),
        "vip/getTransactions" to ("GET" to ::listTransactions),
        "track/session" to ("POST" to { c -> sessions += c.params + ("install_id" to c.installId); ok(obj("success" to true)) }),
        "media/resolve" to ("GET,POST" to ::resolveMedia),
    )

    fun handle(call: Call): Reply {
        val idPath = Regex("(content|blog/posts)/(\\d+)").matchEntire(call.path)
        val (methods, handler) = routes[call.path] ?: when (idPath?.groupValues?.get(1)) {
            "content" -> "GET" to { c: Call -> contentDetail(idPath.groupValues[2].toLong(), c) }
            "blog/posts" -> "GET" to { c: Call -> blogPost(idPath.groupValues[2].toLong(), c) }
            else -> return Reply(404, obj("code" to "rest_no_route", "message" to "No route for ${call.path}", "data" to obj("status" to 404)))
        }
        if (call.method !in methods.split(',')) return Reply(405, obj("code" to "rest_no_route", "message" to "${call.method} not allowed on ${call.path}"))
        val reply = handler(call)
        val extra = overrides[call.path] ?: return reply
        return Reply(reply.status, (reply.body as? JsonObject)?.with(*extra.toList().toTypedArray()) ?: reply.body, reply.location)
    }

    // ---- helpers ----------------------------------------------------------------------------

    private fun ok(body: JsonElement) = Reply(200, body)
    private fun fail(status: Int, code: String, message: String) = Reply(status, obj("success" to false, "code" to code, "message" to message, "data" to obj("status" to status)))
    private fun userOf(c: Call): Long? = tokens[c.token.ifBlank { c["token"] }]
    private fun withUser(c: Call, block: (Long) -> Reply): Reply =
        userOf(c)?.let(block) ?: fail(401, "rest_forbidden", "ابتدا وارد حساب کاربری شوید.")
    private fun now() = Instant.now().epochSecond
    private fun stamp(seconds: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(seconds))
    private fun image(name: String) = "{base}media/img/$name.png"
    private fun avatarUrl(id: Long?) = image("avatar-${id ?: 0}")
    private fun effectiveConfig(): JsonObject = config.with(*overrides["config"].orEmpty().toList().toTypedArray())

    /** Pages a list: page, per_page (or limit) from the call; the page counts under "pagination" and at the root. */
    private fun paged(all: List<JsonElement>, c: Call, key: String, defaultPerPage: Int): JsonObject {
        val perPage = (c.int("per_page") ?: c.int("limit") ?: defaultPerPage).coerceIn(1, 100)
        val page = (c.int("page") ?: 1).coerceAtLeast(1)
        val totalPages = (all.size + perPage - 1) / perPage
        val hasNext = page < totalPages
        return obj(
            key to all.drop((page - 1) * perPage).take(perPage),
            "pagination" to obj("current_page" to page, "per_page" to perPage, "total_items" to all.size,
                "total_pages" to totalPages, "has_next" to hasNext, "has_more" to hasNext),
            "page" to page, "per_page" to perPage, "total" to all.size,
            "has_next_page" to hasNext, "next_page" to if (hasNext) page + 1 else null,
        )
    }

    private fun resolveUrl(postId: Long, track: Int?, quality: String?) = buildString {
        append("{base}wp-json/mobile/v1/media/resolve?post_id=").append(postId)
        track?.let { append("&track=").append(it) }
        quality?.let { append("&quality=").append(it) }
    }

    private fun mediaFields(postId: Long, track: Int?) = arrayOf(
        "stream_url" to resolveUrl(postId, track, null),
        "download_url" to resolveUrl(postId, track, "320"),
        "playback_urls" to obj("auto" to resolveUrl(postId, track, "auto"), "320" to resolveUrl(postId, track, "320"), "128" to resolveUrl(postId, track, "128")),
    )

    private fun artistBrief(a: JsonObject) = obj("id" to a.num("id"), "name" to a.str("name"), "slug" to a.str("slug"), "image" to image("artist-${a.num("id")}"))
    private fun genreJson(g: JsonObject) = obj("id" to g.num("id"), "name" to g.str("name"), "title" to g.str("name"), "slug" to g.str("slug"), "image" to image("genre-${g.num("id")}"), "type" to "genre")
    private fun followers(a: JsonObject) = (a.num("followers") ?: 0) + follows.values.count { a.num("id") in it }

    private fun artistJson(a: JsonObject, uid: Long?): JsonObject = a.with(
        "term_id" to a.num("id"), "title" to a.str("name"), "type" to "artist", "artist_slug" to a.str("slug"),
        "image" to image("artist-${a.num("id")}"), "followers" to followers(a), "count" to followers(a),
        "subtitle" to "${followers(a)} دنبال\u200cکننده", "is_followed" to (uid != null && a.num("id") in follows.getValue(uid)),
    )

    /** A single track: a single or podcast, or one track of an album (index). */
    private fun track(post: JsonObject, index: Int?): JsonObject {
        val id = post.num("id")!!
        val arts = post.ids("artist_ids").mapNotNull(artists::get)
        val albumTrack = index?.let { post.objs("tracks").getOrNull(it) }
        return obj(
            "id" to if (albumTrack != null) "$id-$index" else "$id", "post_id" to id,
            "title" to (albumTrack?.str("title") ?: post.str("title")),
            "lyrics" to (albumTrack?.str("lyrics") ?: post.str("lyrics")),
            "artist_names" to arts.joinToString("، ") { it.str("name") }, "artists" to arts.map(::artistBrief),
            "image" to image("c-$id"), "requires_vip" to post.flag("requires_vip"),
            "category_ids" to post["category_ids"], "tag_ids" to post["tag_ids"], "artist_ids" to post["artist_ids"], "genre_ids" to post["genre_ids"],
            "type_slug" to post.str("type"),
        ).with(*mediaFields(id, albumTrack?.let { index }))
    }

    /** A content item as the archive, sections, search and content/{id} give it. */
    private fun contentJson(post: JsonObject, uid: Long?): JsonObject {
        val id = post.num("id")!!
        val type = post.str("type")
        val arts = post.ids("artist_ids").mapNotNull(artists::get)
        val names = arts.joinToString("، ") { it.str("name") }
        val base = JsonObject(post.filterKeys { it !in setOf("tracks", "special", "plays") }).with(
            "type_slug" to type, "subtitle" to names, "image" to image("c-$id"), "cover" to image("c-$id-cover"),
            "artist" to arts.firstOrNull()?.let(::artistBrief), "artists" to arts.map(::artistBrief), "artist_names" to names,
            "artist_id" to arts.firstOrNull()?.num("id"), "artist_slug" to arts.firstOrNull()?.str("slug"),
            "artist_image" to arts.firstOrNull()?.let { image("artist-${it.num("id")}") },
            "url" to "{base}content/$id", "views" to post.num("plays"), "is_collection" to (type == "album"),
            "is_liked" to (uid != null && id in likes.getValue(uid)),
        )
        return when (type) {
            "album" -> post.objs("tracks").indices.map { track(post, it) }.let { base.with("tracks" to it, "track_count" to it.size) }
            "video" -> base.with(*mediaFields(id, null),
                "video_streams" to listOf(360, 720).map { h -> obj("label" to "${h}p", "height" to h, "url" to resolveUrl(id, null, "${h}p")) },
                "credits" to arts.map(::artistBrief), "genres" to post.ids("genre_ids").mapNotNull(genres::get).map(::genreJson))
            else -> base.with(*mediaFields(id, null))
        }
    }

    private val approvalCodes = mapOf("pending" to 0, "approved" to 1, "rejected" to 2)
    private val approvalLabels = mapOf("pending" to "در انتظار تایید", "approved" to "تایید شده", "rejected" to "رد شده")

    private fun approval(status: String) = obj("status" to status, "status_code" to approvalCodes[status], "label" to approvalLabels[status])

    private fun playlistJson(p: JsonObject, withTracks: Boolean = true): JsonObject {
        val id = p.num("id")!!
        val owner = users[p.num("user_id")]
        val tracks = p.objs("items").mapNotNull { entry ->
            val post = content[entry.num("post_id")] ?: return@mapNotNull null
            if (post.str("type") != "album") track(post, null)
            else track(post, post.objs("tracks").indexOfFirst { it.str("title") == entry.str("track_title") }.coerceAtLeast(0))
        }
        return obj(
            "id" to id, "type" to "playlist", "type_slug" to "playlist", "name" to p.str("name"), "title" to p.str("name"),
            "description" to p.str("description"), "is_public" to p.flag("is_public"), "is_official" to p.flag("is_official"),
            "user_id" to p.num("user_id"), "items_count" to tracks.size, "track_count" to tracks.size, "is_collection" to true,
            "owner" to obj("id" to owner?.num("id"), "name" to owner?.str("display_name"), "avatar" to avatarUrl(owner?.num("avatar_id"))),
            "image" to (tracks.firstOrNull()?.get("image") ?: image("pl-$id")),
            "cover_image" to if (p.flag("is_official")) image("pl-$id") else "",
            "collage" to tracks.map { it["image"] }.distinct().take(4),
            "approval" to approval(p.str("approval")), "url" to "{base}playlist/$id",
        ).let { if (withTracks) it.with("tracks" to tracks) else it }
    }

    private fun visiblePlaylists() = playlists.values.filter { it.flag("is_public") && it.str("approval") == "approved" }

    /** A content or playlist id as an item, or null when there is none. */
    private fun item(id: Long, c: Call): JsonObject? =
        content[id]?.let { contentJson(it, userOf(c)) } ?: playlists[id]?.let { playlistJson(it) }

    /** home_screen / explore_screen: the layout file with each section's ids expanded into "data". */
    private fun screen(layout: JsonObject, key: String, c: Call): JsonObject = obj(key to layout.objs(key).map { section ->
        val data = when {
            section.flag("genres") -> genres.values.map(::genreJson)
            section.ids("artists").isNotEmpty() -> section.ids("artists").mapNotNull(artists::get).map { artistJson(it, userOf(c)) }
            else -> section.ids("items").mapNotNull { item(it, c) }
        }
        JsonObject(section.filterKeys { it !in setOf("items", "artists", "genres") }).with("data" to data)
    })

    private fun appConfig(c: Call): Reply {
        val uid = userOf(c)
        return ok(config.with("viewer" to obj("id" to uid, "is_logged_in" to (uid != null), "is_subscriber" to (uid != null && isSubscriber(uid)))))
    }

    // ---- catalogue --------------------------------------------------------------------------

    private fun textOf(post: JsonObject) = (listOf(post.str("title"), post.str("excerpt"), post.str("lyrics")) +
        post.ids("artist_ids").mapNotNull { artists[it]?.str("name") } + post.objs("tracks").map { it.str("title") }).joinToString(" ").lowercase()

    private fun matchesText(text: String, query: String) = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }.all { it in text }

    private fun termMatches(value: String, ids: List<Long>, terms: Collection<JsonObject>) =
        value.isBlank() || value.split(',').map { it.trim() }.any { v ->
            v.toLongOrNull()?.let { it in ids } ?: terms.any { it.str("slug") == v && it.num("id") in ids }
        }

    /** Content filtered by the archive/search parameters: type, post_type_id, genre, category, tag, artist, text, special, VIP. */
    private fun filtered(c: Call): List<JsonObject> {
        val type = c["type"].ifBlank { types.firstOrNull { it.num("id") == c["post_type_id"].toLongOrNull() }?.str("slug").orEmpty() }
        val artist = c["artist_id"].ifBlank { c["artist_term_id"] }.ifBlank { c["artist"] }
        val text = c["s"].ifBlank { c["search"] }
        val exclude = c.csv("exclude_ids")
        val list = content.values.filter { post ->
            (type.isBlank() || post.str("type") == type) &&
                termMatches(c["genre_id"].ifBlank { c["genre"] }, post.ids("genre_ids"), genres.values) &&
                termMatches(c["category"].ifBlank { c["category_id"] }, post.ids("category_ids"), taxonomies.objs("categories")) &&
                termMatches(c["tag"].ifBlank { c["tag_id"] }, post.ids("tag_ids"), taxonomies.objs("tags")) &&
                termMatches(artist, post.ids("artist_ids"), artists.values) &&
                (text.isBlank() || matchesText(textOf(post), text)) &&
                (c["special"] != "true" && c["special"] != "1" || post.flag("special")) &&
                (c["requires_vip"].isBlank() || post.flag("requires_vip") == (c["requires_vip"] in setOf("1", "true"))) &&
                post.num("id") !in exclude
        }
        val trend = c["trend"] == "true" || c["trend"] == "1" || c["orderby"] in setOf("views", "plays", "popular")
        val sorted = when {
            trend -> list.sortedByDescending { it.num("plays") ?: 0 }
            c["orderby"] == "title" -> list.sortedBy { it.str("title").lowercase() }
            else -> list.sortedByDescending { it.str("release_date") }
        }
        return if (c["order"].equals("ASC", ignoreCase = true)) sorted.reversed() else sorted
    }

    private fun archive(c: Call): Reply {
        val uid = userOf(c)
        val type = c["type"].ifBlank { if (c["post_type_id"] == "4") "playlist" else "" }
        val items = if (type == "playlist") {
            visiblePlaylists().filter { matchesText("${it.str("name")} ${it.str("description")}".lowercase(), c["s"].ifBlank { c["search"] }) }.map { playlistJson(it) }
        } else {
            filtered(c).map { contentJson(it, uid) }
        }
        return ok(paged(items, c, "items", 10))
    }

    private fun contentDetail(id: Long, c: Call): Reply {
        val uid = userOf(c) ?: c["user_id"].toLongOrNull()?.takeIf { it in users }
        return content[id]?.let { ok(contentJson(it, uid)) }
            ?: playlists[id]?.takeIf { it.flag("is_public") || it.num("user_id") == uid }?.let { ok(playlistJson(it)) }
            ?: fail(404, "not_found", "محتوا پیدا نشد.")
    }

    private fun search(c: Call): Reply {
        val query = c["s"].ifBlank { c["search"] }
        val uid = userOf(c)
        val hits = filtered(c).map { contentJson(it, uid) }
        val matchingArtists = artists.values.filter { query.isNotBlank() && matchesText(it.str("name").lowercase(), query) }
        val byType = types.mapNotNull { type ->
            hits.filter { it.str("type") == type.str("slug") }.takeIf { it.isNotEmpty() }?.let { obj("type" to type, "items" to it) }
        } + listOfNotNull(matchingArtists.takeIf { it.isNotEmpty() }?.let { list ->
            obj("type" to obj("id" to 0, "slug" to "artist", "name" to "هنرمندان"), "items" to list.map { artistJson(it, uid) })
        })
        val foundPlaylists = visiblePlaylists().filter { query.isNotBlank() && matchesText("${it.str("name")} ${it.str("description")}".lowercase(), query) }
            .take(c.int("playlists_limit") ?: 12).map { playlistJson(it) }
        return ok(paged(hits, c, "items", 20).with(
            "query" to query,
            "grouped" to obj("by_type" to byType, "genres" to genres.values.filter { query.isNotBlank() && matchesText(it.str("name").lowercase(), query) }.map(::genreJson)),
            "artists" to matchingArtists.map { artistJson(it, uid) },
            "playlists" to foundPlaylists,
        ))
    }

    private fun recommendations(c: Call): Reply {
        val seed = c["seed_post_id"].toLongOrNull()
        val exclude = c.csv("exclude_ids") + listOfNotNull(seed)
        val (artistIds, genreIds, tagIds, categoryIds) = listOf("artist_ids", "genre_ids", "tag_ids", "category_ids").map(c::csv)
        val seedPost = seed?.let(content::get)
        fun score(p: JsonObject) = 3 * p.ids("artist_ids").count { it in artistIds || seedPost?.ids("artist_ids")?.contains(it) == true } +
            2 * p.ids("genre_ids").count { it in genreIds || seedPost?.ids("genre_ids")?.contains(it) == true } +
            p.ids("tag_ids").count { it in tagIds } + p.ids("category_ids").count { it in categoryIds }
        val items = content.values.filter { it.str("type") in setOf("single", "podcast") && it.num("id") !in exclude }
            .sortedWith(compareByDescending<JsonObject> { score(it) }.thenByDescending { it.num("plays") ?: 0 })
            .take((c.int("limit") ?: 10).coerceIn(1, 30))
        return ok(obj("items" to items.map { contentJson(it, userOf(c)) }))
    }

    // ---- artists ----------------------------------------------------------------------------

    private fun artistsArchive(c: Call): Reply {
        val all = artists.values.filter { c["search"].isBlank() || matchesText(it.str("name").lowercase(), c["search"]) }
            .sortedByDescending { followers(it) }.map { artistJson(it, userOf(c)) }
        return ok(paged(all, c, "data", 24))
    }

    private fun artistPage(c: Call): Reply {
        val artist = c["artist_id"].toLongOrNull()?.let(artists::get) ?: artists.values.firstOrNull { it.str("slug") == c["slug"] }
            ?: return fail(404, "not_found", "هنرمند پیدا نشد.")
        val works = content.values.filter { artist.num("id") in it.ids("artist_ids") }.sortedByDescending { it.str("release_date") }
            .map { contentJson(it, userOf(c)) }
        val byType = types.mapNotNull { type -> works.filter { it.str("type") == type.str("slug") }.takeIf { it.isNotEmpty() }?.let { obj("type" to type, "items" to it) } }
        return ok(obj("artist" to artistJson(artist, userOf(c)), "works" to paged(works, c, "items", 20).with("by_type" to byType)))
    }

    private fun toggleFollow(c: Call): Reply = withUser(c) { uid ->
        val artist = c["artist_id"].toLongOrNull()?.let(artists::get) ?: return@withUser fail(404, "not_found", "هنرمند پیدا نشد.")
        val set = follows.getValue(uid)
        val followed = set.add(artist.num("id")!!) || !set.remove(artist.num("id")!!)
        ok(obj("success" to true, "action" to if (followed) "follow" else "unfollow", "artist" to artistJson(artist, uid)))
    }

    private fun toggleLike(c: Call): Reply = withUser(c) { uid ->
        val id = c["post_id"].toLongOrNull()?.takeIf { it in content || it in playlists } ?: return@withUser fail(404, "not_found", "محتوا پیدا نشد.")
        val set = likes.getValue(uid)
        val liked = set.add(id) || !set.remove(id)
        ok(obj("success" to true, "liked" to liked, "post_id" to id, "likes" to likes.values.count { id in it }))
    }

    // ---- blog -------------------------------------------------------------------------------

    private fun term(t: JsonObject, key: String) = t.with("count" to blog.objs("posts").count { t.num("id") in it.ids(key) })

    private fun blogPostJson(p: JsonObject): JsonObject {
        val html = p.str("content")
        val text = html.replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
        val author = blog.objs("authors").firstOrNull { it.num("id") == p.num("author_id") }
        return obj(
            "id" to p.num("id"), "slug" to p.str("slug"), "title" to p.str("title"), "excerpt" to p.str("excerpt"),
            "content" to html, "content_html" to html, "content_text" to text, "link" to "{base}blog/${p.str("slug")}",
            "date" to p.str("date"), "published_at" to p.str("date"), "modified" to p.str("modified"), "modified_at" to p.str("modified"),
            "image" to image("post-${p.num("id")}"), "image_alt" to p.str("title"),
            "author" to author?.let { obj("id" to it.num("id"), "name" to it.str("name"), "avatar" to avatarUrl(it.num("id"))) },
            "categories" to blog.objs("categories").filter { it.num("id") in p.ids("category_ids") }.map { term(it, "category_ids") },
            "tags" to blog.objs("tags").filter { it.num("id") in p.ids("tag_ids") }.map { term(it, "tag_ids") },
            "comment_count" to p.num("comment_count"), "views" to p.num("views"),
            "reading_minutes" to maxOf(1, text.split(' ').size / 200),
        )
    }

    private fun blogPosts(c: Call): Reply {
        val posts = blog.objs("posts").filter { p ->
            termMatches(c["category"], p.ids("category_ids"), blog.objs("categories")) &&
                termMatches(c["tag"], p.ids("tag_ids"), blog.objs("tags")) &&
                (c["search"].isBlank() || matchesText("${p.str("title")} ${p.str("excerpt")} ${p.str("content")}".lowercase(), c["search"])) &&
                (c["after"].isBlank() || p.str("date") >= c["after"]) && (c["before"].isBlank() || p.str("date") <= c["before"])
        }
        val sorted = when (c["orderby"]) {
            "title" -> posts.sortedByDescending { it.str("title").lowercase() }
            "views", "popular", "most_viewed" -> posts.sortedBy { it.num("views") ?: 0 }.reversed()
            "comment_count", "comments" -> posts.sortedBy { it.num("comment_count") ?: 0 }.reversed()
            "modified" -> posts.sortedByDescending { it.str("modified") }
            else -> posts.sortedByDescending { it.str("date") }
        }.let { if (c["order"].equals("ASC", ignoreCase = true)) it.reversed() else it }
        return ok(paged(sorted.map(::blogPostJson), c, "items", 12))
    }

    private fun blogPost(id: Long, c: Call): Reply {
        val post = blog.objs("posts").firstOrNull { it.num("id") == id } ?: return fail(404, "not_found", "مطلب پیدا نشد.")
        val related = blog.objs("posts").filter { it.num("id") != id && it.ids("category_ids").any { cat -> cat in post.ids("category_ids") } }
            .take((c.int("related_per_page") ?: 4).coerceIn(1, 20))
        return ok(obj("post" to blogPostJson(post), "related" to related.map(::blogPostJson)))
    }

    // ---- notifications and profile ---------------------------------------------------------

    private fun notificationScope(c: Call) = userOf(c)?.let { "user-$it" } ?: "install-${c.installId}"

    private fun notificationsFeed(c: Call): Reply {
        val read = readNotifications[notificationScope(c)].orEmpty()
        return ok(obj("notifs" to notifications.map { it.with("is_read" to (it.str("uuid") in read)) }, "read_by_user" to read.toList()))
    }

    private fun markNotification(c: Call): Reply {
        val uuid = c["uuid"]
        val read = readNotifications.getOrPut(notificationScope(c)) { LinkedHashSet() }
        return when {
            uuid == "read_all" -> { read += notifications.map { it.str("uuid") }; ok(obj("success" to true, "message" to "همه اعلان‌ها خوانده شد.")) }
            notifications.any { it.str("uuid") == uuid } -> { read += uuid; ok(obj("success" to true, "message" to "اعلان خوانده شد.")) }
            else -> ok(obj("success" to false, "message" to "اعلان پیدا نشد."))
        }
    }

    private fun avatarOptions(c: Call): Reply {
        val current = userOf(c)?.let(users::get)?.num("avatar_id")
        return ok(obj("data" to obj(
            "default_avatars" to avatars.map { obj("id" to it.num("id"), "url" to avatarUrl(it.num("id")), "title" to it.str("title")) },
            "current_avatar" to obj("default_avatar_id" to (current ?: 0), "avatar_url" to (current?.let(::avatarUrl) ?: "")),
        )))
    }

    // ---- users ------------------------------------------------------------------------------

    fun isSubscriber(uid: Long) = (subscriptions[uid] ?: 0L) > now()

    private fun session(uid: Long): JsonObject {
        val user = users.getValue(uid)
        val expires = subscriptions[uid]
        val active = isSubscriber(uid)
        return obj(
            "token" to user.str("token"), "user_id" to uid, "username" to user.str("username"), "display_name" to user.str("display_name"),
            "email" to user.str("email"), "phone" to user.str("phone"), "avatar_url" to avatarUrl(user.num("avatar_id")), "avatar_default_id" to user.num("avatar_id"),
            "has_active_sub" to active, "sub_state" to when { active -> "اشتراک ویژه فعال"; expires != null -> "اشتراک ویژه منقضی شده"; else -> "اشتراک ویژه نداری" },
            "is_expired" to (expires != null && !active), "sub_daysRemain" to if (active) ((expires!! - now() + 86_399) / 86_400) else 0,
            "expiration_date" to (expires?.let(::stamp) ?: ""), "expiration_timestamp" to expires, "server_now_timestamp" to now(),
        )
    }

    private fun signedIn(uid: Long, c: Call, code: String, message: String): Reply {
        c["fcm_token"].takeIf { it.isNotBlank() }?.let { fcmTokens[c.installId] = it }
        return ok(obj("success" to true, "code" to code, "message" to message, "data" to session(uid)))
    }

    private fun newUser(username: String, email: String, phone: String, password: String): Long {
        val id = (users.keys.maxOrNull() ?: 0L) + 1
        val token = "token-" + Random.nextLong().toULong().toString(36)
        users[id] = obj("id" to id, "username" to username, "email" to email, "phone" to phone, "password" to password, "token" to token,
            "display_name" to username.ifBlank { phone }, "avatar_id" to 1)
        tokens[token] = id
        likes[id] = LinkedHashSet(); follows[id] = LinkedHashSet()
        return id
    }

    private fun login(c: Call): Reply {
        val name = c["username"].lowercase()
        val user = users.values.firstOrNull { u -> name.isNotBlank() && name in listOf(u.str("username").lowercase(), u.str("email").lowercase(), u.str("phone")) }
        if (user == null || user.str("password") != c.params["password"]) {
            return ok(obj("success" to false, "code" to "invalid_credentials", "message" to "نام کاربری یا رمز عبور اشتباه است."))
        }
        return signedIn(user.num("id")!!, c, "200", "با موفقیت وارد شدید.")
    }

    private fun otpAuth(c: Call): Reply {
        val phone = c["phone"]
        if (!Regex("\\+?\\d{10,13}").matches(phone)) return ok(obj("success" to false, "code" to "400", "message" to "شماره موبایل نامعتبر است."))
        if (c["user_otp"].isBlank()) {
            val code = (100000 + Random.nextInt(900000)).toString()
            otps[phone] = code
            sentOtps[phone] = code
            // The code is only printed and kept for lastOtp; no message reaches the phone,
            // although the reply says it was sent.
            println("[content-stub] OTP for $phone: $code")
            return ok(obj("success" to true, "code" to "200", "message" to "کد تایید به $phone ارسال شد."))
        }
        if (otps[phone] != c["user_otp"]) return ok(obj("success" to false, "code" to "401", "message" to "کد تایید نامعتبر است."))
        otps.remove(phone)
        val uid = users.values.firstOrNull { it.str("phone") == phone }?.num("id") ?: newUser("", "", phone, "")
        return signedIn(uid, c, "200", "با موفقیت وارد شدید.")
    }

    private fun register(c: Call): Reply {
        val (username, email, password) = Triple(c["username"], c["email"].lowercase(), c.params["password"].orEmpty())
        val problem = when {
            username.isBlank() || !Regex("[A-Za-z0-9_.]{3,}").matches(username) -> "نام کاربری باید حداقل ۳ حرف لاتین باشد."
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> "ایمیل نامعتبر است."
            password.length < 6 -> "رمز عبور باید حداقل ۶ کاراکتر باشد."
            users.values.any { it.str("username").equals(username, ignoreCase = true) } -> "این نام کاربری قبلا ثبت شده است."
            users.values.any { it.str("email").equals(email, ignoreCase = true) } -> "این ایمیل قبلا ثبت شده است."
            else -> null
        }
        if (problem != null) return ok(obj("success" to false, "code" to "400", "message" to problem))
        return signedIn(newUser(username, email, "", password), c, "201", "ثبت نام با موفقیت انجام شد.")
    }

    private fun userInfo(c: Call): Reply {
        val uid = userOf(c) ?: return ok(obj("success" to false, "code" to "invalid_token", "message" to "نشست شما منقضی شده است."))
        return ok(session(uid).with("success" to true))
    }

    private fun editUser(c: Call): Reply {
        val uid = userOf(c) ?: return ok(obj("code" to "401", "message" to "ابتدا وارد حساب کاربری شوید."))
        if (c["id"].isNotBlank() && c["id"] != uid.toString()) return ok(obj("code" to "403", "message" to "اجازه ویرایش این حساب را ندارید."))
        val newEmail = c["newEmail"].lowercase()
        if (newEmail.isNotBlank() && users.any { (id, u) -> id != uid && u.str("email").equals(newEmail, ignoreCase = true) }) {
            return ok(obj("code" to "409", "message" to "این ایمیل قبلا ثبت شده است."))
        }
        val user = users.getValue(uid)
        val avatarId = c["default_avatar_id"].toLongOrNull()?.takeIf { id -> avatars.any { it.num("id") == id } }
        users[uid] = user.with(
            "display_name" to c["name"].ifBlank { user.str("display_name") }, "email" to newEmail.ifBlank { user.str("email") },
            "password" to c.params["password"].orEmpty().ifBlank { user.str("password") }, "avatar_id" to (avatarId ?: user.num("avatar_id")),
        )
        val updated = users.getValue(uid)
        return ok(obj("code" to "200", "message" to "اطلاعات با موفقیت ویرایش شد.", "avatar_url" to avatarUrl(updated.num("avatar_id")),
            "avatar_default_id" to updated.num("avatar_id"), "data" to session(uid)))
    }

    // ---- playlists --------------------------------------------------------------------------

    private fun myPlaylists(c: Call): Reply = withUser(c) { uid ->
        val mine = playlists.values.filter { it.num("user_id") == uid }.reversed().map { playlistJson(it, c["include_items"] != "false") }
        ok(paged(mine, c, "playlists", 10).with("success" to true))
    }

    private fun publicPlaylists(c: Call): Reply {
        val filter = c["filter"].ifBlank { "all" }
        // "user" is the key of the app's own default filters, used when the config names none.
        val list = visiblePlaylists().filter { p ->
            when (filter) { "official" -> p.flag("is_official"); "users", "user" -> !p.flag("is_official"); else -> true } &&
                (c["search"].isBlank() || matchesText("${p.str("name")} ${p.str("description")}".lowercase(), c["search"]))
        }.map { playlistJson(it, c["include_items"] != "false") }
        val available = effectiveConfig()["playlists"]?.let { (it as JsonObject)["filters"] }
        return ok(paged(list, c, "playlists", 12).with("filters" to obj("filter" to filter, "search" to c["search"], "available" to available)))
    }

    /** Create (id null) or update a playlist of the logged-in user. Public playlists wait for approval when the config asks for it. */
    private fun savePlaylist(c: Call, id: Long?): Reply = withUser(c) { uid ->
        val existing = id?.let(playlists::get)
        if (id != null && existing?.num("user_id") != uid) return@withUser ok(obj("success" to false, "message" to "پلی‌لیست پیدا نشد."))
        val name = c["name"]
        if (name.isBlank()) return@withUser ok(obj("success" to false, "message" to "نام پلی‌لیست را وارد کنید."))
        val isPublic = c["is_public"] in setOf("1", "true")
        val approvalRequired = (effectiveConfig()["playlists"] as? JsonObject)?.flag("approval_required") == true
        val status = if (isPublic && approvalRequired) "pending" else "approved"
        val playlistId = id ?: nextId++
        playlists[playlistId] = (existing ?: obj("id" to playlistId, "user_id" to uid, "is_official" to false, "items" to emptyList<Any>()))
            .with("name" to name, "description" to c["description"], "is_public" to isPublic, "approval" to status)
        val message = if (id == null) "پلی‌لیست ساخته شد." else "پلی‌لیست ویرایش شد."
        ok(obj("success" to true, "message" to message, "playlist_id" to playlistId, "approval" to approval(status), "playlist" to playlistJson(playlists.getValue(playlistId))))
    }

    private fun deletePlaylist(c: Call): Reply = withUser(c) { uid ->
        val id = c["playlist_id"].toLongOrNull()
        if (id == null || playlists[id]?.num("user_id") != uid) return@withUser ok(obj("success" to false, "message" to "پلی‌لیست پیدا نشد."))
        playlists.remove(id)
        ok(obj("success" to true, "message" to "پلی‌لیست حذف شد.", "playlist_id" to id))
    }

    private fun addPlaylistItem(c: Call): Reply = withUser(c) { uid ->
        val playlist = c["playlist_id"].toLongOrNull()?.let(playlists::get)?.takeIf { it.num("user_id") == uid }
            ?: return@withUser ok(obj("success" to false, "message" to "پلی‌لیست پیدا نشد."))
        val postId = c["post_id"].toLongOrNull()?.takeIf { it in content } ?: return@withUser ok(obj("success" to false, "message" to "آهنگ پیدا نشد."))
        val entry = obj("post_id" to postId, "track_title" to c["track_title"].takeIf { it.isNotBlank() })
        val items = playlist.objs("items")
        if (items.any { it.num("post_id") == postId && it.str("track_title") == c["track_title"] }) {
            return@withUser ok(obj("success" to false, "message" to "این آهنگ در پلی‌لیست هست."))
        }
        playlists[playlist.num("id")!!] = playlist.with("items" to items + entry)
        ok(obj("success" to true, "message" to "به پلی‌لیست اضافه شد.", "items_count" to items.size + 1))
    }

    // ---- subscription -----------------------------------------------------------------------

    private fun payable(plan: JsonObject) = (plan.num("discounted_price") ?: 0).takeIf { it > 0 } ?: (plan.num("price") ?: 0)

    /** The plan, coupon and amounts for a purchase, or the message saying what is wrong. */
    private fun priced(c: Call): Pair<JsonObject?, String> {
        val plan = plans.objs("plans").firstOrNull { it.str("id") == c["plan_id"] } ?: return null to "پلن اشتراک پیدا نشد."
        val price = payable(plan)
        val code = c["discount_code"]
        if (code.isBlank()) return obj("plan" to plan, "price" to price, "discount" to 0, "percent" to 0) to ""
        val coupon = coupons.firstOrNull { it.str("code").equals(code, ignoreCase = true) && it.flag("active") }
            ?: return null to "کد تخفیف نامعتبر یا منقضی است."
        if (coupon.ids("plans").isNotEmpty() && plan.num("id") !in coupon.ids("plans")) return null to "این کد تخفیف برای این پلن نیست."
        val discount = minOf(price, coupon.num("amount") ?: (price * (coupon.num("percent") ?: 0) / 100))
        return obj("plan" to plan, "price" to price - discount, "discount" to discount, "percent" to (coupon.num("percent") ?: 0), "code" to coupon.str("code")) to ""
    }

    private fun verifyCoupon(c: Call): Reply {
        val (quote, problem) = priced(c)
        if (quote == null || c["discount_code"].isBlank()) return ok(obj("success" to false, "message" to problem.ifBlank { "کد تخفیف را وارد کنید." }))
        return ok(obj("success" to true, "data" to obj("code" to quote.str("code"), "discounted" to quote.str("discount"), "now_price" to quote.str("price"),
            "percentage" to quote.str("percent"), "msg" to "کد تخفیف با موفقیت اعمال شد.")))
    }

    private fun createTransaction(c: Call): Reply = withUser(c) { uid ->
        val (quote, problem) = priced(c)
        if (quote == null) return@withUser ok(obj("success" to false, "message" to problem))
        if (plans.objs("gateways").none { it.str("id") == c["gateway_id"] }) return@withUser ok(obj("success" to false, "message" to "درگاه پرداخت پیدا نشد."))
        val id = nextId++
        val plan = quote["plan"] as JsonObject
        transactions += obj("id" to "$id", "user_id" to uid, "plan_id" to plan.str("id"), "days" to plan.num("days"), "price" to quote.str("price"),
            "status" to "pending", "gateway_id" to c["gateway_id"], "transaction" to "MS-$id", "created_at" to stamp(now()),
            "percentage" to quote.str("percent"), "discount" to quote.str("discount"), "discount_code" to c["discount_code"])
        ok(obj("success" to true, "data" to obj("payment_url" to "{base}pay/$id", "transaction_id" to "$id", "msg" to "در حال انتقال به درگاه پرداخت...")))
    }

    private fun listTransactions(c: Call): Reply = withUser(c) { uid ->
        ok(paged(transactions.filter { it.num("user_id") == uid }.reversed(), c, "data", 10).with("success" to true))
    }

    // ---- media ------------------------------------------------------------------------------

    /** Whether an action ("stream"/"download") on a post needs a subscription: its VIP flag, or a VIP-wide policy it is not exempt from. */
    private fun gated(post: JsonObject, action: String): Boolean {
        if (post.flag("requires_vip")) return true
        val access = effectiveConfig()["content_access"] as? JsonObject ?: return false
        if (access.str("global_policy") != "vip" || action !in access.strs("global_targets")) return false
        val exempt = access["exempt_taxonomies"] as? JsonObject ?: return true
        return post.str("type") !in exempt.strs("types") &&
            listOf("categories" to "category_ids", "tags" to "tag_ids", "artists" to "artist_ids", "genres" to "genre_ids")
                .none { (set, key) -> post.ids(key).any { it in exempt.ids(set) } }
    }

    private fun resolveMedia(c: Call): Reply {
        val post = c["post_id"].toLongOrNull()?.let(content::get)
            ?: return Reply(404, obj("ok" to false, "code" to "not_found", "message" to "فایل پیدا نشد."))
        val purpose = c["purpose"].ifBlank { "stream" }
        val uid = userOf(c)
        val subscriber = uid != null && isSubscriber(uid)
        val policy = effectiveConfig()["stream_policy"] as? JsonObject ?: JsonObject(emptyMap())
        val scope = uid?.let { "user-$it" } ?: "install-${c.installId}"
        val window = freePlays.getOrPut(scope) { longArrayOf(now(), 0) }
        if (now() - window[0] >= 86_400) { window[0] = now(); window[1] = 0 }
        val limit = policy.num("free_tracks_limit") ?: 0
        var grant = if (subscriber) "subscriber" else "public"
        var demoSeconds = 0L
        if (!subscriber && gated(post, purpose)) {
            val demo = policy.num("demo_seconds") ?: 0
            when {
                purpose == "download" || (window[1] >= limit && demo <= 0) -> return Reply(403, obj("ok" to false, "code" to "subscription_required",
                    "message" to if (purpose == "download") "برای دانلود این محتوا اشتراک ویژه تهیه کنید." else "برای ادامه پخش، اشتراک ویژه تهیه کنید.",
                    "requires_login" to (uid == null), "free_plays" to freePlayJson(window, limit)))
                window[1] < limit -> { window[1]++; grant = "free_play" }
                else -> { grant = "demo"; demoSeconds = demo }
            }
        }
        val id = post.num("id")
        val file = when {
            c["quality"].endsWith("p") -> "video/$id-${c["quality"]}.mp4"
            post.str("type") == "video" -> "video/$id-360p.mp4"
            c["track"].isNotBlank() -> "audio/$id-${c["track"]}.wav"
            else -> "audio/$id.wav"
        }
        val expires = 600L
        val url = "{base}media/$file?grant=$grant&expires=${now() + expires}"
        val body = obj("ok" to true, "url" to url, "grant" to grant, "purpose" to purpose,
            "demo_seconds" to demoSeconds, "expires_in" to expires, "free_plays" to if (subscriber) null else freePlayJson(window, limit))
        return if (c["format"] == "json") ok(body) else Reply(302, body, url)
    }

    private fun freePlayJson(window: LongArray, limit: Long) =
        obj("limit" to limit, "used" to window[1], "remaining" to maxOf(0, limit - window[1]), "window_started_at" to window[0])
}
