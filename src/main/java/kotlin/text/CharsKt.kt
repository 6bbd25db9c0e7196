@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.text

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.transition.ViewGroupUtils
import coil.network.HttpException
import com.google.firebase.components.Component
import com.google.firebase.components.Dependency
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.ArchiveViewModel
import com.cydedex.app.feature.archive.BrowseArchiveTabsViewModel
import com.cydedex.app.feature.home.HomeViewModel
import com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel
import com.cydedex.app.feature.profile.TransactionStatusMeta
import com.cydedex.app.ui.components.*
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppPalettes
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.appTokens
import java.security.cert.X509Certificate
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import okio.ByteString.Companion.toByteString

/**
 * Starts true and is only ever set to false, once the hidden method is found missing. It is never
 * reset.
 */
@JvmField
var sTryHiddenSuppressLayout = true

/**
 * Looks up the concrete deserializer by the class name read from input. When none is registered
 * for baseClass, this throws and names the subtype.
 */
@OptIn(ExperimentalSerializationApi::class)
fun <T : Any> PolymorphicSerializer<T>.findPolymorphicSerializer(decoder: CompositeDecoder, className: String?): DeserializationStrategy<T> {
        return decoder.serializersModule.getPolymorphic(baseClass, className)
            ?: throwSubtypeNotRegistered(className, baseClass)
    }

@OptIn(ExperimentalSerializationApi::class)
fun <T : Any> PolymorphicSerializer<T>.findPolymorphicSerializer(encoder: StreamingJsonEncoder, value: T): SerializationStrategy<T> {
        // simpleName is null for anonymous and local classes, so the class's toString is used in
        // the error message instead.
        return encoder.serializersModule.getPolymorphic(baseClass, value)
            ?: throwSubtypeNotRegistered(value::class.simpleName ?: "${value::class}", baseClass)
    }

@Composable
private fun AnnouncementCard(
    title: String?,
    message: String,
    modifier: Modifier,
) {
    // A blank message hides the whole card. The title is optional.
    if (message.isBlank()) return
    Surface(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), color = appSurface.copy(alpha = .82f)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            if (!title.isNullOrBlank()) {
                Text(text = title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            }
            Text(text = message, color = appMuted, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun ContentRail(
    section: ContentSection,
    onItemClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onViewMore: (ContentSection) -> Unit,
    onOpenArtistsList: (() -> Unit)?,
) {
    // An empty section draws nothing, not even its header.
    if (section.items.isEmpty()) return
    val isArtistsSection = section.sectionType == "artists"
    // An artists section always offers "view more". Other sections offer it only when they carry
    // filters.
    val hasViewMore = isArtistsSection || section.filters.isNotEmpty()
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        SectionHeader(
            section.title,
            section.subtitle,
            if (hasViewMore) "نمایش بیشتر" else "",
            when {
                !hasViewMore -> null
                // The artists action goes to onOpenArtistsList, not onViewMore. It may be null.
                isArtistsSection -> onOpenArtistsList
                else -> ({ onViewMore(section) })
            },
            Modifier.padding(horizontal = ScreenHorizontalPadding),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(section.items, key = { it.id }) { item ->
                HomePosterCard(item = item, onClick = { onItemClick(item, section.items) })
            }
        }
    }
}

/**
 * The 0.9 to 1.1 weights split a row about 45% label to 55% value.
 */
@Composable private fun DetailRow(title: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        Text(title, color = appMuted, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(.9f))
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.End, modifier = Modifier.weight(1.1f))
    }
}

@Composable
private fun EmptyHomeState(modifier: Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = appSurface.copy(alpha = .72f),
        border = BorderStroke(1.dp, appBorder),
    ) {
        Text(text = "موزیکی در صفحه اصلی پیدا نشد.", modifier = Modifier.padding(18.dp), color = appMuted)
    }
}

