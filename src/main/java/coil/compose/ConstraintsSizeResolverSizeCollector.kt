/*
 * Wraps a flow collector so that each value is cast and transformed according to classId before it
 * reaches the wrapped collector. One class serves several unrelated streams. Layout constraints
 * and geometry sizes become image sizes, DataStore states are unwrapped, entity lists become
 * models, download lists are filtered, counted or keyed, and numbers are clamped. Some branches
 * drop a value instead of forwarding it.
 */
package coil.compose

import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import coil.size.Dimension
import coil.size.Size
import com.cydedex.app.core.database.DownloadedTrackEntity
import com.cydedex.app.core.database.RecentlyPlayedEntity
import com.cydedex.app.core.downloader.toModel
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.recentlyplayed.toModel
import com.cydedex.app.feature.downloads.ActiveStatuses
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

// Shared mapping collector: classId selects which transformation is applied before forwarding to collector.
class ConstraintsSizeResolverSizeCollector(val collector: FlowCollector<Any?>, val classId: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (classId) {
      0 -> {
        collector.emit((value as Constraints).run {
          run {
            // Zero constraints produce null, and the `?: return` below then ends emit without
            // forwarding anything.
            if (isZero) {
              return@run null
            }

            // A bounded axis takes its max value and an unbounded one becomes Undefined, so
            // maxWidth 300 with unbounded height gives Size(Pixels(300), Undefined).
            val minWidth = if (hasBoundedWidth) {
              Dimension.Pixels(maxWidth)
            } else {
              Dimension.Undefined
            }
            val minHeight = if (hasBoundedHeight) {
              Dimension.Pixels(maxHeight)
            } else {
              Dimension.Undefined
            }
            Size(minWidth, minHeight)
          }
        } ?: return)
      }
      1 -> {
        val state = value as State<*>
        // A ReadException rethrows its stored error, Data forwards its value, and Final or
        // UnInitialized states throw IllegalStateException.
        collector.emit(
          when (state) {
            is ReadException<*> -> throw state.readException
            is Data<*> -> state.value
            is Final<*>, is UnInitialized -> throw IllegalStateException(
              "This is a bug in DataStore. Please file a bug at: " +
                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
          }
        )
      }
      2 -> {
        collector.emit((value as androidx.compose.ui.geometry.Size).run {
          when {
            // An unspecified size maps to the original-size value instead of being skipped.
            this == androidx.compose.ui.geometry.Size.Unspecified -> Size.ORIGINAL
            // NaN sizes fail both comparisons and are skipped as well
            !(width >= 0.5f && height >= 0.5f) -> null
            else -> {
              val width = this.width
              val height = this.height
              // Infinite sides pass the 0.5 check above and become Undefined, while finite sides
              // are rounded, so 100.6 by 40.4 gives Pixels(101) by Pixels(40).
              val minWidth = if (width.isInfinite() || width.isNaN()) Dimension.Undefined
              else Dimension.Pixels(width.roundToInt())
              val minHeight = if (height.isInfinite() || height.isNaN()) Dimension.Undefined
              else Dimension.Pixels(height.roundToInt())
              Size(minWidth, minHeight)
            }
          }
        } ?: return)
      }
      3, 4 -> {
        collector.emit(((value as List<DownloadedTrackEntity>).map { it.toModel() }))
      }
      5 -> {
        // Only completed items with a non-blank local path are kept, keyed by remote URL; if two
        // items share a URL, the later one in the list wins.
        collector.emit(((value as List<DownloadItem>).filter { it.status == "completed" && !it.localPath.isBlank() }.associate { it.remoteUrl to it.localPath }))
      }
      6, 7 -> {
        collector.emit(((value as List<RecentlyPlayedEntity>).map { it.toModel() }))
      }
      8 -> {
        collector.emit((value as List<DownloadItem>).count { it.status in ActiveStatuses })
      }
      9 -> {
        collector.emit(((value as List<DownloadItem>).filter { it.status in ActiveStatuses }))
      }
      10, 11, 12, 13 -> {
        // Clamps to the 0..1 range, so 1.7 becomes 1f and -0.2 becomes 0f.
        collector.emit((value as Number).toFloat()
        .let { pos -> pos.coerceIn(0f, 1f) })
      }
      else -> {
        // Any other classId keys download items by remote URL, and later duplicates replace
        // earlier ones.
        collector.emit(((value as List<DownloadItem>).associateBy { it.remoteUrl }))
      }
    }
  }
}
