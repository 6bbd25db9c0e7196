/*
 * Holds a set of stateless static helpers, plus two abstract font-retrieval callbacks that
 * subclasses must implement. The helpers cover several jobs: building a coroutine channel from a
 * capacity and default flags, sealing list builders, reading content URI triggers from bytes, and
 * mapping small integer codes with range checks. Others read a limited stream into one array,
 * drawing a drawable into a sized bitmap, and parsing and normalizing IPv6 addresses and host
 * names. Some helpers feed each other: toByteArray collects chunks that combineBuffers joins, and
 * toCanonicalHost relies on decodeIpv6. The drawable conversion falls back to DEFAULT_BITMAP_SIZE
 * when a drawable reports no size.
 */
package coil.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.activity.`OnBackPressedDispatcher$addCallback$1`
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.`AnimationEndReason$EnumUnboxingLocalUtility`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRectKt
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.Navigator
import androidx.work.Constraints
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import coil.decode.DecodeUtils
import coil.network.HttpException
import coil.size.Scale
import coil.size.Size
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.google.firebase.messaging.ByteStreams
import com.cydedex.app.`MainActivityKt$$ExternalSyntheticLambda1`
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda4`
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda5`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda1`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda12`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda14`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda15`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda17`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda3`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda4`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda6`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda7`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda9`
import com.cydedex.app.feature.artist.`ArtistScreenKt$ArtistFollowButton$1`
import com.cydedex.app.feature.artist.ArtistUiState
import com.cydedex.app.feature.artist.ArtistViewModel
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda16`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda21`
import com.cydedex.app.feature.explore.`ExploreScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.profile.`AuthGateScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.profile.`ComposableSingletons$AuthGateScreenKt`
import com.cydedex.app.feature.profile.`ProfileScreenKt$$ExternalSyntheticLambda8`
import com.cydedex.app.feature.profile.`ProfileSubScreensKt$$ExternalSyntheticLambda13`
import com.cydedex.app.feature.profile.`ProfileSubScreensKt$$ExternalSyntheticLambda15`
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel
import com.cydedex.app.feature.search.`SearchScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.ui.components.`ComposableSingletons$ContentOptionsSheetKt`
import com.cydedex.app.ui.components.`ContentOptionsSheetKt$$ExternalSyntheticLambda0`
import com.cydedex.app.ui.components.`ContentOptionsSheetKt$ContentOptionsSheet$1`
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.haptics.HapticsKt
import com.cydedex.app.ui.navigation.AppNavGraphKt
import com.cydedex.app.ui.theme.AppearanceKt
import com.cydedex.app.ui.theme.ColorKt
import com.cydedex.app.ui.theme.ResolvedAppearance
import com.cydedex.app.ui.theme.ThemeKt
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.net.IDN
import java.net.InetAddress
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.collections.MapsKt__MapsKt
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.CloseableKt
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.MathKt
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlin.uuid.UuidKt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import okhttp3.internal.Util
import okio.Buffer
import okio.Okio
import okio.Path

abstract class DrawableUtils {

    /**
     * No helper here keeps state between calls. Each works only on its arguments, except that
     * convertToBitmap changes the drawable's bounds for a moment and then restores them.
     */
    companion object {

        /**
         * Used when a drawable reports a non-positive size, such as an intrinsic width of -1. That
         * side then counts as 512 before scaling.
         */
        private const val DEFAULT_BITMAP_SIZE = 512

        /**
         * The two low bits of mask mark omitted arguments, which are replaced before the capacity
         * picks the channel kind. The special capacities are those of kotlinx Channel: -2, -1, 0
         * and Int.MAX_VALUE.
         */
        @JvmStatic
        fun `Channel$default`(capacity: Int, mask: Int, onBufferOverflow: BufferOverflow?): BufferedChannel<Any?> {
            var resolvedCapacity = capacity
            // When the value-1 bit of mask is set, capacity was omitted and falls back to 0. This
            // lands in the 0 branch below.
            if ((mask and 1) != 0) {
                resolvedCapacity = 0
            }
            val suspend = BufferOverflow.SUSPEND
            var overflow = onBufferOverflow
            // When the value-2 bit of mask is set, the overflow policy was omitted and becomes
            // SUSPEND.
            if ((mask and 2) != 0) {
                overflow = suspend
            }
            // A null onBufferOverflow without the value-2 bit never equals SUSPEND. It therefore
            // reaches a non-null assertion and throws NullPointerException, except in the -1
            // branch, which throws IllegalArgumentException first, and the Int.MAX_VALUE branch,
            // which ignores the policy.
            return when (resolvedCapacity) {
                -2 -> {
                    // With SUSPEND, capacity -2 takes the library default buffer size. Any other
                    // policy gets a one-slot conflated channel that uses that policy.
                    if (overflow == suspend) {
                        BufferedChannel(Channel.Factory.CHANNEL_DEFAULT_CAPACITY)
                    } else {
                        ConflatedBufferedChannel(1, overflow!!)
                    }
                }
                -1 -> {
                    // Capacity -1 accepts only SUSPEND. It then always builds one slot that drops
                    // the oldest element.
                    if (overflow != suspend) {
                        throw IllegalArgumentException(
                            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                        )
                    }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                }
                0 -> {
                    // With SUSPEND, a zero-capacity channel has no buffer. Any other policy turns
                    // it into a one-slot channel.
                    if (overflow == suspend) {
                        BufferedChannel(0)
                    } else {
                        ConflatedBufferedChannel(1, overflow!!)
                    }
                }
                // An unlimited buffer never overflows, so the policy is not consulted.
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE)
                else -> {
                    // For example, capacity 5 with SUSPEND gives BufferedChannel(5). Capacity 5
                    // with DROP_OLDEST gives ConflatedBufferedChannel(5, DROP_OLDEST).
                    if (overflow == suspend) {
                        BufferedChannel(resolvedCapacity)
                    } else {
                        ConflatedBufferedChannel(resolvedCapacity, overflow!!)
                    }
                }
            }
        }

        /**
         * Seals the builder as read-only and returns it. An empty builder is replaced by the
         * shared ListBuilder.Empty, so callers cannot rely on getting their own instance back when
         * nothing was added.
         */
        @JvmStatic
        fun build(builder: ListBuilder<*>): ListBuilder<*> {
            builder.`checkIsMutable$1`()
            builder.isReadOnly = true
            if (builder.length > 0) {
                return builder
            }
            return ListBuilder.Empty
        }

        /**
         * Expects an int count followed by that many pairs of a UTF string (parsed as a Uri) and a
         * boolean. The LinkedHashSet keeps the pairs in the order they were read. An empty array
         * skips parsing and yields an empty set.
         */
        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (bytes.isNotEmpty()) {
                // The use blocks close both streams even when reading stops early.
                ByteArrayInputStream(bytes).use { inputStream ->
                    try {
                        ObjectInputStream(inputStream).use { objectStream ->
                            val count = objectStream.readInt()
                            for (index in 0 until count) {
                                val uri = Uri.parse(objectStream.readUTF())
                                val triggerForDescendants = objectStream.readBoolean()
                                triggers.add(Constraints.ContentUriTrigger(uri, triggerForDescendants))
                            }
                        }
                    } catch (e: IOException) {
                        // The IOException is only printed. Triggers read before the failure stay
                        // in the returned set, so a cut-off array yields a partial result rather
                        // than an error.
                        e.printStackTrace()
                    }
                }
            }
            return triggers
        }

        /**
         * Joins chunks that were filled in order into one array of exactly totalLength bytes. The
         * deque must hold at least that many bytes, or remove() throws NoSuchElementException.
         */
        @JvmStatic
        fun combineBuffers(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (buffers.isEmpty()) {
                // An empty deque yields an empty array whatever totalLength says.
                return ByteArray(0)
            }
            val first = buffers.remove()
            // When the first chunk alone is exactly the content, it is returned without copying.
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            // copyOf truncates or zero-pads the first chunk to totalLength. If only 50 bytes of a
            // 128-byte chunk were read, the result is 50 bytes long; remaining goes negative and
            // the loop is skipped.
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                val count = Math.min(remaining, next.size)
                // For example, with chunks of 128 and 512 bytes and totalLength 300: the first 128
                // bytes are copied, remaining is 172, and 172 bytes of the second chunk land at
                // offset 128.
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /**
         * Convert this [Drawable] into a [Bitmap] with the requested [config].
         */
        @JvmStatic
        fun Drawable.convertToBitmap(
            config: Bitmap.Config?,
            size: Size,
            scale: Scale,
            allowRtoB: Boolean,
        ): Bitmap {
            // Fast path: if the input is a bitmap drawable with the requested config that needs no scaling,
            // return its bitmap.
            if (this is BitmapDrawable) {
                // HARDWARE bitmaps cannot be the target of a Canvas, so both null and HARDWARE
                // become ARGB_8888. As a result, a HARDWARE bitmap never takes this fast path.
                val safeConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                    Bitmap.Config.ARGB_8888
                } else {
                    config
                }
                if (bitmap.config == safeConfig) {
                    // When allowRtoB is true, a matching config is enough, and the bitmap is
                    // returned whatever its size.
                    if (allowRtoB) {
                        return bitmap
                    }
                    // Size.ORIGINAL uses the bitmap's own dimensions as the target. The multiplier
                    // is then 1.0 and the bitmap is returned unchanged.
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = bitmap.width,
                        srcHeight = bitmap.height,
                        dstWidth = if (size == Size.ORIGINAL) bitmap.width else _Utils.toPx(size.width, scale),
                        dstHeight = if (size == Size.ORIGINAL) bitmap.height else _Utils.toPx(size.height, scale),
                        scale = scale
                    )
                    // The exact comparison means any real scaling, even slight, falls through to
                    // redrawing.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }

            // Slow path: draw the drawable on a canvas.
            val mutableDrawable = mutate()
            // For a BitmapDrawable, the pixel size of its bitmap is used rather than the intrinsic
            // size. A non-positive value from a drawable with no intrinsic size becomes
            // DEFAULT_BITMAP_SIZE.
            val srcWidth = ((mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth)
                .let { if (it > 0) it else DEFAULT_BITMAP_SIZE }
            val srcHeight = ((mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight)
                .let { if (it > 0) it else DEFAULT_BITMAP_SIZE }
            val multiplier = DecodeUtils.computeSizeMultiplier(
                srcWidth = srcWidth,
                srcHeight = srcHeight,
                dstWidth = if (size == Size.ORIGINAL) srcWidth else _Utils.toPx(size.width, scale),
                dstHeight = if (size == Size.ORIGINAL) srcHeight else _Utils.toPx(size.height, scale),
                scale = scale
            )
            // For example, a 100 by 50 source with a 200 by 200 target under FIT gives multiplier
            // 2.0, so the bitmap is 200 by 100. Fractional results are rounded to the nearest
            // pixel.
            val dstWidth = (srcWidth * multiplier).roundToInt()
            val dstHeight = (multiplier * srcHeight).roundToInt()

            // As on the fast path, HARDWARE is replaced because the new bitmap must be drawable
            // through a Canvas.
            val safeConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                config
            }
            val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, safeConfig)
            val previousBounds = mutableDrawable.bounds
            // The edges are copied into locals because getBounds can return the drawable's own
            // Rect. Without the copy, setBounds below would overwrite it before it could be
            // restored.
            val left = previousBounds.left
            val top = previousBounds.top
            val right = previousBounds.right
            val bottom = previousBounds.bottom
            // Stretching the bounds to the whole bitmap makes draw fill the full target size.
            mutableDrawable.setBounds(0, 0, dstWidth, dstHeight)
            val canvas = Canvas(bitmap)
            mutableDrawable.draw(canvas)
            // mutate() can return this same drawable, so its original bounds are put back.
            // Otherwise other users would see the drawable resized.
            mutableDrawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun createListBuilder(): ListBuilder<Any?> {
            // Starts with room for 10 elements and grows as items are added.
            return ListBuilder(10)
        }

        @JvmStatic
        fun decodeIpv6(start: Int, limit: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = start
            while (i < limit) {
                // Sixteen bytes are already filled, so any further text means too many groups.
                if (b == 16) {
                    return null
                }
                val next = i + 2
                if (next <= limit && input.startsWith("::", i)) {
                    // "::" marks the run of zero groups that is filled in at the end.
                    if (compress != -1) {
                        return null
                    }
                    // Advancing b leaves one zero group in place, so "::" always stands for at
                    // least one zero group. The final shift moves the groups after it to the end.
                    b += 2
                    compress = b
                    if (next == limit) {
                        break
                    }
                    groupOffset = next
                } else {
                    if (b != 0) {
                        // Between groups a single separator is required, except before the first
                        // group. A "::" is caught by the branch above.
                        if (input.startsWith(":", i)) {
                            i++
                        } else if (input.startsWith(".", i)) {
                            // The previous group starts an embedded IPv4 address; decode it into the last 4 bytes.
                            val ipv4Start = b - 2
                            // The group just read as hex was really the first IPv4 octet. Parsing
                            // restarts at groupOffset and overwrites from b minus 2.
                            var addressOffset = ipv4Start
                            var pos = groupOffset
                            while (pos < limit) {
                                if (addressOffset == 16) {
                                    return null
                                }
                                // Every octet after the first must be preceded by a dot.
                                if (addressOffset != ipv4Start) {
                                    if (input[pos] != '.') {
                                        return null
                                    }
                                    pos++
                                }
                                var octet = 0
                                var octetEnd = pos
                                while (octetEnd < limit) {
                                    val c = input[octetEnd]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // A digit after a leading zero is rejected, so "01" fails
                                    // while "0" alone is accepted.
                                    if (octet == 0 && pos != octetEnd) {
                                        return null
                                    }
                                    octet = octet * 10 + (c - '0')
                                    if (octet > 255) {
                                        return null
                                    }
                                    octetEnd++
                                }
                                // An empty octet, such as two dots in a row or a trailing dot, is
                                // rejected.
                                if (octetEnd - pos == 0) {
                                    return null
                                }
                                address[addressOffset] = octet.toByte()
                                addressOffset++
                                pos = octetEnd
                            }
                            // Exactly four octets must have been written, ending two bytes past b.
                            // After the adjustment, b points past the IPv4 part and parsing stops.
                            if (addressOffset != b + 2) {
                                return null
                            }
                            b += 2
                            break
                        } else {
                            return null
                        }
                    }
                    groupOffset = i
                }
                var value = 0
                i = groupOffset
                while (i < limit) {
                    // Reads up to the first non-hex character. The length check below then rejects
                    // empty or over-long groups before the value is stored.
                    val hexDigit = Util.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                // The high byte of the 16-bit group goes first, so "ff01" is stored as 0xff, 0x01.
                address[b] = (value ushr 8 and 0xff).toByte()
                address[b + 1] = (value and 0xff).toByte()
                b += 2
            }
            // Fewer than 16 bytes is only valid with "::". The groups after it are shifted to the
            // end, and the gap is zeroed. For example, "::1" leaves compress at 2 and b at 4, so
            // bytes 2 and 3 move to 14 and 15 and bytes 2 to 13 become zero.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val compressLength = b - compress
                System.arraycopy(address, compress, address, 16 - compressLength, compressLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun `decodeSerializableElement$default`(
            decoder: CompositeDecoder,
            descriptor: SerialDescriptor,
            index: Int,
            serializer: KSerializer<Any?>,
        ): Any? {
            // Passes null as the fourth argument, the previous value, so the element is decoded
            // fresh.
            return decoder.decodeSerializableElement(descriptor, index, serializer, null)
        }

        @JvmStatic
        fun `enqueue$default`(
            repository: DefaultDownloadRepository,
            track: CollectionTrack,
            name: String,
            continuation: SuspendLambda,
        ): Any? {
            // Passes the fixed string "mymusic" as the third argument, in place of a value the
            // caller omitted.
            return repository.enqueue(track, name, "mymusic", continuation)
        }

        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            // The cast throws ClassCastException for any KClass that is not a
            // ClassBasedDeclarationContainer.
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Maps primitive classes to their boxed wrappers. For example, Int::class resolves to int
         * and returns Integer. Non-primitive classes come back unchanged.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return jClass
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): Int {
            // Maps 0 to 1 and 1 to 2. Any other input throws IllegalArgumentException.
            if (value != 0) {
                if (value != 1) {
                    throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
                }
                return 2
            }
            return 1
        }

        @JvmStatic
        fun intToNetworkType(value: Int): Int {
            // Shifts 0 to 4 up by one. Input 5 maps to 6 only on API level 30 or above and throws
            // below it, and every other value throws.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    6
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): Int {
            // Maps 0 to 1 and 1 to 2. Any other input throws IllegalArgumentException.
            if (value != 0) {
                if (value != 1) {
                    throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
                }
                return 2
            }
            return 1
        }

        @JvmStatic
        fun intToState(value: Int): Int {
            // Shifts 0 to 5 up by one, giving 1 to 6. Any other value throws
            // IllegalArgumentException.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        @JvmStatic
        fun listOf(element: Any?): List<*> {
            // Returns an immutable one-element list. A null element is allowed and kept.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun memoize(supplier: Supplier<Any?>): Supplier<Any?> {
            // A supplier that already memoizes is returned as is, so wrappers are never nested.
            if (supplier !is Suppliers.NonSerializableMemoizingSupplier<*>) {
                if (supplier is Suppliers.MemoizingSupplier<*>) {
                    return supplier
                }
                // A Serializable supplier gets the serializable memoizing wrapper. Any other
                // supplier gets the non-serializable one.
                if (supplier is Serializable) {
                    return Suppliers.MemoizingSupplier(supplier)
                }
                return Suppliers.NonSerializableMemoizingSupplier(supplier)
            }
            return supplier
        }

        @JvmStatic
        fun stateToInt(state: Int): Int {
            // Returns the value produced by the ordinal call unchanged when it lies between 0 and
            // 5. Any other result throws.
            return when (`AnimationEndReason$EnumUnboxingLocalUtility`.ordinal(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw HttpException()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun toByteArray(stream: ByteStreams.LimitedInputStream): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first chunk is always 128 bytes.
            var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            // Read into growing chunks until the stream ends or the maximum array length is reached.
            while (totalLength < 2147483639) {
                // The last chunk is shortened so the total never goes past the cap.
                val chunkSize = Math.min(bufferSize, 2147483639 - totalLength)
                val chunk = ByteArray(chunkSize)
                buffers.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    val read = stream.read(chunk, offset, chunkSize - offset)
                    if (read == -1) {
                        // For a 700-byte stream, the chunks are 128, 512 and 2048 bytes. The last
                        // holds 60 bytes when -1 arrives, and combineBuffers receives a total of
                        // 700.
                        return combineBuffers(buffers, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // Chunks grow fourfold below 4096 bytes and twofold after that: 128, 512, 2048,
                // 8192, 16384. The product is computed as a Long and clamped so it cannot overflow
                // an Int.
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = when {
                    grown > 2147483647L -> Int.MAX_VALUE
                    grown < -2147483648L -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }
            // Reaching the cap is fine only if the stream is exhausted. One more byte means the
            // data cannot fit in one array.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(buffers, 2147483639)
        }

        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            // A colon marks an IPv6 literal. Surrounding brackets are stripped before parsing, and
            // text that fails to parse falls through to the null at the end.
            if (host.contains(":")) {
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(1, host.length - 1, host)
                } else {
                    decodeIpv6(0, host.length, host)
                }
                if (inetAddress != null) {
                    val address = inetAddress.address
                    if (address.size == 16) {
                        // Find the longest run of at least two zero groups to collapse into "::".
                        var longestRunOffset = -1
                        var longestRunLength = 0
                        var groupStart = 0
                        while (groupStart < address.size) {
                            var runEnd = groupStart
                            // Stopping at 16 keeps runEnd + 1 inside the array.
                            while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                                runEnd += 2
                            }
                            val runLength = runEnd - groupStart
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = groupStart
                                longestRunLength = runLength
                            }
                            // Skipping two bytes past runEnd steps over the non-zero group that
                            // ended the run.
                            groupStart = runEnd + 2
                        }
                        val result = Buffer()
                        var i = 0
                        while (i < address.size) {
                            // Byte 58 is the separator written between groups. The collapsed run
                            // writes one separator here, and the next group writes its own, giving
                            // a doubled separator. A run that ends the address writes the second
                            // one directly.
                            if (i == longestRunOffset) {
                                result.writeByte(58)
                                i += longestRunLength
                                if (i == 16) {
                                    result.writeByte(58)
                                }
                                continue
                            }
                            if (i > 0) {
                                result.writeByte(58)
                            }
                            val group = (address[i].toInt() and 0xff shl 8) or (address[i + 1].toInt() and 0xff)
                            // Each group is written as hex without leading zeros, so 0x0db8
                            // appears as db8.
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                        return result.readUtf8()
                    }
                    if (address.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                    return inetAddress.hostAddress
                }
            } else {
                try {
                    // IDN.toASCII converts Unicode labels to their ASCII form. It throws
                    // IllegalArgumentException for invalid names, which is caught so the method
                    // returns null.
                    val ascii = IDN.toASCII(host)
                    val result = ascii.lowercase(Locale.US)
                    if (result.isNotEmpty()) {
                        for (c in result) {
                            // Any control character, any character at or above 127, or any of the
                            // listed reserved characters rejects the whole host. An empty result
                            // is also rejected.
                            if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return result
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            return null
        }
    }

    /**
     * Must be implemented by subclasses and receives an integer reason code. Nothing in this class
     * calls it.
     */
    abstract fun onFontRetrievalFailed(reason: Int)

    /**
     * Must be implemented by subclasses and receives the typeface along with the isCached flag.
     * Nothing in this class calls it.
     */
    abstract fun onFontRetrieved(typeface: Typeface, isCached: Boolean)
}
