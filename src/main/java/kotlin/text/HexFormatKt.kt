/*
 * Top-level helpers that do not depend on one another: a Compose offline banner, Int/Long
 * conversion and parsing, array and range checks, cookie date parsing, HTTP cache header merging,
 * length-prefixed Parcel writing, and View transition helpers. The Parcel writers share one
 * framing protocol: writeHeader reserves a length slot and returns the payload start, the payload
 * is written, and finishHeader backpatches the slot, so the two must always be called as a pair on
 * the same parcel. parseExpires walks a string in token windows found by dateCharacterOffset. The
 * View helpers share the mutable top-level flags below, which let a failed hidden-API lookup be
 * skipped on every later call.
 */
package kotlin.text

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.MainActivity
import com.cydedex.app.MusicSaraApp
import com.cydedex.app.core.model.AppThemeMode
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.PlaylistFormState
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.theme.AppThemeViewModel
import com.cydedex.app.ui.theme.MusicSaraTheme
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appWarning
import com.google.common.primitives.Ints.IntArrayAsList
import com.google.common.primitives.Longs.AsciiDigits
import java.lang.reflect.Field
import java.lang.reflect.Type
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import androidx.transition.ViewUtilsApi19.Api29Impl
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.notRegisteredMessage
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.internal.Util
import okio.AsyncTimeout
import okio.internal.HEX_DIGIT_CHARS

/**
 * Shared by getTransitionAlpha and setTransitionAlpha; once either catches NoSuchMethodError it
 * becomes false and both use the public View.alpha from then on.
 */
var sTryHiddenTransitionAlpha = true
/**
 * Cached reflective handle for View's mViewFlags; it stays null if the lookup failed.
 */
var sViewFlagsField: Field? = null
/**
 * Set to true after the first lookup attempt, whether or not it succeeded, so the reflection
 * lookup runs at most once.
 */
var sViewFlagsFieldFetched = false

//endregion

//region FUNCTION: OfflineBanner
@Composable
fun OfflineBanner(onRetry: () -> Unit, modifier: Modifier, compact: Boolean = false) {
    // Draws a rounded, slightly translucent card with a warning-tinted border; compact only
    // changes the row's vertical padding, 8 dp instead of 12 dp.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = appSurface.copy(alpha = 0.92f),
        border = BorderStroke(1.dp, appWarning.copy(alpha = 0.45f)),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = if (compact) 8.dp else 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Rounded.WifiOff, contentDescription = null, tint = appWarning)
            // Weight 1f lets the message take all the width left over, which pushes the retry
            // button to the row's end edge.
            Text(
                "اتصال به اینترنت برقرار نیست",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The button calls onRetry directly; the banner itself keeps no state.
            TextButton(onClick = onRetry) {
                Text("تلاش مجدد")
            }
        }
    }
}
//endregion


//region FUNCTION: isCaseSensitive
fun isCaseSensitive(value: String): Boolean {
    // Scans every character and stops at the first match; an empty string returns false.
    for (i in 0 until value.length) {
        val c = value[i]
        // Any non-ASCII character counts, as does any letter, so "abc" and "é" return true while
        // "123-_" returns false.
        if (c.code >= 128 || c.isLetter()) {
            return true
        }
    }
    return false
}
//endregion

//region FUNCTION: checkOffsetAndCount
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // Because the infix or binds tighter than <, this tests (offset or byteCount) < 0, which is
    // negative exactly when either value has its sign bit set. Writing size - offset < byteCount
    // instead of offset + byteCount > size avoids overflow: size 10, offset 4, byteCount 7 gives 6
    // < 7 and throws.
    if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
      throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}
//endregion

