/*
 * Keeps fixed composable pieces as vals on one object: an empty-state item, plain text labels and
 * a delete-outline icon. Each lambda is built once when the object initializes and is reused by
 * every reader. lambda_1 is typed for LazyItemScope, so it fits as the content of a lazy list
 * item. The RowScope labels fit Row-based slots such as Material3 button content, and no member
 * reads another.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal object ComposableSingletonsDownloadedFoldersScreenKt {
  /**
   * Only supplies arguments: a folder icon, escaped title and subtitle strings, and 48.dp of top
   * padding. How they are laid out is decided by DownloadsEmptyState.
   */
  public val lambda_1: @Composable LazyItemScope.() -> Unit = {
    DownloadsEmptyState(
      icon = Icons.Default.Folder,
      title = "\u0647\u0646\u0648\u0632 \u0686\u06cc\u0632\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f",
      subtitle = "\u0622\u0647\u0646\u06af\u200c\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u062f\u0627\u0646\u0644\u0648\u062f \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f\u060c \u062f\u0631 \u067e\u0648\u0634\u0647\u200c\u0647\u0627 \u0647\u0645\u06cc\u0646\u200c\u062c\u0627 \u0645\u06cc\u200c\u0622\u06cc\u0646\u062f.",
      modifier = Modifier.padding(
        top = 48.dp,
      ),
    )
  }

  public val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = "\u062d\u0630\u0641")
  }

  /**
   * lambda_3 and lambda_8 hold the same escaped string as separate values, so changing one label
   * leaves the other as it was.
   */
  public val lambda_3: @Composable RowScope.() -> Unit = {
    Text(text = "\u0627\u0646\u0635\u0631\u0627\u0641")
  }

  public val lambda_4: @Composable () -> Unit = {
    Text(text = "\u062d\u0630\u0641 \u067e\u0648\u0634\u0647")
  }

  public val lambda_5: @Composable () -> Unit = {
    Text(text = "\u0627\u06af\u0631 \u0627\u06cc\u0646 \u067e\u0648\u0634\u0647 \u0641\u0627\u06cc\u0644 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f\u060c \u0622\u0647\u0646\u06af\u200c\u0647\u0627 \u0628\u0647 \u067e\u0648\u0634\u0647 \u067e\u06cc\u0634\u200c\u0641\u0631\u0636 \u0645\u0646\u062a\u0642\u0644 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f.")
  }

  /**
   * The tint is a literal ARGB Color, not a theme value, so it stays the same under any colour
   * scheme.
   */
  public val lambda_6: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.DeleteOutline, contentDescription = "\u062d\u0630\u0641 \u067e\u0648\u0634\u0647", tint = Color(0xFFFF6B6B))
  }

  public val lambda_7: @Composable RowScope.() -> Unit = {
    Text(text = "\u0633\u0627\u062e\u062a")
  }

  public val lambda_8: @Composable RowScope.() -> Unit = {
    Text(text = "\u0627\u0646\u0635\u0631\u0627\u0641")
  }

  public val lambda_9: @Composable () -> Unit = {
    Text(text = "\u0633\u0627\u062e\u062a \u067e\u0648\u0634\u0647 \u062c\u062f\u06cc\u062f")
  }

  public val lambda_10: @Composable () -> Unit = {
    Text(text = "\u0646\u0627\u0645 \u067e\u0648\u0634\u0647")
  }
}
