package com.cydedex.app.core.player

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.cydedex.app.MainActivity
import com.cydedex.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlaybackService : Hilt_PlaybackService() {

    @Inject
    lateinit var playerController: PlayerController

    private var mediaSession: MediaSession? = null
    /**
     * Main.immediate keeps session and notification updates on the main thread, where the session
     * was built.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        super.onCreate()

        val sessionIntent = Intent(this, MainActivity::class.java).apply {
            // Tapping the notification brings an existing MainActivity forward instead of stacking
            // a new instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val sessionActivityPendingIntent = PendingIntent.getActivity(
            this,
            100,
            sessionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        setMediaNotificationProvider(
            DefaultMediaNotificationProvider.Builder(this)
                .setChannelId("musicsara_playback")
                .setChannelName(R.string.playback_notification_channel_name)
                .build()
                .apply { setSmallIcon(R.drawable.ic_stat_music_note) },
        )

        val session = MediaSession.Builder(this, playerController.player)
            .setSessionActivity(sessionActivityPendingIntent)
            .setCallback(PlaybackSessionCallback(playerController, serviceScope))
            .build()
        addSession(session)
        mediaSession = session
        updateMediaButtons()
        serviceScope.launch {
            playerController.snapshot
                .distinctUntilChangedBy {
                    // Only a queue, index, play-state or like change refreshes buttons and
                    // notification; other snapshot updates, such as position, pass through without
                    // redrawing.
                    Triple(it.queue, it.currentIndex, it.isPlaying to it.isLiked)
                }
                .collect {
                    updateMediaButtons()
                    // The false argument means this refresh does not require starting in the
                    // foreground.
                    mediaSession?.let { current -> onUpdateNotification(current, false) }
                }
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        for (session in sessions) {
            // Playback is paused on every session before stopping, so audio does not keep going
            // once the task is swiped away.
            session.player.playWhenReady = false
        }
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        mediaSession?.let {
            try {
                it.release()
            } catch (e: Exception) {
                // Release failures are ignored while the service shuts down.
            }
        }
        // Cleared after release so onGetSession returns null and updateMediaButtons does nothing
        // during shutdown.
        mediaSession = null
        super.onDestroy()
    }

    private fun updateMediaButtons() {
        // Returns without effect before the session exists or after it is released.
        val session = mediaSession ?: return
        val isLiked = playerController.snapshot.value.isLiked
        session.setMediaButtonPreferences(listOf(buildLikeButton(isLiked)))
    }

    private class PlaybackSessionCallback(
        private val playerController: PlayerController,
        private val scope: CoroutineScope,
    ) : MediaSession.Callback {

        // Controllers (the notification among them) may send only commands made available here,
        // so the like button's command is added to the default ones.
        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
            MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(
                    MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon().add(SessionCommand(ACTION_LIKE, Bundle.EMPTY)).build(),
                )
                .build()

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            return when (customCommand.customAction) {
                ACTION_LIKE -> {
                    scope.launch {
                        playerController.toggleLikeCurrent()
                        val isLiked = playerController.snapshot.value.isLiked
                        session.setMediaButtonPreferences(listOf(buildLikeButton(isLiked)))
                    }
                    // Success is reported at once, before the toggle finishes; the button is
                    // rebuilt from the new snapshot inside the coroutine.
                    Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }

                else -> super.onCustomCommand(session, controller, customCommand, args)
            }
        }
    }

    private companion object {
        const val ACTION_LIKE = "com.cydedex.app.action.TOGGLE_LIKE"

        fun buildLikeButton(isLiked: Boolean): CommandButton {
            val extras = Bundle().apply {
                // A compact-view index of -1 keeps the like button out of the collapsed
                // notification, leaving those slots to the default transport controls.
                putInt(DefaultMediaNotificationProvider.COMMAND_KEY_COMPACT_VIEW_INDEX, -1)
            }
            // CommandButton icon values for the liked and not-liked states.
            return CommandButton.Builder(if (isLiked) 1042557 else 59517)
                .setSessionCommand(SessionCommand(ACTION_LIKE, Bundle.EMPTY))
                .setDisplayName(
                    if (isLiked) "حذف از علاقه\u200cمندی\u200cها" else "پسندیدن",
                )
                .setExtras(extras)
                .build()
        }
    }
}