//region FUNCTION: toArray
fun toArray(collection: Collection<*>): IntArray {
    // Fast path: an IntArrayAsList already holds unboxed ints, so only its start..end window is
    // copied out.
    if (collection is IntArrayAsList) {
        return collection.array.copyOfRange(collection.start, collection.end)
    }
    // General path: a null element fails at !! and a non-Number element fails the cast, so either
    // one throws instead of being skipped.
    val thisArray = collection.toTypedArray()
    val result = IntArray(thisArray.size)
    for (i in result.indices) {
        result[i] = (thisArray[i]!! as Number).toInt()
    }
    return result
}
//endregion

//region FUNCTION: asList
fun asList(vararg values: Int): List<Int> =
    if (values.isEmpty()) Collections.emptyList() else IntArrayAsList(values, 0, values.size)
//endregion

//region FUNCTION: checkedCast
fun Long.checkedCast(): Int {
    // Truncates first, then checks whether widening back gives the original; 2147483648L truncates
    // to -2147483648, the check fails, and an IllegalArgumentException is thrown.
    val int = toInt()
    require(int.toLong() == this) { "Out of range: $this" }
    return int
}
//endregion

//region FUNCTION: get
operator fun CoroutineContext.Element.get(key: CoroutineContext.Key<*>): CoroutineContext.Element? =
    if (this.key == key) this else null
//endregion

//region FUNCTION: minusKey
fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this
//endregion

//region FUNCTION: plus
operator fun CoroutineContext.Element.plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this
    else context.fold<CoroutineContext>(this) { acc, element -> acc + element }
//endregion

//region FUNCTION: arrayRangeEquals
fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    // Compares byteCount bytes one pair at a time and returns at the first mismatch; byteCount 0
    // returns true, and offsets past either array throw from the indexing.
    for (i in 0 until byteCount) {
      if (a[aOffset + i] != b[bOffset + i]) {
        return false
      }
    }
    return true
  }
//endregion

//region FUNCTION: serializer
/**
 * Finds a serializer for the specified [type].
 */
fun AsyncTimeout.Companion.serializer(type: Type): KSerializer<Any> {
  // Lookup is delegated with its second argument set to true; a null result becomes a
  // SerializationException that names the type's class.
  return serializerByJavaTypeImpl(type, true)
    ?: throw SerializationException(notRegisteredMessage(type.prettyClass().kotlin))
}
//endregion

//region FUNCTION: dateCharacterOffset
fun dateCharacterOffset(
    input: String,
    startInclusive: Int,
    endExclusive: Int,
    invert: Boolean
  ): Int {
    // With invert false, returns the first index whose character is in the set below; with invert
    // true, the first index whose character is not. If none is found it returns endExclusive,
    // which callers treat as the end of the input.
    for (i in startInclusive until endExclusive) {
      val c = input[i]
      // Despite the name, this set holds the token characters: ASCII letters, digits, ':', control
      // characters other than tab, and anything from DEL upward. Space, tab, comma, hyphen and
      // slash fall outside it and separate tokens.
      val isDelimiter = (c < ' ' && c != '\t') || c >= '\u007F' ||
          ('0' <= c && c <= '9') ||
          ('a' <= c && c <= 'z') ||
          ('A' <= c && c <= 'Z') ||
          c == ':'
      // For "Wed, 09 Jun", a non-inverted search from 0 returns 0, and an inverted search from 1
      // returns 3 at the comma, which gives the token "Wed".
      if (isDelimiter == !invert) return i
    }
    return endExclusive
  }
//endregion

