/*
 * Renders the body of a quick-action sheet for one ContentSummary: a header with artwork, a title
 * and a subtitle line, then a divider, a play row and a share row. The host calls invoke from
 * inside its column content. Both rows fire a haptic tap, do their action and then call onDismiss,
 * so the sheet closes after either choice.
 */
package com.cydedex.app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.feature.collection.shareContentLink
import com.cydedex.app.ui.theme.appBorder

class ContentQuickSheetContent(
    private val haptics: AppHaptics,
    private val onPlay: () -> Unit,
    private val onDismiss: () -> Unit,
    private val contentColor: Color,
    private val context: Context,
    private val item: ContentSummary,
    private val mutedColor: Color
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // navigationBarsPadding keeps the rows above the system navigation bar, and the 6dp
        // spacing adds to the explicit spacers below.
        Column(modifier =
  Modifier.fillMaxWidth().navigationBarsPadding()
        .padding(horizontal = 18.dp,
  vertical = 14.dp),
  verticalArrangement = Arrangement.spacedBy(6.dp),
  horizontalAlignment = Alignment.Start) {
           Row(modifier = Modifier.fillMaxWidth(),
  verticalAlignment = Alignment.CenterVertically) {
              Box(modifier =
  Modifier.size(54.dp).clip(RoundedCornerShape(14.dp)),
  contentAlignment = Alignment.TopStart) {
                   // The playlist cover comes first, and a blank cover falls back to the item's
                   // own image URL. Radius 14 matches the clip on the enclosing box.
                   Artwork(url = item.playlistCoverImage.ifBlank
  { item.imageUrl }, modifier = Modifier.fillMaxSize(), cornerRadius =
  14)
    }
              Spacer(modifier = Modifier.size(12.dp))
              // weight(1f) gives the text column all the width left after the 54dp artwork and the
              // 12dp spacer, so a long title is ellipsized instead of pushing the row wider.
              Column(modifier = Modifier.weight(1f),
  verticalArrangement = Arrangement.Top, horizontalAlignment =
  Alignment.Start) {
                 Text(text = item.title,
  color = contentColor, style = MaterialTheme.typography.titleLarge,
  fontWeight = FontWeight.SemiBold, maxLines = 1,
  overflow = TextOverflow.Ellipsis)
                 // A blank subtitle falls back to the owner name. The share row uses the same
                 // fallback, so the shared text matches what is shown.
                 Text(text = item.subtitle.ifBlank
  { item.ownerName }, color = mutedColor, style =
  MaterialTheme.typography.bodyMedium, maxLines = 1,
  overflow = TextOverflow.Ellipsis)
    }
  }
           Spacer(modifier = Modifier.height(8.dp))
           HorizontalDivider(color = appBorder.copy(alpha = 0.26f))
           Spacer(modifier = Modifier.height(4.dp))
           // The play row uses ContentQuickSheetOptionLambda, which runs the haptic tap, then
           // play, then dismiss.
           SheetOptionRow(title = "پخش", leadingIcon = Icons.Rounded.PlayArrow,
  onClick = ContentQuickSheetOptionLambda(haptics = haptics, onPlay =
  onPlay, onDismiss = onDismiss), contentColor = contentColor)
           // Passes the title, the displayed subtitle, the id and the row label to
           // shareContentLink. The sheet is dismissed only after that call returns.
           SheetOptionRow(title = "اشتراک\u200cگذاری", leadingIcon =
  Icons.Rounded.Share, onClick =
  {
      haptics.tap()
      shareContentLink(context, item.title, item.subtitle.ifBlank { item.ownerName }, item.id, "اشتراک\u200cگذاری")
      onDismiss()
  },
  contentColor = contentColor)
           Spacer(modifier = Modifier.height(8.dp))
  }
    }
}
