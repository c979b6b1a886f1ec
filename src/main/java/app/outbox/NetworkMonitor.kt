package app.outbox

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the device has a network: [online] follows the system's default network through a
 * ConnectivityManager callback registered by [start]. The screen reads it as `Connectivity`.
 */
object NetworkMonitor {
    private val state = MutableStateFlow(false)
    val online: StateFlow<Boolean> = state.asStateFlow()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            state.value = true
        }

        override fun onLost(network: Network) {
            state.value = false
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            state.value = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    fun start(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return
        @Suppress("DEPRECATION")
        state.value = cm.activeNetworkInfo?.isConnected == true
        runCatching { cm.unregisterNetworkCallback(callback) }
        cm.registerDefaultNetworkCallback(callback)
    }
}