//region FUNCTION: parseExpires
/** Parses the cookie date in the first [limit] characters of [s]; throws if the date is invalid. */
  fun parseExpires(s: String, limit: Int): Long {
    // pos jumps to the first token character; each loop pass takes one token window [pos, end) and
    // then skips the separators after it.
    var pos = dateCharacterOffset(s, 0, limit, false)
    // A single Matcher is reused; usePattern swaps the pattern while keeping the region set just
    // below.
    val matcher = Cookie.TIME_PATTERN.matcher(s)
    var monthOfYear = -1
    var dayOfMonth = -1
    var hourOfDay = -1
    var minute = -1
    var second = -1
    var year = -1

    while (pos < limit) {
      // Starting at pos + 1 makes every token at least one character long; end is the first
      // separator after it, or limit.
      val end = dateCharacterOffset(s, pos + 1, limit, true)
      matcher.region(pos, end)

      // Each field is filled only while it is still -1, so the first token that matches a pattern
      // wins, later matches for that field are ignored, and tokens matching nothing are skipped.
      when {
        hourOfDay == -1 && matcher.usePattern(Cookie.TIME_PATTERN).matches() -> {
          hourOfDay = matcher.group(1).toInt() // 12:14:05
          minute = matcher.group(2).toInt() // 12:14:05
          second = matcher.group(3).toInt() // 12:14:05
        }
        dayOfMonth == -1 && matcher.usePattern(Cookie.DAY_OF_MONTH_PATTERN).matches() ->
          dayOfMonth = matcher.group(1).toInt() // 05
        // The month number comes from where the lowercased match occurs inside MONTH_PATTERN's own
        // source text, divided by 4; the result is then reduced by 1 for Calendar.MONTH, so the
        // layout of that pattern text decides the month.
        monthOfYear == -1 && matcher.usePattern(Cookie.MONTH_PATTERN).matches() ->
          monthOfYear =
            Cookie.MONTH_PATTERN.pattern()
              .indexOf(matcher.group(1).lowercase(Locale.US)) / 4
        year == -1 && matcher.usePattern(Cookie.YEAR_PATTERN).matches() ->
          year = matcher.group(1).toInt() // 06
      }
      // Resumes after the separator at end; when end equals limit, pos passes limit and the loop
      // stops.
      pos = dateCharacterOffset(s, end + 1, limit, false)
    }

    // Convert two-digit years into four-digit years.
    if (year in 70..99) {
      // The 70..99 check runs first, so 85 becomes 1985 and then no longer falls in 0..69; a year
      // of 06 becomes 2006.
      year += 1900
    }
    if (year in 0..69) {
      year += 2000
    }

    // Every require throws IllegalArgumentException. A three-digit year such as 100 is left
    // unchanged and fails here, as does any field that never matched.
    require(year >= 1601)
    require(monthOfYear != -1)
    require(dayOfMonth in 1..31)
    require(hourOfDay in 0..23)
    require(minute in 0..59)
    require(second in 0..59)

    // Dates are interpreted in UTC.
    val calendar = GregorianCalendar(Util.UTC)
    // With leniency off, out-of-range combinations such as day 31 in a 30-day month are not rolled
    // over; the calendar throws IllegalArgumentException when timeInMillis is computed.
    calendar.isLenient = false
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, monthOfYear - 1)
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, second)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
  }
//endregion

//region FUNCTION: combineHeaders
fun Headers.combineHeaders(network: Headers): Headers {
    // The receiver supplies the base headers and network supplies newer ones. The result keeps the
    // receiver's content headers, its hop-by-hop headers and any header network lacks, and then
    // adds network's end-to-end, non-content headers.
    val result = Headers.Builder()
    for (i in 0 until size) {
      val fieldName = name(i)
      val value = value(i)
      // A cached Warning value starting with "1" is dropped even when network has no Warning
      // header.
      if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
        continue // Drop 100-level freshness warnings.
      }
      // A cached end-to-end header that also appears in network is left out here, so only
      // network's values for that name end up in the result.
      if ("Content-Length".equals(fieldName, ignoreCase = true) ||
        "Content-Encoding".equals(fieldName, ignoreCase = true) ||
        "Content-Type".equals(fieldName, ignoreCase = true) ||
        !isEndToEnd(fieldName) ||
        network[fieldName] == null
      ) {
        result.addUnsafeNonAscii(fieldName, value)
      }
    }
    for (i in 0 until network.size) {
      val fieldName = network.name(i)
      // Content-Length, Content-Encoding and Content-Type always come from the receiver, never
      // from network, even when both carry them.
      if ("Content-Length".equals(fieldName, ignoreCase = true) ||
        "Content-Encoding".equals(fieldName, ignoreCase = true) ||
        "Content-Type".equals(fieldName, ignoreCase = true) ||
        !isEndToEnd(fieldName)
      ) {
        continue
      }
      result.addUnsafeNonAscii(fieldName, network.value(i))
    }
    return result.build()
  }
