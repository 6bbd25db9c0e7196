package com.cydedex.app.core.notice

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hub for transient in-app notices. They are exposed as a [SharedFlow] rather than a `StateFlow`,
 * so each post is delivered as a one-off event.
 */
@Singleton
class NoticeCenter @Inject constructor() {
  /**
   * With no collectors a post is simply dropped, since replay is 0. Once 4 notices wait on a slow
   * collector, tryEmit fails and further posts are lost.
   */
  private val _notices = MutableSharedFlow<AppNotice>(extraBufferCapacity = 4)
  val notices: SharedFlow<AppNotice> = _notices.asSharedFlow()

  // The same notice posted again within 2 seconds of the last one is not emitted again.
  private var lastNotice: AppNotice? = null
  private var lastNoticeAt: Long = 0L

  fun post(message: String, actionLabel: String? = null, action: NoticeAction? = null) {
    // A blank message neither emits nor resets the duplicate window.
    if (message.isBlank()) return
    val n = AppNotice(message = message, actionLabel = actionLabel, action = action)
    val now = System.currentTimeMillis()
    if (n == lastNotice && now - lastNoticeAt < 2_000L) {
      // Duplicate: only extend the suppression window.
      lastNoticeAt = now
      return
    }
    lastNotice = n
    lastNoticeAt = now
    _notices.tryEmit(n)
  }
}
