package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.cydedex.app.core.notice.AppNotice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles notices one at a time. showSnackbar suspends until the snackbar is dismissed, so later
 * notices wait until the current message is gone.
 */
suspend fun collectNotices(
    playerViewModel: NavigationPlayerViewModel,
    snackbarHostState: SnackbarHostState,
    navController: NavHostController,
    accessState: MutableState<AppContentAccess?>
) {
    playerViewModel.notices.collect(object : FlowCollector<AppNotice> {
        override suspend fun emit(notice: AppNotice) {
            when (notice) {
                is AppNotice.RequestFailed -> snackbarHostState.showSnackbar(
                    notice.message.ifBlank { "مشکلی رخ داد." }
                )

                is AppNotice.DeepLinkFailed -> snackbarHostState.showSnackbar(notice.message)
                is AppNotice.FavoriteToggled -> snackbarHostState.showSnackbar(
                    if (notice.isFavorite) "به علاقه‌مندی‌ها اضافه شد."
                    else "از علاقه‌مندی‌ها حذف شد."
                )

                is AppNotice.CommentSubmitted -> snackbarHostState.showSnackbar(
                    "نظر شما ثبت شد و پس از بررسی نمایش داده می‌شود."
                )

                is AppNotice.CommentReplySubmitted -> snackbarHostState.showSnackbar(
                    "پاسخ شما ثبت شد و پس از بررسی نمایش داده می‌شود."
                )

                is AppNotice.CommentSubmitFailed -> snackbarHostState.showSnackbar(
                    notice.message.ifBlank { "ارسال نظر ناموفق بود." }
                )

                is AppNotice.RateSubmitted -> snackbarHostState.showSnackbar(
                    "امتیاز شما با موفقیت ثبت شد."
                )

                is AppNotice.RateSubmitFailed -> snackbarHostState.showSnackbar(
                    notice.message.ifBlank { "ارسال امتیاز ناموفق بود." }
                )

                is AppNotice.Share -> openShareChooser(
                    context = navController.context,
                    title = notice.title,
                    url = notice.url
                )

                // ReportSubmitted is matched by equality, not by type.
                AppNotice.ReportSubmitted -> snackbarHostState.showSnackbar(
                    "گزارش شما با موفقیت ثبت شد."
                )
                is AppNotice.VipAccessRequired -> {
                    // Any access other than PremiumSubscription yields once first, so other
                    // coroutines run before accessState changes. PremiumSubscription is stored at
                    // once.
                    if (AppContentAccess.PremiumSubscription != notice.access) {
                        kotlinx.coroutines.yield()
                    }
                    accessState.value = notice.access
                }
            }
        }
    })
}