//endregion

//region FUNCTION: isEndToEnd
/** Returns true if [fieldName] is an end-to-end HTTP header. */
  fun isEndToEnd(fieldName: String): Boolean {
    // Matching is case-insensitive; each name in this fixed list returns false, and every other
    // name, including an empty one, returns true.
    return !"Connection".equals(fieldName, ignoreCase = true) &&
      !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
      !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
      !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
      !"TE".equals(fieldName, ignoreCase = true) &&
      !"Trailers".equals(fieldName, ignoreCase = true) &&
      !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
      !"Upgrade".equals(fieldName, ignoreCase = true)
  }
//endregion

//region FUNCTION: writeBundle
fun writeBundle(parcel: Parcel, id: Int, `val`: Bundle?) {
    // A null value writes nothing at all, not even a header, so a reader sees the id as absent.
    if (`val` == null) return
    // The bundle is written between writeHeader and finishHeader so its byte length can be
    // backpatched into the header.
    val pos = `writeHeader`(parcel, id)
    parcel.writeBundle(`val`)
    `finishHeader`(parcel, pos)
}
//endregion

//region FUNCTION: writeParcelable
fun writeParcelable(parcel: Parcel, id: Int, `val`: Parcelable?, parcelableFlags: Int) {
    // Null writes nothing; otherwise the object writes itself with the given flags inside a
    // length-framed section.
    if (`val` == null) return
    val pos = `writeHeader`(parcel, id)
    `val`.writeToParcel(parcel, parcelableFlags)
    `finishHeader`(parcel, pos)
}
//endregion

//region FUNCTION: writeString
fun writeString(parcel: Parcel, id: Int, `val`: String?) {
    // Null writes nothing, which keeps an absent string apart from an empty one, since the latter
    // is still framed.
    if (`val` == null) return
    val pos = `writeHeader`(parcel, id)
    parcel.writeString(`val`)
    `finishHeader`(parcel, pos)
}
//endregion

//region FUNCTION: writeTypedArray
fun <T : Parcelable?> writeTypedArray(
    parcel: Parcel,
    id: Int,
    array: Array<T?>?,
    parcelableFlags: Int
  ) {
    // Layout after the header: the element count, then for each element either 0 for null or that
    // element's byte length followed by its data.
    if (array == null) return
    val pos = `writeHeader`(parcel, id)
    val N = array.size
    parcel.writeInt(N)
    for (i in 0 until N) {
      val item = array[i]
      if (item == null) {
        parcel.writeInt(0)
      } else {
        // The 1 written next is a placeholder that is later overwritten with the element's length.
        val before = parcel.dataPosition()
        parcel.writeInt(1)
        val innerBefore = parcel.dataPosition()
        item.writeToParcel(parcel, parcelableFlags)
        val after = parcel.dataPosition()
        // Seeks back, overwrites the placeholder with the item's byte count, then returns to
        // after. An item taking 24 bytes at innerBefore 200 leaves 24 at 196 and the position at
        // 224.
        parcel.setDataPosition(before)
        parcel.writeInt(after - innerBefore)
        parcel.setDataPosition(after)
      }
    }
    `finishHeader`(parcel, pos)
}
//endregion

//region FUNCTION: writeHeader
fun writeHeader(parcel: Parcel, id: Int): Int {
    // ORing with -0x10000 sets the upper 16 bits to all ones while id keeps the low bits; the next
    // int is a zero length slot that finishHeader fills in.
    parcel.writeInt(id or -0x10000)
    parcel.writeInt(0)
    // The returned position is the start of the payload, just past the length slot.
    return parcel.dataPosition()
}
//endregion

