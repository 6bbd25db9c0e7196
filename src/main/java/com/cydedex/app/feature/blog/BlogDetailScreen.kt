/*
 * Hosts one post. It collects BlogDetailViewModel state, shows the article, a loading block or an
 * error, and places BlogDetailHeader either above the list or floating over a hero image. Scroll
 * progress drives the header background and the status bar icon colour. The reported bottom edges
 * of the header and the title decide when the title appears in the header. A link tap only stores
 * the URL, and the dialog opens it.
 */
package com.cydedex.app.feature.blog

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.components.openExternalLink
import com.cydedex.app.ui.theme.appBackground

/**
 * The post of the "blog/{postId}" route. A tapped link is confirmed with [LeavingAppDialog] before
 * it opens in the browser; a tag goes to [onOpenTag] and a related post to [onOpenPost].
 */
@Composable
fun BlogDetailScreen(
    onBack: () -> Unit,
    onOpenPost: (Long) -> Unit,
    onOpenTag: (BlogTerm) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BlogDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // The link waiting for the user's answer in LeavingAppDialog; null means no dialog is shown.
    var pendingUrl by remember { mutableStateOf<String?>(null) }
    var headerBottom by remember { mutableFloatStateOf(0f) }
    // Starts at Float.MAX_VALUE, so the header title stays hidden until the article title has been
    // laid out and reported.
    var titleBottom by remember { mutableFloatStateOf(Float.MAX_VALUE) }
    // The header fades in over the first 140px of scrolling.
    val headerProgress by remember(listState) { derivedStateOf { BlogScrollProgress(listState, 2).invoke() } }

    val detail = state.detail
    val hasHero = detail != null && detail.post.imageUrl.isNotBlank()
    // Over the hero image the status bar icons are light; they are put back when the header turns
    // solid and when the screen leaves.
    val overHero = hasHero && headerProgress < 1f
    val view = LocalView.current
    // Keyed on overHero, so each flip disposes the previous effect and starts a new one that reads
    // the current icon setting before changing it.
    DisposableEffect(view, overHero) {
        val controller = WindowInsetsControllerCompat((view.context as Activity).window, view)
        val wasLightStatusBars = controller.isAppearanceLightStatusBars
        if (overHero) controller.isAppearanceLightStatusBars = false
        BlogStatusBarRestore(controller, wasLightStatusBars)
    }

    // The title is shown once its visible bottom edge is at or above the header's. With the header
    // ending at 200px, a title edge at 180px shows it and one at 220px does not.
    val header = @Composable {
        BlogDetailHeader(
            title = detail?.post?.title.orEmpty(),
            showTitle = detail != null && titleBottom <= headerBottom,
            backgroundAlpha = if (hasHero) headerProgress else 1f,
            onBack = onBack,
            onMeasured = { headerBottom = it },
        )
    }
    Box(modifier = modifier.fillMaxSize().background(appBackground)) {
        // Over a hero image the header floats on the article; otherwise the article starts below it.
        Column(modifier = Modifier.fillMaxSize()) {
            if (!hasHero) header()
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                val error = state.error
                when {
                    // Detail is checked first, so a failed refresh after a successful load keeps
                    // showing the article rather than the error block.
                    detail != null -> BlogArticle(
                        detail = detail,
                        listState = listState,
                        onOpenTag = onOpenTag,
                        onLinkClick = { pendingUrl = it },
                        onTitlePositioned = { titleBottom = it },
                        onOpenPost = onOpenPost,
                    )
                    state.isLoading -> LoadingBlock(Modifier.fillMaxSize())
                    error != null -> ErrorBlock(error, Modifier.fillMaxSize(), { viewModel.refresh() })
                }
            }
        }
        // Composed last in the Box, so it draws over the article.
        if (hasHero) header()
    }

    // pendingUrl is cleared on both answers, which closes the dialog. On confirm it is cleared
    // before the link opens.
    pendingUrl?.let { url ->
        LeavingAppDialog(
            url = url,
            onConfirm = {
                pendingUrl = null
                context.openExternalLink(url)
            },
            onDismiss = { pendingUrl = null },
        )
    }
}
