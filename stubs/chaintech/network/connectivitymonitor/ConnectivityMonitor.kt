// Stand-in for the connectivity-monitor library (not served here): only the members the app calls.
// It really checks the network: a background poll opens a TCP connection to the API server's host.
package chaintech.network.connectivitymonitor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

enum class ConnectivityStatus { CONNECTED, DISCONNECTED, DETERMINING }

class ConnectivityMonitor private constructor() {
    private val _status = MutableStateFlow(ConnectivityStatus.DETERMINING)
    val status: StateFlow<ConnectivityStatus> = _status
    private var job: Job? = null

    fun startMonitoring() {
        if (job?.isActive == true) return
        job = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            while (isActive) {
                _status.value = if (reachable()) ConnectivityStatus.CONNECTED else ConnectivityStatus.DISCONNECTED
                delay(5_000)
            }
        }
    }

    fun stopMonitoring() {
        job?.cancel()
        job = null
    }

    private fun reachable(): Boolean = runCatching {
        val uri = URI(System.getProperty("api.baseUrl") ?: "http://localhost:8080/")
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "https") 443 else 80
        Socket().use { it.connect(InetSocketAddress(uri.host, port), 2_000) }
        true
    }.getOrDefault(false)

    companion object {
        private val monitor by lazy { ConnectivityMonitor() }
        fun getInstance(): ConnectivityMonitor = monitor
    }
}