//region FUNCTION: finishHeader
fun finishHeader(parcel: Parcel, start: Int) {
    // The length slot sits 4 bytes before start. With start 108 and end 140, it writes 32 at
    // position 104 and then seeks back to 140, so writing continues after the payload.
    val end = parcel.dataPosition()
    parcel.setDataPosition(start - 4)
    parcel.writeInt(end - start)
    parcel.setDataPosition(end)
}
//endregion

//region FUNCTION: writeSizedHeader
fun writeSizedHeader(parcel: Parcel, id: Int, size: Int) {
    // Packs both values into a single int with no separate length slot: id in the low bits, size
    // shifted into the upper 16, so id 2 with size 4 gives 0x00040002. Bits of size above 16 are
    // shifted out.
    parcel.writeInt(id or (size shl 16))
}
//endregion

//region FUNCTION: toHexString
fun toHexString(value: Int): String {
    // Zero is handled first because stripping leading '0' digits from "00000000" would leave an
    // empty string.
    if (value == 0) return "0"
    // Extracts all eight 4-bit groups from most to least significant, treating value as unsigned,
    // so -1 yields eight 'f'-position digits and keeps them all.
    val digits = charArrayOf(
      HEX_DIGIT_CHARS[(value shr 28) and 0xF],
      HEX_DIGIT_CHARS[(value shr 24) and 0xF],
      HEX_DIGIT_CHARS[(value shr 20) and 0xF],
      HEX_DIGIT_CHARS[(value shr 16) and 0xF],
      HEX_DIGIT_CHARS[(value shr 12) and 0xF],
      HEX_DIGIT_CHARS[(value shr 8) and 0xF],
      HEX_DIGIT_CHARS[(value shr 4) and 0xF],
      HEX_DIGIT_CHARS[value and 0xF]
    )
    var index = 0
    // Strips leading zero digits only: 0x1A0 yields eight digits, of which the first five are
    // zeros, leaving three.
    while (index < digits.size && digits[index] == '0') {
      index += 1
    }
    return String(digits, index, digits.size - index)
}
//endregion

//region FUNCTION: fromByteArray
fun ByteArray.fromByteArray(): Int {
    // Only the first four bytes are read; any bytes after them are ignored.
    require(size >= Int.SIZE_BYTES) {
      "array too small: $size < ${Int.SIZE_BYTES}"
    }
    // Big-endian order. Byte 0 needs no mask because shl 24 pushes its sign-extended bits out; the
    // others are masked so a negative byte cannot set higher bits. [1, 2, 3, 4] gives 0x01020304.
    return (this[0].toInt() shl 24) or
      ((this[1].toInt() and 0xff) shl 16) or
      ((this[2].toInt() and 0xff) shl 8) or
      (this[3].toInt() and 0xff)
  }
//endregion

//region FUNCTION: saturatedCast
/**
 * Returns the Int nearest in value to `value`.
 *
 * @param value any Long value
 * @return the same value cast to Int if it is no less than Int.MIN_VALUE
 *     and no greater than Int.MAX_VALUE, Int.MAX_VALUE if it is greater than
 *     Int.MAX_VALUE, or Int.MIN_VALUE if it is less than Int.MIN_VALUE
 */
fun Long.saturatedCast(): Int {
    // 3_000_000_000L returns Int.MAX_VALUE and -3_000_000_000L returns Int.MIN_VALUE; anything in
    // range truncates losslessly.
    if (this > Int.MAX_VALUE) {
      return Int.MAX_VALUE
    }
    return if (this < Int.MIN_VALUE) {
      Int.MIN_VALUE
    } else {
      this.toInt()
    }
}
//endregion

