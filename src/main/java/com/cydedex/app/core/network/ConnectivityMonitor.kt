/*
 * Tracks whether the device has internet access and publishes it as a StateFlow. The first value
 * comes from a synchronous check made at construction. A network callback registered in init
 * re-runs the same check on every network event, and recheck lets callers force it. Property
 * initializers and init run in declaration order, so _isOnline exists before any callback can
 * write to it.
 */
package com.cydedex.app.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConnectivityMonitor(
    context: Context,
) {
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)

    /**
     * Reports online when the system service is missing or the query throws, so a failed check
     * never leaves the app stuck offline. No active network, or no capabilities for it, means
     * offline.
     */
    internal fun systemReportsOnline(): Boolean {
        val cm = connectivityManager ?: return true
        return runCatching {
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }.getOrElse { true }
    }

    internal val _isOnline = MutableStateFlow(systemReportsOnline())
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    fun recheck() {
        _isOnline.value = systemReportsOnline()
    }

    init {
        val request =
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        // A failed registration is swallowed, and after that only recheck updates the flow.
        connectivityManager?.runCatching {
            registerNetworkCallback(
                request,
                object : ConnectivityManager.NetworkCallback() {
                    // Each callback ignores the network it is given and re-queries the active one,
                    // so losing a non-default network does not flip the state to offline while the
                    // default network is still up.
                    override fun onAvailable(network: Network) {
                        _isOnline.value = systemReportsOnline()
                    }

                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities,
                    ) {
                        _isOnline.value = systemReportsOnline()
                    }

                    override fun onLost(network: Network) {
                        _isOnline.value = systemReportsOnline()
                    }

                    override fun onUnavailable() {
                        _isOnline.value = systemReportsOnline()
                    }
                },
            )
        }
    }
}
