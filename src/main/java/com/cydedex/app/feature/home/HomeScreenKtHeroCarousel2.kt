/*
 * Draws content for one of three screens, picked by classId: 0 draws a single hero carousel page,
 * 1 shows the downloaded-folder screen wired to the player, and any other value shows the profile
 * notifications screen. The three untyped constructor fields hold different objects in each branch
 * and are cast where they are used. Branch 0 reads the page index from the second argument and the
 * pager state to compute how far the page is from the current position. That distance drives the
 * card transforms, the image fade and whether the slow zoom runs.
 */
package com.cydedex.app.feature.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.downloads.DownloadedFolderScreen
import com.cydedex.app.ui.theme.AppBackground
import kotlin.math.abs

/**
 * The meaning of each field depends on classId. In branch 0 they are the content list, a
 * PagerState and a click callback. In branch 1 they are a back callback, a PlayerController and a
 * NavHostController. Otherwise they are a back callback, a Set searched for a route string, and a
 * SnackbarHostState.
 */
class HomeScreenKtHeroCarousel2(
    val items: Any?,
    val pagerState: Any?,
    val onContentClick: Any?,
    val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Only p2 is read, and only in branch 0; p1, p3 and p4 are ignored in every branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (classId) {
            0 -> {
                // This is the raw pager page, which can be larger than the list, so it is folded
                // into range before indexing.
                val pageIndex = p2 as Int
        val content = items as List<*>
        // The double modulo maps any index, negatives included, into 0 until size. With 5 items,
        // page 12 gives ((12 % 5) + 5) % 5 = 2, and page -3 gives (-3 + 5) % 5 = 2.
        val safePage = ((pageIndex % content.size) + content.size) % content.size
        val item = content[safePage] as ContentSummary
        val pageState = pagerState as PagerState
        // Distance of this page from the current scroll position, in pages.
        val rawPageOffset = (pageState.currentPage - pageIndex).toFloat() + pageState.currentPageOffsetFraction
        // With currentPage 4, a fraction of 0.3 and pageIndex 5, the raw offset is -1 + 0.3 =
        // -0.7, so pageOffset is 0.7; the sign is dropped so pages on either side are treated
        // alike.
        val pageOffset = abs(rawPageOffset)
        // This compares only with currentPage, so the zoom goes to whichever page the pager
        // reports as current, even mid-swipe.
        val isSettled = pageIndex == pageState.currentPage
        // Every composed page creates its own transition, but its value is applied only when
        // isSettled is true.
        val infinite = rememberInfiniteTransition(label = "heroKenBurns")
        // The scale moves linearly from 1 to 1.10 over 9 seconds and then back, so one full
        // zoom-in-and-out cycle takes 18 seconds.
        val kenBurns by infinite.animateFloat(
            initialValue = 1f,
            targetValue = 1.10f,
            animationSpec = infiniteRepeatable(
                animation = tween(9_000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "heroKenBurnsScale",
        )

        // The surface is transparent and only clips to 18dp corners. Its graphics layer gets the
        // page distance, and a click passes the wrapped item together with the whole content list.
        Surface(
            modifier = Modifier
                .graphicsLayer { pageSurfaceTransforms(pageOffset) }
                .fillMaxWidth()
                .clickable { (onContentClick as (ContentSummary, List<*>) -> Unit)(item, content) },
            shape = RoundedCornerShape(18.dp),
            color = Color.Transparent,
        ) {
            // Children draw in order, each over the last: accent tint, image, gradient, then the
            // text column.
            Box {
                // The tint fills the card, so the accent colour shows wherever the image has not
                // drawn.
                Box(
                    modifier = Modifier.matchParentSize().background(item.accentColor().copy(alpha = 0.26f)),
                )
                AsyncImage(
                    model = item.thumbnailUrl,
                    contentDescription = item.title,
                    modifier = Modifier
                        .matchParentSize()
                        .graphicsLayer {
                            scaleX = if (isSettled) kenBurns else 1f
                            scaleY = if (isSettled) kenBurns else 1f
                            // The image fades with distance: an offset of 0 gives alpha 1, 0.5
                            // gives lerp(0.35, 1, 0.5) = 0.675, and 1 or more is clamped to 0.35.
                            alpha = lerp(0.35f, 1f, (1f - pageOffset).coerceIn(0f, 1f))
                        }
                        .background(Color.Black.copy(alpha = 0.22f)),
                    contentScale = ContentScale.Crop,
                )
                // The gradient runs from transparent at the top to solid accent at the bottom,
                // behind the text column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black.copy(alpha = 0.25f),
                                    item.accentColor().copy(alpha = 0.94f),
                                    item.accentColor(),
                                ),
                            ),
                        ),
                )
                // Bottom arrangement in a full-size column puts the chip and the info row at the
                // lower edge of the card.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // The chip gets the item and its relative time string from timeAgo.
                    LiveGlassmorphicChip(item = item, date = item.timeAgo())
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A fixed 36dp white circle shows the country code in the item's accent
                        // colour at 10sp.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .background(Color.White, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = item.countryCode,
                                style = MaterialTheme.typography.labelLarge.copy(
                                    fontWeight = FontWeight.Black,
                                    fontSize = 10.sp,
                                ),
                                color = item.accentColor(),
                                textAlign = TextAlign.Center,
                            )
                        }
                        Spacer(Modifier.width(10.dp))
                        // weight(1f) gives the two labels all width left after the badge and pill,
                        // and each is cut to one line with an ellipsis.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = item.channelName,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    fontWeight = FontWeight.Medium,
                                    letterSpacing = 0.6.sp,
                                ),
                                color = Color.White.copy(alpha = 0.78f),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            Text(
                                text = item.countryLabel,
                                style = MaterialTheme.typography.labelSmall,
                                color = Color.White.copy(alpha = 0.6f),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        // A fixed label in a pill; RoundedCornerShape(50) is a percentage, so the
                        // ends are fully round.
                        Text(
                            text = "إطلالة",
                            style = MaterialTheme.typography.labelLarge.copy(
                                fontWeight = FontWeight.Bold,
                                fontSize = 11.sp,
                            ),
                            color = item.accentColor(),
                            modifier = Modifier
                                .background(Color.White.copy(alpha = 0.94f), RoundedCornerShape(50))
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                        )
                    }
                }
            }
        }
            }
            1 -> {
                // In this branch pagerState holds the player and onContentClick holds the
                // navigation controller.
                val playerController = pagerState as PlayerController
                val navController = onContentClick as NavHostController

        Box(modifier = Modifier.fillMaxSize().background(AppBackground)) {
            DownloadedFolderScreen(
                onBack = items as () -> Unit,
                onPlayTrack = { queue, startIndex, title -> playerController.playQueue(queue, startIndex, title) },
                onOpenPlayer = { track -> playerController.openPlayer(track, navController) },
            )
        }
            }
            else -> {
        Box(modifier = Modifier.fillMaxSize().background(AppBackground)) {
            ProfileNotificationsScreen(
                onBack = items as () -> Unit,
                notificationsRequireLogin = "profile/notifications" !in (pagerState as Set<*>),
                snackbarHostState = onContentClick as SnackbarHostState,
            )
        }
            }
        }
    }
}
