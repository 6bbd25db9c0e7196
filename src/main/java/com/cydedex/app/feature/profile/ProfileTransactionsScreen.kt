/*
 * Shows the user's subscription purchase history: a scaffold with a back button, a paged list of
 * transaction cards ending in a footer, and a bottom sheet with one transaction's details. Paging
 * lives in the view model; the screen reads items, page numbers and flags from uiState and calls
 * loadNextPage when the list nears its end or when the footer button is pressed. Tapping a card
 * stores it in selected, which opens the sheet, and closing the sheet clears it. statusMeta and
 * formatMoney give the card and the sheet the same status label, colour and amount text.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.ui.theme.AppPalettes
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps one piece of local state, the selected transaction, plus the scroll-driven paging trigger;
 * all other data comes from uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileTransactionsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SubscriptionTransactionsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Holds the transaction object, not its id, so an open sheet keeps showing it even if a
    // refresh replaces the list.
    var selected by remember { mutableStateOf<SubscriptionTransaction?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // totalItemsCount includes the footer item. For example, with 20 transactions the total is 21
    // and the load fires once index 18 is visible. There is no hasNextPage or isLoadingMore check
    // here.
    LaunchedEffect(listState, state.items.size, state.hasNextPage, state.isLoadingMore) {
        // The keys restart this effect when the item count or either paging flag changes, so the
        // last visible index is checked again without a scroll; within one run
        // distinctUntilChanged drops repeated indexes. With no items laid out, the fallback -1
        // passes the check whenever the total is 2 or less.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .distinctUntilChanged()
            .collectLatest { lastIndex ->
                val total = listState.layoutInfo.totalItemsCount
                if (lastIndex >= total - 3) {
                    viewModel.loadNextPage()
                }
            }
    }

    TransactionsScaffold(
        onBack = onBack,
        onRefresh = viewModel::refresh,
        modifier = modifier,
    ) {
        val transactions = state.items
        // Local copy so that error smart-casts to String in the branch that passes it as the
        // message.
        val error = state.error
        when {
            // The full-screen spinner and the error view appear only while the list is empty. A
            // refresh or failure with items present keeps the list on screen.
            state.isLoading && transactions.isEmpty() -> TransactionsLoadingState()
            error != null && transactions.isEmpty() -> TransactionsInfoState(title = "تراکنشی دریافت نشد", message = error)
            // Reached only when not loading and without an error, so an empty successful result
            // shows this message.
            transactions.isEmpty() -> TransactionsInfoState(title = "تراکنشی ثبت نشده", message = "پس از پرداخت درگاه، تراکنش‌ها اینجا قابل مشاهده می‌شوند.")
            else -> LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keyed by id, so rows keep their identity as pages are appended; two transactions
                // with the same id make LazyColumn throw. Each card's click captures its own
                // transaction.
                items(transactions, key = { it.id }) { transaction -> TransactionCard(transaction = transaction, onClick = { selected = transaction }) }
                // The footer gets the same error, and shows it only when none of its earlier cases
                // apply.
                item {
                    TransactionsFooter(
                        currentPage = state.currentPage,
                        totalPages = state.totalPages,
                        canLoadMore = state.hasNextPage,
                        loadingMore = state.isLoadingMore,
                        error = error,
                        onLoadMore = viewModel::loadNextPage,
                    )
                }
            }
        }
    }

    // The sheet exists only while selected is non-null; dismissal and the sheet's close button
    // both set it back to null.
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

/**
 * One clickable row: icon, fixed labels and an optional gateway line on the leading side, amount
 * and status pill on the trailing side. clickable comes after fillMaxWidth and before padding, so
 * the whole padded width takes taps.
 */
