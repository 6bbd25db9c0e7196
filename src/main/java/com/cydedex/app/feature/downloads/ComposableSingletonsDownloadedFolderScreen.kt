/*
 * Keeps fixed pieces of composable UI (plain text labels, two tinted icons and a pill-shaped
 * handle) as vals on one object. Each lambda is built once when the object initializes, and every
 * reader shares that instance. The RowScope-typed labels fit slots whose content runs inside a
 * Row, such as Material3 button content. The others fit plain composable slots, and only lambda_8
 * reads another member.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary

@Suppress("FunctionName")
internal object ComposableSingletonsDownloadedFolderScreenKt {
  /**
   * Same escaped string as lambda_2 of ComposableSingletonsDownloadedFoldersScreenKt, but a
   * separate value, so editing one leaves the other unchanged.
   */
  public val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = "\u062d\u0630\u0641")
  }

  public val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = "\u0627\u0646\u0635\u0631\u0627\u0641")
  }

  public val lambda_3: @Composable () -> Unit = {
    Text(text = "\u062d\u0630\u0641 \u0641\u0627\u06cc\u0644")
  }

  public val lambda_4: @Composable () -> Unit = {
    Text(text = "\u0641\u0627\u06cc\u0644 \u0627\u0632 \u062d\u0627\u0641\u0638\u0647 \u06af\u0648\u0634\u06cc \u0648 \u0641\u0647\u0631\u0633\u062a \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627 \u062d\u0630\u0641 \u0645\u06cc\u200c\u0634\u0648\u062f.")
  }

  /**
   * Tinted with appPrimary and given a content description, so accessibility services announce it.
   */
  public val lambda_5: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Download, contentDescription = "\u062f\u0627\u0646\u0644\u0648\u062f \u062f\u0648\u0628\u0627\u0631\u0647", tint = appPrimary)
  }

  public val lambda_6: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreHoriz, contentDescription = "\u06af\u0632\u06cc\u0646\u0647\u200c\u0647\u0627", tint = appMuted)
  }

  /**
   * Empty body, so lambda_8's Surface draws only its appBorder fill. Its 999.dp corner radius
   * exceeds half of the 4.dp height, so the rounded shape clamps it to 2.dp and the 36.dp by 4.dp
   * bar becomes a pill.
   */
  public val lambda_7: @Composable () -> Unit = {
  }

  // Drag handle of the bottom sheet
  public val lambda_8: @Composable () -> Unit = {
    Surface(
      modifier = Modifier.padding(
        top = 10.dp,
      ).size(
        width = 36.dp,
        height = 4.dp,
      ),
      shape = RoundedCornerShape(999.dp),
      color = appBorder,
      content = ComposableSingletonsDownloadedFolderScreenKt.lambda_7,
    )
  }

  /**
   * Renders nothing when invoked; it has the same empty shape as lambda_7 but is a separate
   * instance.
   */
  public val lambda_9: @Composable () -> Unit = {
  }

  public val lambda_10: @Composable RowScope.() -> Unit = {
    Text(text = "\u0628\u0633\u062a\u0646")
  }

  public val lambda_11: @Composable () -> Unit = {
    Text(text = "\u0627\u0646\u062a\u0642\u0627\u0644 \u0628\u0647 \u067e\u0648\u0634\u0647")
  }
}
