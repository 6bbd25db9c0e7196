/*
 * Holds standalone helpers: lookups for polymorphic serializers, argument checks, a null-aware
 * comparison, case-insensitive and whitespace tests for chars, library-version components for
 * Firebase, a public-key pin string, layout suppression for a ViewGroup, and readers for
 * length-prefixed fields in a Parcel. The Parcel readers work together: validateObjectHeader reads
 * an object header and returns its end position. Each field is then read from its header int by a
 * create or read function, or passed over with skipUnknownField. ensureAtEnd checks that reading
 * stopped exactly at that end. suppressLayout keeps its state in the global
 * sTryHiddenSuppressLayout flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.text

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.transition.ViewGroupUtils
import coil.network.HttpException
import com.google.firebase.components.Component
import com.google.firebase.components.Dependency
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.HomeFeed
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.ArchiveViewModel
import com.cydedex.app.feature.archive.BrowseArchiveTabsViewModel
import com.cydedex.app.feature.home.HomeViewModel
import com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel
import com.cydedex.app.feature.profile.TransactionStatusMeta
import com.cydedex.app.ui.components.*
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppPalettes
import com.cydedex.app.ui.theme.ScreenHorizontalPadding
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.appTokens
import java.security.cert.X509Certificate
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.throwSubtypeNotRegistered
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import okio.ByteString.Companion.toByteString

/**
 * Global flag shared by every suppressLayout call; it starts true and only ever becomes false,
 * after the hidden method is found missing once.
 */
@JvmField
var sTryHiddenSuppressLayout = true

/**
 * Finds the deserializer registered in the decoder's module under className for baseClass; a null
 * or unregistered name ends in the thrown subtype error instead of a null result.
 */
@OptIn(ExperimentalSerializationApi::class)
fun <T : Any> PolymorphicSerializer<T>.findPolymorphicSerializer(decoder: CompositeDecoder, className: String?): DeserializationStrategy<T> {
        return decoder.serializersModule.getPolymorphic(baseClass, className)
            ?: throwSubtypeNotRegistered(className, baseClass)
    }

/**
 * Finds the serializer from the runtime class of value; for the error message, a class with no
 * simple name (such as an anonymous one) falls back to its full string form.
 */
@OptIn(ExperimentalSerializationApi::class)
fun <T : Any> PolymorphicSerializer<T>.findPolymorphicSerializer(encoder: StreamingJsonEncoder, value: T): SerializationStrategy<T> {
        return encoder.serializersModule.getPolymorphic(baseClass, value)
            ?: throwSubtypeNotRegistered(value::class.simpleName ?: "${value::class}", baseClass)
    }

/**
 * Zero passes; for example name "count" with -3 throws "count (-3) must be >= 0".
 */
fun checkNonNegative(value: Long, name: String) {
    if (value < 0L) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}

/**
 * Accepts 2 through 36 inclusive, so 1 and 37 both throw, and the message prints the range as
 * 2..36.
 */
fun checkRadix(radix: Int) {
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
}

/**
 * The same reference, including two nulls, gives 0, and null sorts before any non-null value;
 * otherwise a is compared through an unchecked cast, so values of incompatible types fail inside
 * compareTo.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Registers a fixed name and version into the set of AutoValue_LibraryVersion components, with no
 * dependencies.
 */
fun create(libraryName: String, version: String): Component<*> {
    return Component.intoSet(AutoValue_LibraryVersion(libraryName, version), AutoValue_LibraryVersion::class.java)
}

/**
 * A size of 0 means the field is absent and gives null. Otherwise the position is moved to start
 * plus size after reading, so the next field begins at the right place whatever readBundle
 * consumed. For example, size 16 at start 40 leaves the position at 56.
 */
fun createBundle(parcel: Parcel, header: Int): Bundle? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val bundle = parcel.readBundle()
    parcel.setDataPosition(start + size)
    return bundle
}

/**
 * Same size and skip pattern as createBundle, with the object built by the given creator.
 */
fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val parcelable = creator.createFromParcel(parcel)
    parcel.setDataPosition(start + size)
    return parcelable
}

/**
 * Same pattern; a size of 0 gives null rather than an empty string.
 */
fun createString(parcel: Parcel, header: Int): String? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val value = parcel.readString()
    parcel.setDataPosition(start + size)
    return value
}

/**
 * Same pattern for a typed array; the position still ends at start plus size even if the array
 * used fewer bytes.
 */
fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    if (size == 0) return null
    val array = parcel.createTypedArray(creator)
    parcel.setDataPosition(start + size)
    return array
}

/**
 * Compares against the end returned by validateObjectHeader; stopping short of that end fails the
 * same way as reading past it.
 */
