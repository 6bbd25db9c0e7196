/*
 * Hosts the Compose UI and forwards deep-link URIs to DeepLinkBus, both from the launching intent
 * in onCreate and from later intents in onNewIntent. On Android 13 and later it asks for
 * notification permission whenever that permission is missing at creation.
 */
package com.cydedex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.cydedex.app.core.deeplink.DeepLinkBus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Filled in by Hilt during super.onCreate, so it may only be used after that call.
     */
    @Inject
    lateinit var deepLinkBus: DeepLinkBus

    /**
     * Registered as a field initializer so registration happens before the activity starts. The
     * callback is empty, so a denial changes nothing here.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Hand the deep link the activity was launched with to the app.
        deepLinkBus.post(intent?.data)
        // Lets content extend into the short-edge display cutout. The changed attributes take
        // effect only when assigned back to window.attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        setContent {
            MusicSaraAppContent(this@MainActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this one instead of the launch intent.
        setIntent(intent)
        deepLinkBus.post(intent.data)
    }
}
