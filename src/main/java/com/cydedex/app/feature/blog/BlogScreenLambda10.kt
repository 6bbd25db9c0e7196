/*
 * Carries out one of many small UI callbacks, chosen by classId: it fills lazy lists, applies
 * search or filter input to view models, seeks or toggles the video player, drives graphics-layer
 * animations, hooks a lifecycle observer, and starts playback of a download. The two captured
 * values, first and second, have no declared type, and each case casts them to what it expects. If
 * a classId is paired with the wrong captures, the cast throws ClassCastException when the
 * callback runs. invoke returns Unit in every case except 8, which returns the
 * DisposableEffectResult it builds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cydedex.app.feature.blog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$4`
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.VideoCredit
import com.cydedex.app.core.model.VideoStreamOption
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.artistsarchive.ArtistsArchiveViewModel
import com.cydedex.app.feature.downloads.DownloadedFoldersCreateFolder
import com.cydedex.app.feature.downloads.DownloadedFoldersViewModel
import com.cydedex.app.feature.profile.ProfileEditUiState
import com.cydedex.app.feature.profile.ProfileEditViewModel
import com.cydedex.app.feature.profile.ProfileViewModel
import com.cydedex.app.feature.search.SearchScreenItemsDefault3
import com.cydedex.app.feature.search.SearchTabsItemsDefault2
import com.cydedex.app.feature.video.VideoSeed
import com.cydedex.app.feature.video.VideoSeedStore
import com.cydedex.app.ui.navigation.AppNavGraphLambda10
import com.cydedex.app.ui.navigation.Routes
import com.cydedex.app.ui.navigation.navigatePushed
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.MutexImpl

// Several single-argument lambdas merged into one class; classId selects which body runs.
class BlogScreenLambda10(private val first: Any?, private val classId: Int, private val second: Any?) : Function1<Any?, Any?> {

   /**
    * The captures are stored in swapped order, widthState as first and onSeek as second, and
    * classId is fixed at 12, so seekToOffset divides by the width and reports the result to
    * onSeek.
    */
   constructor(onSeek: Function1<Float, Unit>, widthState: MutableFloatState) : this(widthState, 12, onSeek)

   /**
    * The arg cast differs for each case, and case 8 ignores arg entirely.
    */
   override fun invoke(arg: Any?): Any? {
      when (classId) {
         0 -> showTags(arg as LazyListScope)
         1 -> applyArtistSearch(arg as String)
         2 -> applyBlogFilters(arg as BlogFilters)
         3 -> showRelatedPosts(arg as LazyListScope)
         4 -> createFolder(arg as String)
         5 -> pulseLayer(arg as GraphicsLayerScope)
         6 -> showSectionItems(arg as LazyListScope)
         7 -> showAvatarOptions(arg as LazyListScope)
         8 -> return observeProfileLifecycle()
         9 -> applyValue(arg as Float)
         10 -> openCredit(arg as VideoCredit)
         11 -> seekBy(arg as Long)
         12 -> seekToOffset(arg as Offset)
         13 -> toggleControls()
         14 -> recordPressSide(arg as Offset)
         15 -> sheetLayer(arg as GraphicsLayerScope)
         16 -> playDownload(arg as DownloadItem)
         17 -> removeCallbacks()
         else -> unlockMutex()
      }
      return Unit
   }

   /**
    * Adds one lazy item per tag, with key and content-type lambdas built over the same tag list,
    * and the tag click callback passed into each item's content.
    */
   private fun showTags(content: LazyListScope) {
      val tags = (first as BlogPost).tags
      val onTagClick = second as Function1<*, *>
      content.items(
         tags.size,
         `RootMeasurePolicy$measure$4`(6, tags) as (Int) -> Any,
         `RootMeasurePolicy$measure$4`(7, tags, false) as (Int) -> Any?,
         composableLambdaInstance(-632812321, true, BlogScreenItemsDefault4(tags, onTagClick, 0)) as @Composable LazyItemScope.(Int) -> Unit
      )
   }

   private fun applyArtistSearch(query: String) {
      val model = first as ArtistsArchiveViewModel
      val trimmed = query.trim()
      // The view model is reset only when the trimmed query differs from the current one, so "
      // foo " against a current "foo" triggers no refresh. The dialog flag is still cleared either
      // way.
      if (trimmed != model._uiState.value.searchQuery) {
         // Clears the loaded artists and sets paging back to page 1 with endReached false before
         // refresh runs, so no results from the old query remain.
         model._uiState.update { it.copy(artists = emptyList(), nextPage = 1, endReached = false, searchQuery = trimmed) }
         model.refresh()
      }
      (second as MutableState<Boolean>).value = false
   }

   /**
    * Unlike applyArtistSearch, this always refreshes, even when the filters have not changed.
    */
   private fun applyBlogFilters(filters: BlogFilters) {
      val model = first as BlogViewModel
      // The trimmed search is written both into the filters and into searchInput, so the text
      // field shows the same value that is used for filtering.
      val trimmedFilters = filters.copy(search = filters.search.trim())
      model._state.update { it.copy(filters = trimmedFilters, searchInput = trimmedFilters.search) }
      model.refresh()
      (second as MutableState<Boolean>).value = false
   }

   private fun showRelatedPosts(content: LazyListScope) {
      val related = (first as BlogPostDetail).related
      val onPostClick = second as Function1<*, *>
      content.items(
         related.size,
         `RootMeasurePolicy$measure$4`(8, related) as (Int) -> Any,
         `RootMeasurePolicy$measure$4`(9, related, false) as (Int) -> Any?,
         composableLambdaInstance(-632812321, true, BlogScreenItemsDefault4(related, onPostClick, 1)) as @Composable LazyItemScope.(Int) -> Unit
      )
   }

   /**
    * The creation coroutine runs in viewModelScope, and onCreated wraps the screen state so the
    * caller can update it once the folder exists.
    */
   private fun createFolder(name: String) {
      val state = second as MutableState<*>
      val onCreated = BlogScreenLambda27(state, 5)
      val model = first as DownloadedFoldersViewModel
      model.viewModelScope.launch(
         block = DownloadedFoldersCreateFolder(onCreated, model, name, null) as suspend CoroutineScope.() -> Unit
      )
   }

   /**
    * A single animated value drives both scale axes, so the element grows evenly, while alpha
    * follows the second animation.
    */
   private fun pulseLayer(scope: GraphicsLayerScope) {
      val scale = first as InfiniteTransition.TransitionAnimationState<Float, *>
      scope.scaleX = scale.value
      scope.scaleY = scale.value
      scope.alpha = (second as InfiniteTransition.TransitionAnimationState<Float, *>).value
   }

   private fun showSectionItems(content: LazyListScope) {
      val section = first as ContentSection
      val sectionItems = section.items
      val onItemClick = second as Function2<*, *, *>
      // A null key means the lazy list uses its default index-based keys for these items.
      content.items(
         sectionItems.size,
         null,
         SearchScreenItemsDefault3(sectionItems, 18, false) as (Int) -> Any?,
         composableLambdaInstance(-632812321, true, `NavHostKt$NavHost$32`(sectionItems, onItemClick, section, 1)) as @Composable LazyItemScope.(Int) -> Unit
      )
   }

   private fun showAvatarOptions(content: LazyListScope) {
      val state = first as MutableState<ProfileEditUiState>
      // avatarOptions is read once here, so the size and the lambdas all work from this snapshot
      // of the state.
      val avatarOptions = state.value.avatarOptions
      val avatarKey = AppNavGraphLambda10(8)
      val keyOf = SearchTabsItemsDefault2(avatarKey, avatarOptions, 11) as (Int) -> Any
      val contentTypeOf = SearchScreenItemsDefault3(avatarOptions, 20, false) as (Int) -> Any?
      val model = second as ProfileEditViewModel
      content.items(
         avatarOptions.size,
         keyOf,
         contentTypeOf,
         composableLambdaInstance(-632812321, true, `NavHostKt$NavHost$32`(avatarOptions, model, state, 2)) as @Composable LazyItemScope.(Int) -> Unit
      )
   }

   /**
    * Adds an observer for the profile model to the owner's lifecycle. The returned result, built
    * from the owner and the observer, is what the effect disposes later.
    */
   private fun observeProfileLifecycle(): DisposableEffectResult {
      val observer = `NavController$$ExternalSyntheticLambda0`(2, second as ProfileViewModel)
      val owner = first as LifecycleOwner
      owner.lifecycle.addObserver(observer)
      return `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(owner, 12, observer)
   }

   /**
    * Stores the chosen value, then clears the boolean flag held in second.
    */
   private fun applyValue(value: Float) {
      (first as MutableFloatState).floatValue = value
      (second as MutableState<Boolean>).value = false
   }

   private fun openCredit(credit: VideoCredit) {
      (second as MutableState<Boolean>).value = false
      val id = credit.id
      // A null or non-positive id becomes null, leaving the slug as the identifier; for example,
      // id 0 with slug "x" invokes the callback with (null, "x").
      val creditId = if (id != null && id > 0L) id else null
      (first as Function2<Long?, String?, Unit>).invoke(creditId, credit.slug)
   }

   private fun seekBy(delta: Long) {
      val player = first as ExoPlayer
      val duration = player.duration
      // A non-positive duration means the length is not known, so there is no upper bound. For
      // example, position 5000 with delta -10000 clamps to 0.
      val limit = if (duration > 0L) duration else Long.MAX_VALUE
      player.seekTo((player.currentPosition + delta).coerceIn(0L, limit))
      // Incrementing the counter signals an interaction to whatever observes the tick.
      val tick = second as MutableIntState
      tick.intValue = tick.intValue + 1
   }

   private fun seekToOffset(offset: Offset) {
      // The press position becomes a fraction of the width; for example, x 150 on a width of 600
      // gives 0.25, and presses outside the bar clamp to 0 or 1.
      val fraction = (offset.x / (first as MutableFloatState).floatValue).coerceIn(0.0f, 1.0f)
      (second as Function1<Float, Unit>).invoke(fraction)
   }

   /**
    * Flips control visibility and bumps the same kind of tick counter that seekBy uses.
    */
   private fun toggleControls() {
      val visible = first as MutableState<Boolean>
      visible.value = !visible.value
      val tick = second as MutableIntState
      tick.intValue = tick.intValue + 1
   }

   /**
    * The result is stored in a shared BooleanRef so that other gesture code can read which side
    * was pressed.
    */
   private fun recordPressSide(offset: Offset) {
      // true when the press landed on the left half of the area
      (first as Ref.BooleanRef).element = offset.x < (second as PointerInputScope).size.width / 2.0f
   }

   private fun sheetLayer(scope: GraphicsLayerScope) {
      val offsetX = first as Animatable<Float, AnimationVector1D>
      scope.translationX = offsetX.value
      val distance = Math.abs(offsetX.value)
      val width = (second as MutableIntState).intValue
      // The width is floored at 1 to avoid dividing by zero. With width 1000 and offset 500, alpha
      // is 1 - 0.5 * 0.42 = 0.79. At the full width it is 0.58, and it never drops below 0.56.
      scope.alpha = (1.0f - distance / (if (width >= 1) width else 1) * 0.42f).coerceIn(0.56f, 1.0f)
   }

   private fun playDownload(item: DownloadItem) {
      val playerController = first as PlayerController
      val navController = second as NavHostController
      // Pauses the shared player before the video route opens.
      playerController.player.pause()
      // The id falls back from sourcePostId, to trackId parsed as a number, to 0.
      val videoId = item.sourcePostId ?: item.trackId.toLongOrNull() ?: 0L
      // The seed carries a single 720 stream option that points at the item's remote URL.
      val streams = listOf(VideoStreamOption(720, "دانلود شده", item.remoteUrl))
      val summary = ContentSummary(
         videoId, item.title, item.artistNames,
         artworkUrl = item.artworkUrl,
         type = "video",
         mediaType = "video",
         streamOptions = streams
      )
      val seed = VideoSeed(0, listOf(summary))
      // The nanoTime suffix makes each launch use its own key, so playing the same item twice does
      // not overwrite an earlier seed.
      val cacheKey = "video-local:" + summary.id + ":" + System.nanoTime()
      val cache = VideoSeedStore.cache
      // The shared cache is locked on itself while the seed is stored.
      synchronized(cache) {
         cache.put(cacheKey, seed)
      }

      // The route takes sourcePostId or 0, not the derived videoId, and the player screen finds
      // the seed through cacheKey.
      navController.navigatePushed(Routes.videoPlayer(item.sourcePostId ?: 0L, cacheKey))
   }

   /**
    * Cancels the pending runnable on this handler context's Android handler.
    */
   private fun removeCallbacks() {
      (first as HandlerContext).handler.removeCallbacks(second as Runnable)
   }

   /**
    * Releases the mutex without an owner token.
    */
   private fun unlockMutex() {
      (first as MutexImpl).unlock(null)
   }
}
