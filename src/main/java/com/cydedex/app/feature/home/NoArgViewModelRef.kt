/*
 * Dispatches a no-argument callback to one of many view models, picking the action by an integer
 * case id and casting the stored receiver to the type that case expects. Most cases call a single
 * refresh, bootstrap, logout or consume method. The others read the current value of a view
 * model's state flow, check its fields, and either write an error notice or form error back into
 * that state or go on to the real action. The receiver's runtime type must match the id, or the
 * cast throws ClassCastException when the callback runs. Any id not listed, including negatives or
 * anything above 28, falls into the coupon verification branch.
 */
package com.cydedex.app.feature.home

import com.cydedex.app.feature.explore.ExploreViewModel
import com.cydedex.app.feature.explore.PublicPlaylistsViewModel
import com.cydedex.app.feature.intro.IntroViewModel
import com.cydedex.app.feature.profile.FollowedArtistsViewModel
import com.cydedex.app.feature.profile.LikedPostsViewModel
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.NoticeType
import com.cydedex.app.feature.profile.NotificationsViewModel
import com.cydedex.app.feature.profile.PlaylistFormState
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.profile.ProfileViewModel
import com.cydedex.app.feature.profile.SubscriptionNotice
import com.cydedex.app.feature.profile.SubscriptionPurchaseViewModel
import kotlinx.coroutines.flow.update

/**
 * No-argument callback bound to a view model; [classId] selects which
 * view model action runs when it is invoked.
 */
