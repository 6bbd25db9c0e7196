/*
 * Draws one of several small Compose fragments, chosen by the integer classId, and treats the
 * untyped detail as that fragment's data. invoke casts detail inside each branch, so a caller must
 * pair each id with the matching detail type. Ids 0 to 6 select fixed layouts. Any other id treats
 * detail as a (String) -> Unit callback, which gets "search" when the search bar is tapped.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.PlaylistFormState
import com.cydedex.app.feature.search.FakeSearchBar
import com.cydedex.app.feature.search.SearchViewModel
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.AppPrimary
import com.cydedex.app.ui.theme.AppSuccess

/** Content of list items and of the playlist form's submit button, chosen by [classId]. */
class BlogArticleItemContent(private val classId: Int, private val detail: Any) {
    /**
     * Must run inside composition; the scope argument is not read by any branch.
     */
    @Composable
    fun invoke(scope: Any) {
        when (classId) {
        0 -> run {
        detail as BlogPostDetail
        val post = detail.post
        // The image fills the width at a 1.6 width-to-height ratio, cropped to fit; its content
        // description falls back to the post title when imageAlt is empty or only whitespace.
        AsyncImage(
            model = post.imageUrl,
            contentDescription = post.imageAlt.ifBlank { detail.post.title },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f),
            contentScale = ContentScale.Crop,
        )
    }
        1 -> run {
        detail as ArtworkPalette
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            // An empty-list message, centred with 40dp of vertical padding and coloured with the
            // palette's secondary text colour.
            Text(
                text = "آیتمی در این لیست وجود ندارد.",
                color = detail.textSecondary,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
        2 -> run {
        detail as List<MusicFolderItem>
        FolderStatsRow(detail)
        // The 12dp spacer separates the stats row from whatever follows it.
        Spacer(modifier = Modifier.size(12.dp))
    }
        3 -> run {
        detail as MyPlaylistsViewModel
        // The tap only forwards to the view model's openCreateForm; this fragment reads no
        // view-model state.
        CreatePlaylistButton(
            onClick = { detail.openCreateForm() },
        )
    }
        4 -> run {
        detail as PlaylistFormState
        // While isSubmitting is true, a 20dp white spinner takes the place of the label; otherwise
        // the label text depends on isEdit, with one text for editing and another for creating.
        if (detail.isSubmitting) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = if (detail.isEdit) "ذخیره تغییرات" else "ایجاد پلی\u200cلیست",
        )
    }
    }
        5 -> run {
        detail as ArrayList<HitRaw>
        // The label uses AppSuccess, and the badge uses the same colour at 0.14 alpha as its
        // background tint.
        ProfileSection(
            label = "بیشتر",
            records = detail,
            labelColor = AppSuccess,
            badgeColor = AppSuccess.copy(alpha = 0.14f),
        )
    }
        6 -> run {
        detail as SearchViewModel
        // SpaceBetween puts the title at the start edge and the clear-history action at the end
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
        Text(
            text = "جستجوهای اخیر",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Tapping this text calls clearHistory on the view model.
        Text(
            text = "پاک کردن تاریخچه",
            color = AppPrimary,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.clickable { detail.clearHistory() },
        )
    }
    }
        else -> run {
        // This branch handles every id outside 0 to 6.
        detail as (String) -> Unit
        FakeSearchBar(
            onClick = { detail("search") },
        )
    }
        }
    }
}
