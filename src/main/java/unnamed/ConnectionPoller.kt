/*
 * Polls the connection in a loop while the scope is active and publishes one NetworkResult to the
 * host per cycle. A real request is made only while the host is monitoring or checking, LogManager
 * reports connected and ConnectionCheck passes.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ConnectionPoller(private val host: ConfigHost) {
    // Refreshes the network result about every 3 seconds while the scope is active
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val startedAt = SystemClock.elapsedRealtime()
            val result = if ((host.isMonitoring || host.isChecking) &&
                LogManager.level == ConnectionLevel.LEVEL_CONNECTED
            ) {
                val check = ConnectionCheck(2)
                if (!(check() as Boolean)) {
                    NetworkResult(0, "00", false, System.currentTimeMillis())
                } else {
                    withContext(Dispatchers.IO, HttpRequestTask(check, null, 1) as suspend CoroutineScope.() -> Any?) as NetworkResult
                }
            } else {
                NetworkResult(0, "00", false, System.currentTimeMillis())
            }
            host.updateResult(result)
            // Subtracts the cycle's own time, so a 1200 ms cycle waits 1800 ms and one over 3000
            // ms waits 0.
            delay((3000L - (SystemClock.elapsedRealtime() - startedAt)).coerceAtLeast(0L))
        }
    }
}
