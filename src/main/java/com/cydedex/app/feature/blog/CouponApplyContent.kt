/*
 * Renders one of nine small UI fragments chosen by classId, each reading the shared orderDelegate
 * and casting its value to the type that branch expects. The receiver argument is used only by
 * branches 1 and 3, as an inner text-field composable and as snackbar data; the other branches
 * ignore it. If the delegate holds the wrong type for the chosen classId, composition throws
 * ClassCastException. Branch 0 hands the delegate on to BlogFilterSheetInner, and the default
 * branch writes false into it directly.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.feature.profile.AuthMessageKind
import com.cydedex.app.feature.profile.AuthSnackbar
import com.cydedex.app.feature.profile.MyPlaylistsMessageState
import com.cydedex.app.feature.profile.MyPlaylistsUiState
import com.cydedex.app.feature.profile.ProfileAuthUiState
import com.cydedex.app.feature.profile.ProfileEditUiState
import com.cydedex.app.feature.profile.ProfileUiState
import com.cydedex.app.feature.profile.SubscriptionPurchaseUiState
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppPrimary

// classId selects which piece of content is rendered; receiver is the lambda's first argument.
private class CouponApplyContent(
    private val orderDelegate: MutableState<Any?>,
    private val classId: Int,
) {
    @Composable
    fun Content(receiver: Any?) {
        // classId does not change for an instance, so the same branch runs on every recomposition
        // and only the delegate's value varies.
        when (classId) {
            0 -> {
                SheetFilterSection("ترتیب نمایش") {
                    // Because of type erasure, this cast is not checked at runtime, so a wrong
                    // value type fails later, at the point where a BlogOrder is read.
                    @Suppress("UNCHECKED_CAST")
                    BlogFilterSheetInner(orderDelegate as MutableState<BlogOrder>)
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val innerTextField = receiver as @Composable () -> Unit
                // The hint shows while the text is empty or whitespace only; for example, "  "
                // still shows it. The delegate must hold a String in this branch.
                if ((orderDelegate.value as String).isBlank()) {
                    Text(
                        "نام هنرمند را وارد کنید",
                        color = AppMuted,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                // This is called unconditionally, so the field is always composed whether or not
                // the hint is emitted before it.
                innerTextField()
            }

            2 -> {
                MyPlaylistsMessageState(
                    "هنوز پلی\u200cلیستی نساخته\u200cاید",
                    if ((orderDelegate.value as MyPlaylistsUiState).creationEnabled) "با دکمه بالا یک پلی\u200cلیست جدید بسازید." else "ساخت پلی\u200cلیست موقتا غیرفعال است.",
                    compact = true,
                )
            }

            3 -> {
                // receiver must be SnackbarData, and only its message text is used; the message
                // kind comes from the delegate instead.
                val data = receiver as SnackbarData
                AuthSnackbar(
                    orderDelegate.value as AuthMessageKind,
                    data.visuals.message,
                )
            }

            4 -> {
                val state = orderDelegate
                // canResendOtp drives both the label and the colour, so they switch together: the
                // primary-coloured resend label when true, otherwise a muted label with
                // resendCountdownLabel appended after a fixed prefix.
                Text(
                    if ((state.value as ProfileAuthUiState).canResendOtp) "ارسال دوباره کد" else "ارسال دوباره تا " + (state.value as ProfileAuthUiState).resendCountdownLabel,
                    color = if ((state.value as ProfileAuthUiState).canResendOtp) AppPrimary else AppMuted,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            5 -> {
                Text(
                    if ((orderDelegate.value as ProfileEditUiState).isSaving) "درحال ذخیره\u200cسازی..." else "ذخیره تغییرات",
                )
            }

            6 -> {
                val state = orderDelegate
                // The two labels are joined with a spaced bullet; for example, appVersionLabel "A"
                // and deviceLabel "B" render as "A  •  B".
                Text(
                    (state.value as ProfileUiState).appVersionLabel + "  •  " + (state.value as ProfileUiState).deviceLabel,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    color = AppMuted.copy(alpha = 0.72f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            7 -> {
                // The label toggles on isCouponLoading of the delegate's
                // SubscriptionPurchaseUiState.
                Text(
                    if ((orderDelegate.value as SubscriptionPurchaseUiState).isCouponLoading) "در حال بررسی..." else "بررسی",
                )
            }

            else -> {
                // Any classId outside 0 to 7, including a negative one, lands here. The close
                // button is padded 12dp inside a full-size Box, so it sits at the Box's default
                // top-start corner.
                Box(Modifier.fillMaxSize().padding(12.dp)) {
                    // The lambda is remembered with no keys, so the one created first at this call
                    // site is reused; a tap writes false into the delegate.
                    val onClick = remember { { orderDelegate.value = false } }
                    FilledIconButton(
                        onClick = onClick,
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Black.copy(alpha = 0.5f),
                        ),
                    ) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            }
        }
    }
}