//region FUNCTION: tryParse
fun String.tryParse(): Int? {
    // Only ASCII decimal digits with an optional leading minus sign are accepted.
    fun digitOf(c: Char): Int = if (c < '\u0080') AsciiDigits.asciiDigits[c.code].toInt() else -1

    // The number is accumulated as a negative Long, because Long.MIN_VALUE has no positive
    // counterpart; this lets "-9223372036854775808" parse without overflow.
    val value: Long? = run parse@{
        if (isEmpty()) return@parse null
        val negative = this[0] == '-'
        var index = if (negative) 1 else 0
        // A lone "-" and an empty string both yield null.
        if (index == length) return@parse null
        var digit = digitOf(this[index++])
        if (digit < 0 || digit >= 10) return@parse null
        var accum = -digit.toLong()
        val cap = Long.MIN_VALUE / 10
        while (index < length) {
            digit = digitOf(this[index++])
            // accum < cap means multiplying by 10 would go below Long.MIN_VALUE, so the input is
            // rejected before the overflow can happen.
            if (digit < 0 || digit >= 10 || accum < cap) return@parse null
            accum *= 10
            // Guards the subtraction the same way: accum - digit must stay at or above
            // Long.MIN_VALUE.
            if (accum < Long.MIN_VALUE + digit) return@parse null
            accum -= digit
        }
        if (negative) {
            accum
        } else if (accum == Long.MIN_VALUE) {
            null
        } else {
            -accum
        }
    }
    // Only values that survive an Int round-trip are returned: "-2147483648" gives Int.MIN_VALUE,
    // "2147483648" gives null.
    return if (value != null && value == value.toInt().toLong()) value.toInt() else null
}
//endregion

//region FUNCTION: isEditable
/**
 * Determines if an [EditText] is editable.
 * @param editText the [EditText] to check
 *
 * @return true if the [EditText] is editable, false otherwise
 */
fun isEditable(editText: EditText): Boolean {
    // Any input type other than TYPE_NULL counts as editable, whatever the view's enabled or focus
    // state.
    return editText.inputType != InputType.TYPE_NULL
}
//endregion

//region FUNCTION: getTransitionAlpha
fun getTransitionAlpha(view: View): Float {
    // After the first NoSuchMethodError, both alpha helpers skip the attempt and fall back to
    // View.alpha directly.
    if (sTryHiddenTransitionAlpha) {
        try {
            return Api29Impl.getTransitionAlpha(view)
        } catch (e: NoSuchMethodError) {
            sTryHiddenTransitionAlpha = false
        }
    }
    return view.alpha
}
//endregion

//region FUNCTION: setTransitionAlpha
fun setTransitionAlpha(view: View, alpha: Float) {
    // Same shared flag as getTransitionAlpha, so a failure in either helper switches both to
    // View.alpha.
    if (sTryHiddenTransitionAlpha) {
        try {
            Api29Impl.setTransitionAlpha(view, alpha)
            return
        } catch (e: NoSuchMethodError) {
            sTryHiddenTransitionAlpha = false
        }
    }
    view.alpha = alpha
}
//endregion

//region FUNCTION: setTransitionVisibility
/**
 * Writes [visibility] into the visibility bits of the view's hidden `mViewFlags` field.
 */
fun setTransitionVisibility(view: View, visibility: Int) {
    // A missing field is only logged; the fetched flag is set anyway, so the lookup is never
    // retried and later calls do nothing.
    if (!sViewFlagsFieldFetched) {
        try {
            sViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
            sViewFlagsField?.isAccessible = true
        } catch (e: NoSuchFieldException) {
            Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
        }
        sViewFlagsFieldFetched = true
    }
    sViewFlagsField?.also { field ->
        try {
            val viewFlags = field.getInt(view)
            // Clears bits 2 and 3 (mask 0xC), then ORs in visibility. Flags 0x1C with visibility
            // 0x4 become 0x10 | 0x4 = 0x14. On IllegalAccessException the flags stay unchanged.
            field.setInt(view, visibility or (viewFlags and 0xc.inv()))
        } catch (e: IllegalAccessException) { /* ignore */
        }
    }
}
//endregion