@Composable
private fun HeroCarousel(
    items: List<ContentSummary>,
    onItemClick: (ContentSummary, List<ContentSummary>) -> Unit,
) {
    val isInfinite = items.size > 1
    // Start in the middle of a large virtual range so the carousel can scroll both ways.
    val initialPage = remember(items.size) {
        if (isInfinite) {
            val base = Int.MAX_VALUE / 2
            base - (base % items.size)
        } else {
            0
        }
    }
    // Int.MAX_VALUE virtual pages when there is more than one item; otherwise exactly items.size
    // pages.
    val pagerState = rememberPagerState(initialPage = initialPage) { if (isInfinite) Int.MAX_VALUE else items.size }

    // Advances one page every 5 s with a 1080 ms animation. The loop restarts when the item count
    // changes. A single item never auto-scrolls.
    LaunchedEffect(items.size) {
        if (!isInfinite) return@LaunchedEffect
        while (true) {
            kotlinx.coroutines.delay(5_000)
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = tween(durationMillis = 1_080),
            )
        }
    }

    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = ScreenHorizontalPadding),
        pageSpacing = 12.dp,
    ) { virtualPage ->
        val item = items[virtualPage % items.size]
        HeroCarouselPage(item = item, onClick = { onItemClick(item, items) })
    }
}

@Composable
fun HomeBanner(section: ContentSection, modifier: Modifier) {
    val context = LocalContext.current
    val hasTitle = section.title.isNotBlank()
    // Only a non-blank link makes the banner clickable. It opens the link through ACTION_VIEW.
    val hasLink = section.bannerLinkUrl.isNotBlank()
    Box(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).then(
            if (hasLink) Modifier.clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(section.bannerLinkUrl))) } else Modifier,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Artwork(
            section.bannerImageUrl,
            Modifier.fillMaxWidth(),
            22.dp,
            ContentScale.FillWidth,
        )
        // The gradient and the text are drawn only with a title. A subtitle without a title is
        // never shown.
        if (hasTitle) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.background.copy(alpha = .85f)))),
            )
            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = section.title,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (section.subtitle.isNotBlank()) {
                    Text(
                        text = section.subtitle,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.84f),
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HomeLoadedScreen(
    feed: HomeFeed,
    isRefreshing: Boolean,
    canRetryConnection: Boolean,
    onRefresh: () -> Unit,
    onRetryConnection: () -> Unit,
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onOpenPlaylists: (() -> Unit)?,
    onAtTopChange: ((Boolean) -> Unit)?,
    modifier: Modifier,
) {
    val tk = appTokens
    val listState = rememberLazyListState()
    val pullToRefreshState = rememberPullToRefreshState()
    LaunchedEffect(listState) {
        // The top counts as reached within 24 px of the first item's start. distinctUntilChanged
        // means the callback fires only on changes between top and not top.
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < 24 }
            .distinctUntilChanged()
            .collect { atTop -> onAtTopChange?.invoke(atTop) }
    }
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize().background(appBackground),
        state = pullToRefreshState,
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = tk.spacing.xl + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(tk.spacing.xl),
        ) {
            // Items use fixed keys, so inserting or removing the offline banner does not shift the
            // identity of the rows after it.
            item("top_banner") {
                feed.bannerSection()
                    ?.takeIf { shouldShowHomeBanner(it) }
                    ?.let { banner ->
                        HomeBanner(
                            section = banner,
                            modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                        )
                    }
            }
            if (canRetryConnection) {
                item("offline_banner") {
                    OfflineBanner(
                        onRetry = onRetryConnection,
                        modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                    )
                }
            }
            item("hero") {
                if (feed.heroItems.isEmpty()) {
                    EmptyHomeState(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding))
                } else {
                    HeroCarousel(items = feed.heroItems, onItemClick = onContentClick)
                }
            }
            // Rails are not keyed, so identity follows position.
            items(feed.resolvedHomeSections()) { section ->
                ContentRail(
                    section = section,
                    onItemClick = onContentClick,
                    onViewMore = onOpenArchive,
                    onOpenArtistsList = onOpenPlaylists,
                )
            }
        }
    }
}