@Composable
fun TransactionCard(
    transaction: SubscriptionTransaction,
    onClick: () -> Unit,
    ) {
    // The same mapping the details sheet uses, so the card and the sheet agree on label and
    // colour.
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
                        // Null contentDescription, so screen readers skip the icon.
                        Icon(Icons.Rounded.CreditCard, contentDescription = null, tint = appPrimary)
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        // SubscriptionTransaction carries no package title or plan name, so their fallback labels show.
                        Text("اشتراک", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        Text("اشتراک ادواری", color = appMuted, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                        // The gateway line appears only when gatewayId is non-blank.
                        transaction.gatewayId.takeIf { it.isNotBlank() }?.let {
                            Text("درگاه: $it", color = appMuted, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
                    // Uses the one-argument formatMoney below, which always appends a fixed
                    // currency, unlike the two-argument formatMoney in
                    // ProfileSubscriptionScreen.kt, which takes the currency as a parameter.
                    Text(formatMoney(transaction.price), color = appPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // 999 dp corners are larger than half of any height this text takes, so the
                    // pill gets fully round ends; the fill and border use the status colour at 14%
                    // and 42% alpha.
                    Surface(shape = RoundedCornerShape(999.dp), color = status.color.copy(alpha = .14f), border = BorderStroke(1.dp, status.color.copy(alpha = .42f))) {
                        Text(status.label, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = status.color, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                    }
                }
            }
        }
    }
}

/**
 * Lays out the transaction as label and value rows; every missing field becomes a dash, so its row
 * still appears.
 */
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
            // Calls the caller's onDismiss, which the screen wires to clear selected.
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
                // Pattern letters are only A to Z and a to z, so the Persian word and the double
                // space are printed as written. The formatter keeps the standard decimal style, so
                // the digits stay ASCII, and the ISO calendar is used.
                val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd  ساعت HH:mm", Locale.forLanguageTag("fa"))
                // Accept offset, instant and plain local date-time forms; fall back to the raw text.
                val time = runCatching { OffsetDateTime.parse(raw).atZoneSameInstant(zone).toLocalDateTime() }.getOrNull()
                    ?: runCatching { Instant.parse(raw).atZone(zone).toLocalDateTime() }.getOrNull()
                    ?: runCatching { LocalDateTime.parse(raw.replace(" ", "T")).atZone(zone).toLocalDateTime() }.getOrNull()
                // time is null only when all three parses failed, and then the raw text is shown.
                time?.format(formatter) ?: raw
            }
        }
        DetailRow("تاریخ", createdAt)
        // Percentage wins over discount. Blank and "0" count as absent for both. Only the
        // percentage gets a '%' suffix.
        DetailRow("تخفیف", transaction.percentage.takeIf { it.isNotBlank() && it != "0" }?.let { "$it%" } ?: transaction.discount.takeIf { it.isNotBlank() && it != "0" } ?: "—")
        // Adds space under the last row, on top of the column's 10 dp bottom padding.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Keeps no state: it shows the paging flags it is given and only ever calls onLoadMore. The when
 * picks one case, so at most one line or control appears.
 */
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
        // For example, currentPage 2, totalPages 5 and canLoadMore true show the button with a
        // page 2 of 5 line.
        canLoadMore -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Calls the same loadNextPage as the scroll trigger, so either path can request
                // the next page.
                Button(onClick = onLoadMore, shape = RoundedCornerShape(16.dp)) { Text("نمایش بیشتر") }
                Text("صفحه $currentPage از $totalPages", color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }
        // For example, with both flags false, currentPage 3 and totalPages 3 give the end line;
        // totalPages 1 falls through to the error case.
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

/**
 * Used for both the empty and the error views, so both fill the screen under the same payments
 * icon.
 */
@Composable
private fun TransactionsInfoState(title: String, message: String) {
    AppEmptyState(Icons.Rounded.Payments, title, Modifier.fillMaxSize(), message)
}

/**
 * Centres the default-size spinner in all the space the scaffold body gives it.
 */
@Composable
private fun TransactionsLoadingState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = appPrimary)
    }
}

/**
 * A Scaffold whose top bar holds the back button and the title; the inner padding goes on a Box
 * around content, so the body starts below the bar.
 */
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

/**
 * The 0.9 to 1.1 weights split a row about 45% label to 55% value.
 */
@Composable private fun DetailRow(title: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        Text(title, color = appMuted, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(.9f))
        // Top alignment keeps the label level with the first line of a long value when the value
        // wraps; the value is end-aligned.
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.End, modifier = Modifier.weight(1.1f))
    }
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
 * Maps the free-text status to a label and colour, always taken from the dark palette. For
 * example, "1" gives the success label and "0" the failed one, while "2" or "pending" fall to the
 * pending label.
 */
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