class NoArgViewModelRef(
    private val classId: Int,
    private val receiver: Any,
) : () -> Unit {
    /**
     * Because the class implements () -> Unit, an instance can be passed wherever a plain callback
     * lambda is accepted. State is read each time it is invoked, not when it is built.
     */
    override fun invoke() {
        when (classId) {
            0 -> run {
                (receiver as HomeViewModel).refresh()
            }
            1 -> run {
                (receiver as ExploreViewModel).refresh()
            }
            // Clearing the search first cancels any pending search job. It then resets the query
            // and reloads only if the typed or the applied query is non-blank. With both blank,
            // cancelling the job is the only effect.
            2 -> run {
                val viewModel = receiver as PublicPlaylistsViewModel
                val job = viewModel.searchJob
                if (job != null) job.cancel()
                val flow = viewModel._uiState
                val state = flow.value
                if (state.query.isNotBlank() || state.appliedQuery.isNotBlank()) {
                    // update applies the copy atomically against the current value, unlike the
                    // plain value assignments used by the other cases.
                    flow.update { it.copy(query = "") }
                    viewModel.refresh()
                }
            }
            3 -> run {
                (receiver as PublicPlaylistsViewModel).refresh()
            }
            // Cases 4, 5 and 6 are identical: they recheck connectivity and only then start the
            // refresh.
            4 -> run {
                val viewModel = receiver as HomeViewModel
                viewModel.connectivity.recheck()
                viewModel.refresh()
            }
            5 -> run {
                val viewModel = receiver as HomeViewModel
                viewModel.connectivity.recheck()
                viewModel.refresh()
            }
            6 -> run {
                val viewModel = receiver as HomeViewModel
                viewModel.connectivity.recheck()
                viewModel.refresh()
            }
            7 -> run {
                val flow = (receiver as IntroViewModel)._uiState
                val state = flow.value
                // copy changes only the permission-help flag and keeps every other field of the
                // intro state.
                flow.value = state.copy(permissionHelpShown = true)
            }
            8 -> run {
                (receiver as IntroViewModel).bootstrap()
            }
            9 -> run {
                (receiver as MyPlaylistsViewModel).refresh()
            }
            10 -> run {
                (receiver as MyPlaylistsViewModel).refresh()
            }
            // Opening the create form depends on creationEnabled. When it is false, a notice is
            // posted and the form state is left as it was. Otherwise the form is reset to a
            // default PlaylistFormState.
            11 -> run {
                val viewModel = receiver as MyPlaylistsViewModel
                if (!viewModel._uiState.value.creationEnabled) {
                    viewModel.noticeCenter.post(
                        message = "امکان ساخت پلی‌لیست جدید در حال حاضر غیرفعال است.",
                        details = "",
                        type = null,
                    )
                } else {
                    viewModel._formState.value = PlaylistFormState()
                }
            }
            // Unlike case 11, this reset to a default form ignores the creation flag.
            12 -> run {
                (receiver as MyPlaylistsViewModel)._formState.value = PlaylistFormState()
            }
            // Submission checks the trimmed name first and then the user token, and only the first
            // failure is reported. So a blank name with a missing token shows only the form error,
            // not the notice. Example: a name of "  " trims to empty, so the error is set and
            // submitForm is not called.
            13 -> run {
                val viewModel = receiver as MyPlaylistsViewModel
                val flow = viewModel._formState
                val form = flow.value
                val name = form.name.trim()
                if (name.isBlank()) {
                    // The error goes into the form state, and the untrimmed name stays in the form
                    // as typed.
                    flow.value = form.copy(error = "نام پلی‌لیست الزامی است.")
                } else if (viewModel.userToken.isBlank()) {
                    viewModel.noticeCenter.post(
                        message = "توکن کاربر یافت نشد. دوباره وارد حساب شوید.",
                        details = "",
                        type = null,
                    )
                } else {
                    viewModel.submitForm()
                }
            }
            // Cases 14 to 17 all run the same consumeMessage call.
            14 -> run {
                (receiver as ProfileAuthViewModel).consumeMessage()
            }
            15 -> run {
                (receiver as ProfileAuthViewModel).consumeMessage()
            }
            16 -> run {
                (receiver as ProfileAuthViewModel).consumeMessage()
            }
            17 -> run {
                (receiver as ProfileAuthViewModel).consumeMessage()
            }
            18 -> run {
                (receiver as NotificationsViewModel).refresh()
            }
            19 -> run {
                val viewModel = receiver as NotificationsViewModel
                // The call is skipped whenever busyKeys already holds "read_all", so repeated
                // invocations do not call updateStatus again while that key is present.
                if (!viewModel._uiState.value.busyKeys.contains("read_all")) {
                    viewModel.updateStatus("read_all")
                }
            }
            20 -> run {
                (receiver as NotificationsViewModel).refresh()
            }
            21 -> run {
                (receiver as ProfileViewModel).logout()
            }
            22 -> run {
                (receiver as FollowedArtistsViewModel).refresh()
            }
            23 -> run {
                (receiver as FollowedArtistsViewModel).refresh()
            }
            24 -> run {
                (receiver as LikedPostsViewModel).refresh()
            }
            25 -> run {
                (receiver as SubscriptionPurchaseViewModel).refresh()
            }
            // Payment checks the token, then the selected plan, then the gateway, and writes the
            // notice for the first blank one only. pay runs only when all three are non-blank.
            // Example: a token is present and the plan id is "", so the plan notice is set and the
            // gateway is never checked.
            26 -> run {
                val viewModel = receiver as SubscriptionPurchaseViewModel
                val flow = viewModel._uiState
                val state = flow.value
                if (state.token.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "برای پرداخت ابتدا وارد حساب کاربری شوید.",
                        ),
                    )
                } else if (state.selectedPlanId.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "یک پلن اشتراک را انتخاب کنید.",
                        ),
                    )
                } else if (state.selectedGatewayId.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "درگاه پرداخت را انتخاب کنید.",
                        ),
                    )
                } else {
                    viewModel.pay()
                }
            }
            27 -> run {
                (receiver as SubscriptionPurchaseViewModel).refresh()
            }
            28 -> run {
                val flow = (receiver as SubscriptionPurchaseViewModel)._uiState
                val state = flow.value
                // The coupon code and any current notice are cleared together in a single
                // assignment.
                flow.value = state.copy(couponCode = "", notice = null)
            }
            else -> run {
                // Coupon verification checks the plan, then the trimmed code, then the token. This
                // order differs from payment: with no token and no plan, the plan notice wins. A
                // code of "  " trims to blank and triggers the code notice, while couponCode in
                // state keeps its spaces.
                val viewModel = receiver as SubscriptionPurchaseViewModel
                val flow = viewModel._uiState
                val state = flow.value
                val planId = state.selectedPlanId
                val code = state.couponCode.trim()
                if (planId.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "ابتدا یک پلن اشتراک را انتخاب کنید.",
                        ),
                    )
                } else if (code.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "ابتدا کد تخفیف را وارد کنید.",
                        ),
                    )
                } else if (state.token.isBlank()) {
                    flow.value = state.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            "برای استفاده از کد تخفیف ابتدا وارد حساب کاربری شوید.",
                        ),
                    )
                } else {
                    // verifyCoupon is reached only after all three checks pass. Each failing
                    // branch leaves the rest of the state as it was and only replaces the notice.
                    viewModel.verifyCoupon()
                }
            }
        }
    }
}