@Composable
private fun HomePosterCard(
    item: ContentSummary,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .size(width = 152.dp, height = 224.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Artwork(
                item.imageUrl,
                Modifier.fillMaxSize(),
                14.dp,
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank subtitle gets a label from type, checked in this order. Here type is
            // compared case-sensitively.
            val subtitle = item.subtitle.ifBlank {
                when {
                    item.type == "artist" -> "هنرمند"
                    item.type == "playlist" -> "پلی‌لیست"
                    item.isCollection -> "آلبوم و مجموعه"
                    else -> "موزیک"
                }
            }
            Text(
                text = subtitle,
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
fun HomeScreen(
    onContentClick: (ContentSummary, List<ContentSummary>) -> Unit,
    onOpenArchive: (ContentSection) -> Unit,
    onOpenPlaylists: (() -> Unit)?,
    onAtTopChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()

    // Loading takes priority over an error. The offline banner is added to the error view only
    // when the device is offline.
    val error = state.error
    when {
        state.isLoading -> LoadingBlock(modifier)
        error != null -> Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (!isOnline) {
                OfflineBanner(
                    onRetry = { viewModel.retryConnection() },
                    modifier = Modifier.padding(start = ScreenHorizontalPadding, top = 88.dp, end = ScreenHorizontalPadding),
                )
            }
            // Both retry paths call retryConnection, not refresh.
            ErrorBlock(error, Modifier.weight(1f), { viewModel.retryConnection() })
        }
        else -> HomeLoadedScreen(
            feed = state.feed,
            isRefreshing = state.isRefreshing,
            canRetryConnection = !isOnline,
            onRefresh = { viewModel.refresh() },
            onRetryConnection = { viewModel.retryConnection() },
            onContentClick = onContentClick,
            onOpenArchive = onOpenArchive,
            onOpenPlaylists = onOpenPlaylists,
            onAtTopChange = onAtTopChange,
            modifier = modifier,
        )
    }
}

@Composable
private fun MusicSaraSnackbar(data: SnackbarData) {
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = appSurfaceAlt,
        contentColor = appText,
        shadowElevation = 10.dp,
        border = BorderStroke(1.dp, appBorder),
    ) {
        Text(
            text = data.visuals.message,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileTransactionsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SubscriptionTransactionsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    var selected by remember { mutableStateOf<SubscriptionTransaction?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // totalItemsCount includes the footer item. For example, with 20 transactions the total is 21
    // and the load fires once index 18 is visible. There is no hasNextPage or isLoadingMore check
    // here.
    LaunchedEffect(listState, state.items.size, state.hasNextPage, state.isLoadingMore) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .distinctUntilChanged()
            .collectLatest { lastIndex ->
                val total = listState.layoutInfo.totalItemsCount
                if (lastIndex >= total - 3) {
                    viewModel.loadMore()
                }
            }
    }

    TransactionsScaffold(
        onBack = onBack,
        onRefresh = viewModel::refresh,
        modifier = modifier,
    ) {
        val transactions = state.items
        val error = state.error
        when {
            // The full-screen spinner and the error view appear only while the list is empty. A
            // refresh or failure with items present keeps the list on screen.
            state.isLoading && transactions.isEmpty() -> TransactionsLoadingState()
            error != null && transactions.isEmpty() -> TransactionsInfoState(title = "تراکنشی دریافت نشد", message = error)
            transactions.isEmpty() -> TransactionsInfoState(title = "تراکنشی ثبت نشده", message = "پس از پرداخت درگاه، تراکنش‌ها اینجا قابل مشاهده می‌شوند.")
            else -> LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(transactions, key = { it.id }) { transaction -> TransactionCard(transaction = transaction, onClick = { selected = transaction }) }
                item {
                    TransactionsFooter(
                        currentPage = state.page,
                        totalPages = state.totalPages,
                        canLoadMore = state.hasNextPage,
                        loadingMore = state.isLoadingMore,
                        error = error,
                        onLoadMore = viewModel::loadMore,
                    )
                }
            }
        }
    }

    selected?.let { transaction ->
        ModalBottomSheet(
            onDismissRequest = { selected = null },
            sheetState = sheetState,
            containerColor = appSurface,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ) {
            TransactionDetailsSheet(transaction = transaction, onDismiss = { selected = null })
        }
    }
}

@Composable
fun TransactionCard(
    transaction: SubscriptionTransaction,
    onClick: () -> Unit,
    ) {
    val status = statusMeta(transaction.status)

    Surface(
        shape = RoundedCornerShape(22.dp),
        color = appSurface,
        border = BorderStroke(1.dp, appBorder),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.08f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Rounded.CreditCard, contentDescription = null, tint = appPrimary)
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        Text(transaction.packageTitle.ifBlank { "اشتراک" }, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        Text(transaction.planName.ifBlank { "اشتراک ادواری" }, color = appMuted, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                        // The gateway line appears only when gatewayId is non-blank.
                        transaction.gatewayId.takeIf { it.isNotBlank() }?.let {
                            Text("درگاه: $it", color = appMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                    Text(formatMoney(transaction.price), color = appPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Surface(shape = RoundedCornerShape(999.dp), color = status.color.copy(alpha = .14f), border = BorderStroke(1.dp, status.color.copy(alpha = .42f))) {
                        Text(status.label, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = status.color, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                    }
                }
            }
        }
    }
}

@Composable
private fun TransactionDetailsSheet(
    transaction: SubscriptionTransaction,
    onDismiss: () -> Unit,
) {
    val status = statusMeta(transaction.status)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Text("اطلاعات کامل تراکنش", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleLarge)
            Button(onClick = onDismiss, shape = RoundedCornerShape(14.dp)) { Text("بستن") }
        }

        // Zero or negative days show a dash instead of a count.
        DetailRow("مدت اشتراک", if (transaction.days > 0) "${transaction.days} روز" else "—")
        DetailRow("مبلغ", formatMoney(transaction.price))
        DetailRow("وضعیت", status.label)
        DetailRow("درگاه", transaction.gatewayId.ifBlank { "—" })
        DetailRow("کد تراکنش", transaction.transactionCode.ifBlank { "—" })
        // Blank becomes a dash. Offset and 'Z' forms are converted to Asia/Tehran. A plain local
        // date-time, with a space or 'T' separator, is taken as already in that zone. Anything
        // else is shown as received.
        val createdAt = transaction.createdAt.let { raw ->
            if (raw.isBlank()) {
                "—"
            } else {
                val zone = ZoneId.of("Asia/Tehran")
                val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd  ساعت HH:mm", Locale.forLanguageTag("fa"))
                // Accept offset, instant and plain local date-time forms; fall back to the raw text.
                val time = runCatching { OffsetDateTime.parse(raw).atZoneSameInstant(zone).toLocalDateTime() }.getOrNull()
                    ?: runCatching { Instant.parse(raw).atZone(zone).toLocalDateTime() }.getOrNull()
                    ?: runCatching { LocalDateTime.parse(raw.replace(" ", "T")).atZone(zone).toLocalDateTime() }.getOrNull()
                time?.format(formatter) ?: raw
            }
        }
        DetailRow("تاریخ", createdAt)
        // Percentage wins over discount. Blank and "0" count as absent for both. Only the
        // percentage gets a '%' suffix.
        DetailRow("تخفیف", transaction.percentage.takeIf { it.isNotBlank() && it != "0" }?.let { "$it%" } ?: transaction.discount.takeIf { it.isNotBlank() && it != "0" } ?: "—")
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
private fun TransactionsFooter(
    currentPage: Int,
    totalPages: Int,
    canLoadMore: Boolean,
    loadingMore: Boolean,
    error: String?,
    onLoadMore: () -> Unit,
) {
    // Priority order: loading spinner, then the load-more button, then the end marker when there
    // is more than one page, then the error. A single page with no error shows nothing.
    when {
        loadingMore -> {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = appPrimary)
                Spacer(Modifier.size(10.dp))
                Text("در حال دریافت بیشتر...", color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        canLoadMore -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(onClick = onLoadMore, shape = RoundedCornerShape(16.dp)) { Text("نمایش بیشتر") }
                Text("صفحه $currentPage از $totalPages", color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        totalPages > 1 -> {
            Text(
                text = "صفحه $currentPage از $totalPages • پایان",
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // An error reaches the footer only when nothing is loading, no next page is known, and
        // totalPages is at most 1.
        error != null -> {
            Text(
                text = error,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                color = Color(0xFFFCA5A5),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun TransactionsInfoState(title: String, message: String) {
    AppEmptyState(Icons.Rounded.Payments, title, Modifier.fillMaxSize(), message)
}

@Composable
private fun TransactionsLoadingState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = appPrimary)
    }
}

@Composable
private fun TransactionsScaffold(
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val title = "سوابق خرید اشتراک"
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = appBackground,
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) { Icon(Icons.Rounded.ArrowBack, contentDescription = "بازگشت", tint = MaterialTheme.colorScheme.onSurface) }
                Text(text = title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            }
        },
    ) { inner ->
        Box(modifier = Modifier.padding(inner)) {
            content()
        }
    }
}

fun checkNonNegative(value: Long, name: String) {
    // Zero is accepted; only negatives throw.
    if (value < 0L) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}

fun checkRadix(radix: Int) {
    // The accepted range is 2 to 36 inclusive: ten digits plus 26 letters.
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
}

/**
 * Identical references, including two nulls, compare as 0. Null sorts before any non-null value.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // The cast is unchecked. Values of unrelated types surface as a ClassCastException from
    // compareTo.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun create(libraryName: String, version: String): Component<*> {
    return Component.intoSet(AutoValue_LibraryVersion(libraryName, version), AutoValue_LibraryVersion::class.java)
}

/**
 * Returns null when the field length is 0. Otherwise it reads the bundle and then jumps to the end
 * of the field.
 */
fun createBundle(parcel: Parcel, header: Int): Bundle? {
    val size = readSize(parcel, header)
    // Taken after readSize so it points at the payload, not at the extended length int.
    val start = parcel.dataPosition()
    // A zero-length field returns before any payload is read, so the parcel stays where readSize
    // left it.
    if (size == 0) return null
    val bundle = parcel.readBundle()
    // Moves to the declared end no matter how much readBundle consumed, so the next field starts
    // where the writer put it. For example, start 120 and size 36 resume at 156.
    parcel.setDataPosition(start + size)
    return bundle
}

/**
 * Same layout as createBundle. The creator reads the payload, and the declared length decides
 * where reading resumes.
 */
fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val parcelable = creator.createFromParcel(parcel)
    parcel.setDataPosition(start + size)
    return parcelable
}

/**
 * Same layout as createBundle. A zero-length field is null, not an empty string.
 */
fun createString(parcel: Parcel, header: Int): String? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val value = parcel.readString()
    parcel.setDataPosition(start + size)
    return value
}

/**
 * Same layout as createBundle. A zero-length field gives null, not an empty array.
 */
fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val array = parcel.createTypedArray(creator)
    parcel.setDataPosition(start + size)
    return array
}

/**
 * Called after the last field has been read. Reading fewer or more bytes than the header promised
 * both throw.
 */
fun ensureAtEnd(parcel: Parcel, end: Int) {
    if (parcel.dataPosition() != end) {
        throw HttpException("Overread allowed size end=$end", parcel)
    }
}

/**
 * Case-insensitive matching uses two checks. First the upper-case forms are compared. Then the
 * lower-case forms of those upper-case values are compared, which catches pairs whose upper-case
 * forms differ but share a lower-case form.
 */
fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    // Identical chars match, whatever ignoreCase is.
    if (this == other) return true
    if (!ignoreCase) return false
    val thisUpper = Character.toUpperCase(this)
    val otherUpper = Character.toUpperCase(other)
    return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

/**
 * Negative amounts are shown as 0. Grouping follows the default locale's symbols; for example,
 * with ',' grouping, 1250000 becomes "1,250,000 تومان".
 */
private fun formatMoney(amount: Long): String {
    val formatter = DecimalFormat("#,###")
    return "${formatter.format(amount.coerceAtLeast(0))} تومان"
}

/**
 * The version is worked out inside the factory, when the component is built. That is why Context
 * is declared a required dependency.
 */
fun fromContext(libraryName: String, extractor: LibraryVersionComponent.VersionExtractor<Context>): Component<*> {
    return Component.intoSetBuilder(AutoValue_LibraryVersion::class.java)
        .add(Dependency.required(Context::class.java))
        .factory { container -> AutoValue_LibraryVersion(libraryName, extractor.extract(container.get(Context::class.java))) }
        .build()
}

/**
 * Character.isWhitespace excludes the non-breaking spaces U+00A0, U+2007 and U+202F.
 * Character.isSpaceChar includes them, so this accepts both sets.
 */
fun Char.isWhitespace(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/**
 * Builds a pin string: "sha256/" followed by base64 of the SHA-256 of the DER-encoded public key.
 * Only the key is hashed, so a certificate reissued with the same key gives the same pin.
 */
fun pin(certificate: X509Certificate): String {
    return "sha256/" + certificate.publicKey.encoded.toByteString().sha256().base64()
}

/**
 * The field must be exactly 4 bytes. Any non-zero int reads as true, not only 1.
 */
fun readBoolean(parcel: Parcel, header: Int): Boolean {
    ensureFieldSize(parcel, header, 4)
    return parcel.readInt() != 0
}

/**
 * The field must be exactly 4 bytes, enforced before reading.
 */
fun readInt(parcel: Parcel, header: Int): Int {
    ensureFieldSize(parcel, header, 4)
    return parcel.readInt()
}

/**
 * Reads the byte length of one field from its header and leaves the parcel at the first byte of
 * the field's data. Callers must call this before taking dataPosition(), because the extended form
 * consumes one extra int from the parcel.
 */
fun readSize(parcel: Parcel, header: Int): Int {
    // The upper 16 bits hold the size unless they are all set; then the size follows as a separate int.
    if ((header and 0xFFFF.inv()) != -0x10000) {
        // Short form: the length is the upper 16 bits. For example, header 0x00080003 gives 8, and
        // nothing more is read.
        return (header shr 16) and 0xFFFF
    }
    // Extended form: the upper 16 bits are all set, so the length is the next int. Reading it
    // moves the parcel forward 4 bytes.
    return parcel.readInt()
}

/**
 * Skips a field by its declared length alone, so its contents are never parsed.
 */
fun skipUnknownField(parcel: Parcel, header: Int) {
    val size = readSize(parcel, header)
    parcel.setDataPosition(parcel.dataPosition() + size)
}

private fun statusMeta(status: String): TransactionStatusMeta {
    // Trimmed and lower-cased with Locale.ROOT, so " PAID " matches. Any unlisted value, including
    // blank, is shown as pending.
    val normalized = status.trim().lowercase(Locale.ROOT)
    val palette = AppPalettes.current.dark
    return when (normalized) {
        "success", "paid", "ok", "1" -> TransactionStatusMeta("موفق", palette.success)
        "failed", "error", "0" -> TransactionStatusMeta("ناموفق", Color(0xFFFF6B6B))
        else -> TransactionStatusMeta("در انتظار پرداخت", palette.warning)
    }
}

/**
 * On API 29 and above the method is public and called directly. Below that, the same call is tried
 * against the hidden method.
 */
fun suppressLayout(group: ViewGroup, suppress: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        ViewGroupUtils.Api29Impl.suppressLayout(group, suppress)
        return
    }
    // Below API 29 the method is hidden; stop trying once it is known to be missing.
    if (sTryHiddenSuppressLayout) {
        try {
            ViewGroupUtils.Api29Impl.suppressLayout(group, suppress)
        } catch (e: NoSuchMethodError) {
            sTryHiddenSuppressLayout = false
        }
    }
}

/**
 * Reads and checks an object header, then returns the end position that ensureAtEnd later compares
 * against. The parcel is left at the first field.
 */
fun validateObjectHeader(parcel: Parcel): Int {
    val header = parcel.readInt()
    // The length is read before the marker is checked. In the extended form, that extra int is
    // consumed even when the marker check then fails.
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    // Only the low 16 bits are compared against the fixed marker. The upper bits carry the length.
    if ((header and 0xFFFF) != 0x4F45) {
        throw HttpException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
    }
    // For example, start 100 and size 40 give end 140.
    val end = size + start
    // end < start catches an int overflow from a huge or negative extended length. end >
    // dataSize() rejects a length that runs past the parcel.
    if (end < start || end > parcel.dataSize()) {
        throw HttpException("Size read is invalid start=$start end=$end", parcel)
    }
    return end
}

/**
 * The declared length must match exactly. A 4-byte int field with any other length throws, even if
 * the extra bytes could be skipped.
 */
fun ensureFieldSize(parcel: Parcel, header: Int, expectedSize: Int) {
    val size = readSize(parcel, header)
    if (size != expectedSize) {
        val hex = Integer.toHexString(size)
        throw HttpException("Expected size $expectedSize got $size (0x$hex)", parcel)
    }
}