fun ensureAtEnd(parcel: Parcel, end: Int) {
    if (parcel.dataPosition() != end) {
        throw HttpException("Overread allowed size end=$end", parcel)
    }
}

/**
 * Identical chars match even when ignoreCase is false. The second test lowercases the uppercase
 * forms to catch characters whose case mappings do not round-trip; for example 'a' and 'A' both
 * uppercase to 'A' and match on the first test.
 */
fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false
    val thisUpper = Character.toUpperCase(this)
    val otherUpper = Character.toUpperCase(other)
    return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

/**
 * The version is not fixed here: the factory extracts it from the Context when the container
 * builds the component, and Context is declared required so the container must supply one.
 */
fun fromContext(libraryName: String, extractor: LibraryVersionComponent.VersionExtractor<Context>): Component<*> {
    return Component.intoSetBuilder(AutoValue_LibraryVersion::class.java)
        .add(Dependency.required(Context::class.java))
        .factory { container -> AutoValue_LibraryVersion(libraryName, extractor.extract(container.get(Context::class.java))) }
        .build()
}

/**
 * Also counts Unicode space characters that Java's test excludes, such as the non-breaking space,
 * as whitespace.
 */
fun Char.isWhitespace(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

/**
 * Hashes only the encoded public key, not the whole certificate, so certificates that reuse one
 * key give the same "sha256/" plus base64 string.
 */
fun pin(certificate: X509Certificate): String {
    return "sha256/" + certificate.publicKey.encoded.toByteString().sha256().base64()
}

/**
 * The field size must be exactly 4, and any nonzero int reads as true.
 */
fun readBoolean(parcel: Parcel, header: Int): Boolean {
    ensureFieldSize(parcel, header, 4)
    return parcel.readInt() != 0
}

/**
 * The size check runs before the read, so a field of the wrong size throws without consuming its
 * value.
 */
fun readInt(parcel: Parcel, header: Int): Int {
    ensureFieldSize(parcel, header, 4)
    return parcel.readInt()
}

fun readSize(parcel: Parcel, header: Int): Int {
    // The upper 16 bits hold the size unless they are all set; then the size follows as a separate int.
    if ((header and 0xFFFF.inv()) != -0x10000) {
        // The shift is arithmetic, but the mask keeps the result between 0 and 65534; 65535 means
        // all bits are set, which takes the other branch. For example, header 0x00080001 gives
        // size 8.
        return (header shr 16) and 0xFFFF
    }
    // Consumes one extra int from the parcel and returns it unchecked, so callers take their start
    // position after this read.
    return parcel.readInt()
}

/**
 * Advances by the field's size without reading it; a size of 0 leaves the position unchanged.
 */
fun skipUnknownField(parcel: Parcel, header: Int) {
    val size = readSize(parcel, header)
    parcel.setDataPosition(parcel.dataPosition() + size)
}

fun suppressLayout(group: ViewGroup, suppress: Boolean) {
    // From API 29 on, the call is made directly, without touching the flag.
    if (Build.VERSION.SDK_INT >= 29) {
        ViewGroupUtils.Api29Impl.suppressLayout(group, suppress)
        return
    }
    // Below API 29 the method is hidden; stop trying once it is known to be missing.
    if (sTryHiddenSuppressLayout) {
        try {
            ViewGroupUtils.Api29Impl.suppressLayout(group, suppress)
        } catch (e: NoSuchMethodError) {
            // A single missing-method error turns the flag off for all later calls and all groups;
            // other errors are not caught here.
            sTryHiddenSuppressLayout = false
        }
    }
}

fun validateObjectHeader(parcel: Parcel): Int {
    // The size is read before the header id is checked, so start already sits past any extended
    // size int.
    val header = parcel.readInt()
    val size = readSize(parcel, header)
    val start = parcel.dataPosition()
    // Only the low 16 bits must match this constant; the upper bits carry the size.
    if ((header and 0xFFFF) != 0x4F45) {
        throw HttpException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
    }
    val end = size + start
    // A negative size or an overflowing sum makes end less than start. For example, start 20 with
    // size 100 and dataSize 200 gives end 120, which passes.
    if (end < start || end > parcel.dataSize()) {
        throw HttpException("Size read is invalid start=$start end=$end", parcel)
    }
    return end
}

/**
 * With the size checked, the position sits at the field's data; for example, size 8 against an
 * expected 4 throws "Expected size 4 got 8 (0x8)".
 */
fun ensureFieldSize(parcel: Parcel, header: Int, expectedSize: Int) {
    val size = readSize(parcel, header)
    if (size != expectedSize) {
        val hex = Integer.toHexString(size)
        throw HttpException("Expected size $expectedSize got $size (0x$hex)", parcel)
    }
}
