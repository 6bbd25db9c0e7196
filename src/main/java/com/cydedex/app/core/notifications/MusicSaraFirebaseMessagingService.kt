/*
 * Turns incoming FCM messages into system notifications and forwards refreshed device tokens to
 * the auth repository. onMessageReceived reads the text, image, link and category from the message
 * and launches a coroutine that optionally loads the image and then calls displayNotification.
 * displayNotification registers the channel, builds an intent to MainActivity carrying the deep
 * link, picks a picture or text style, and posts only when permission allows. All background work
 * lives in serviceScope, which onDestroy cancels.
 */
package com.cydedex.app.core.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cydedex.app.MainActivity
import com.cydedex.app.R
import com.cydedex.app.core.data.DefaultAuthRepository

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Receives FCM messages and shows them as system notifications; refreshed FCM tokens
 * are synced through [DefaultAuthRepository].
 */
@AndroidEntryPoint
class MusicSaraFirebaseMessagingService : Hilt_MusicSaraFirebaseMessagingService() {

  @Inject
  lateinit var authRepository: DefaultAuthRepository

  // Background work (image loading, token sync) runs on IO and is cancelled with the service.
  private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  override fun onDestroy() {
    super.onDestroy()
    // Cancelling here drops any image load or token sync still in progress.
    serviceScope.cancel()
  }

  override fun onMessageReceived(message: RemoteMessage) {
    // Data payload fields take precedence over the notification payload.
    val data = message.data

    // An empty data value still wins over the notification payload, because the elvis operator
    // only falls through on a missing key.
    val title = data["title"] ?: message.notification?.title.orEmpty()
    val body = data["body"] ?: message.notification?.body.orEmpty()
    // Nothing is shown when both fields are blank; one non-blank field is enough.
    if (title.isBlank() && body.isBlank()) return

    val imageUrl = data["image"]
      ?: message.notification?.imageUrl?.toString()
    // The url key is preferred over deep_link when both are present.
    val deepLink = data["url"] ?: data["deep_link"]
    // The category only feeds the request code and notification id further down.
    val category = data["tag"] ?: data["type"]

    serviceScope.launch {
      // A failed download yields null, so the notification still appears without a picture.
      val bitmap = if (!imageUrl.isNullOrBlank()) loadNotificationImage(imageUrl) else null
      displayNotification(title, body, bitmap, deepLink, category)
    }
  }

  /**
   * Sends a refreshed FCM token to the backend; failures are ignored.
   */
  override fun onNewToken(token: String) {
    serviceScope.launch {
      runCatching { authRepository.syncDeviceFcmToken(token) }
    }
  }

  private suspend fun loadNotificationImage(imageUrl: String): Bitmap? = runCatching {
    // Hardware bitmaps are turned off so the result is a software BitmapDrawable whose Bitmap can
    // be put into the notification; any error or non-bitmap drawable gives null.
    val req = ImageRequest.Builder(this).data(imageUrl).allowHardware(false).build()
    val result = Coil.imageLoader(this).execute(req)
    (result.drawable as? BitmapDrawable)?.bitmap
  }.getOrNull()

  private fun displayNotification(
    title: String,
    body: String,
    bitmap: Bitmap?,
    deepLink: String?,
    category: String?,
  ) {
    val channelId = CHANNEL_ID
    // Channels exist only from Android O; re-registering the same id on every message keeps any
    // settings the user has changed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      val channel = NotificationChannel(channelId, "\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627", importance).apply {
        description = "\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627\u06cc \u067e\u0648\u0634 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646"
        // Default notification sound, no vibration and no colored light.
        setGroup(null)
        setShowBadge(true)
        enableLights(false)
        setLightColor(Color.TRANSPARENT)
        vibrationPattern = null
        enableVibration(false)
        setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
      }
      NotificationManagerCompat.from(this).createNotificationChannel(channel)
    }

    val openIntent = Intent(this, MainActivity::class.java).apply {
      action = Intent.ACTION_VIEW
      // Without a deep link, MainActivity is opened with ACTION_VIEW and no data.
      if (!deepLink.isNullOrBlank()) data = Uri.parse(deepLink)
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    // Messages with the same category share one request code and notification id, so a newer one
    // replaces the older one; for example, every "promo" message maps to "promo".hashCode().
    // Without a category, the current time truncated to Int gives a new id.
    val requestCode = category?.hashCode() ?: System.currentTimeMillis().toInt()
    val pendingIntent = PendingIntent.getActivity(
      this,
      requestCode,
      openIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )

    val builder = NotificationCompat.Builder(this, channelId)
      .setSmallIcon(R.drawable.ic_stat_music_note)
      .setContentTitle(title)
      .setContentText(body)
      .setAutoCancel(true)
      .setContentIntent(pendingIntent)
      .setPriority(NotificationCompat.PRIORITY_HIGH)

    if (bitmap != null) {
      // Passing null to bigLargeIcon hides the large icon in the expanded view so the picture is
      // not shown twice, and the body doubles as the summary text.
      builder.setLargeIcon(bitmap).setStyle(
        NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?).setSummaryText(body),
      )
    } else {
      builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
    }

    // On API 33 and up, posting needs the runtime POST_NOTIFICATIONS grant, but the channel has
    // already been created above even when this returns.
    if (Build.VERSION.SDK_INT >= 33 &&
      ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
      != PackageManager.PERMISSION_GRANTED
    ) return  // Notification permission not granted.
    val manager = NotificationManagerCompat.from(this)
    // Also stops when the user has turned off notifications for the whole app.
    if (!manager.areNotificationsEnabled()) return
    try {
      // The catch keeps a SecurityException thrown here, such as when permission is revoked after
      // the check, from escaping the coroutine.
      manager.notify(requestCode, builder.build())
    } catch (e: SecurityException) {
    }
  }

  companion object {
    /**
     * A fixed id means every push lands in one channel with its user-adjusted settings.
     */
    private const val CHANNEL_ID = "musicsara_push"
  }
}
