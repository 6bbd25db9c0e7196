/*
 * Holds fixed icon and text content for the video player screen's controls, built once when the
 * object loads and then reused instead of being rebuilt on each recomposition. Each field wraps a
 * block through one of two helpers that differ only in receiver: content for plain slots and
 * rowContent for RowScope slots such as button labels. Every icon is tinted white; text labels use
 * either white at 80% alpha or BrandPrimary. The blocks read no outside state, which is what
 * allows them to be shared.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.PictureInPictureAlt
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.BrandPrimary

/**
 * Shared, non-capturing composable lambdas used by the video player screen.
 * Each one is created once, keyed by its fixed group key.
 */
internal object `ComposableSingletons$VideoPlayerScreenKt` {

  /**
   * Passes tracked = false to composableLambdaInstance because the block captures nothing, so
   * there is nothing to track. The integer key identifies the lambda's composition group and must
   * stay unique across these fields.
   */
  private fun content(key: Int, block: @Composable () -> Unit): ComposableLambda =
      composableLambdaInstance(key, false, block)

  /**
   * Same as content, but the block runs with a RowScope receiver, so it can be passed where a
   * Row-scoped slot is expected.
   */
  private fun rowContent(key: Int, block: @Composable RowScope.() -> Unit): ComposableLambda =
      composableLambdaInstance(key, false, block)

  @JvmField
  val lambda_1: ComposableLambda = content(38231765) {
    Icon(imageVector = Icons.Rounded.LockOpen, contentDescription = "باز کردن قفل", tint = Color.White)
  }

  @JvmField
  val lambda_2: ComposableLambda = content(1513470629) {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBackIos, contentDescription = "بازگشت", tint = Color.White)
  }

  @JvmField
  val lambda_3: ComposableLambda = content(686513885) {
    Icon(imageVector = Icons.Rounded.Share, contentDescription = "اشتراک‌گذاری", tint = Color.White)
  }

  @JvmField
  val lambda_4: ComposableLambda = content(99122142) {
    Icon(imageVector = Icons.Rounded.MoreVert, contentDescription = "بیشتر", tint = Color.White)
  }

  @JvmField
  val lambda_5: ComposableLambda = content(-829834203) {
    // The two seek icons are fixed at 32.dp, while the other icons here keep Icon's default size.
    Icon(imageVector = Icons.Rounded.Replay10, contentDescription = "۱۰ ثانیه عقب", modifier = Modifier.size(32.dp), tint = Color.White)
  }

  @JvmField
  val lambda_6: ComposableLambda = content(541753500) {
    Icon(imageVector = Icons.Rounded.Forward10, contentDescription = "۱۰ ثانیه جلو", modifier = Modifier.size(32.dp), tint = Color.White)
  }

  @JvmField
  val lambda_7: ComposableLambda = content(-1711045988) {
    Icon(imageVector = Icons.Rounded.Lock, contentDescription = "قفل کنترل‌ها", tint = Color.White)
  }

  @JvmField
  val lambda_8: ComposableLambda = content(-1603266185) {
    Icon(imageVector = Icons.Rounded.PictureInPictureAlt, contentDescription = "تصویر در تصویر", tint = Color.White)
  }

  /**
   * lambda_9 and lambda_12 draw the same text with the same color but carry different keys, so
   * they remain separate instances.
   */
  @JvmField
  val lambda_9: ComposableLambda = rowContent(1365042087) {
    Text(text = "بازگشت", color = Color.White.copy(alpha = 0.8f))
  }

  @JvmField
  val lambda_10: ComposableLambda = content(756374820) {
    Icon(imageVector = Icons.Rounded.Replay, contentDescription = "پخش دوباره", tint = Color.White)
  }

  @JvmField
  val lambda_11: ComposableLambda = rowContent(-1717327713) {
    // Unlike the other labels, this one also sets labelMedium typography from the current
    // MaterialTheme, which is resolved when the block composes.
    Text(text = "از ابتدا", color = BrandPrimary, style = MaterialTheme.typography.labelMedium)
  }

  @JvmField
  val lambda_12: ComposableLambda = rowContent(1155806702) {
    Text(text = "بازگشت", color = Color.White.copy(alpha = 0.8f))
  }

  @JvmField
  val lambda_13: ComposableLambda = content(328457259) {
    Icon(imageVector = Icons.Rounded.PlayArrow, contentDescription = "تلاش دوباره", tint = Color.White)
  }

  @JvmField
  val lambda_14: ComposableLambda = rowContent(1948941865) {
    Text(text = "بازگشت", color = BrandPrimary)
  }
}
