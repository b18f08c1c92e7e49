package unnamed

import android.content.Context
import android.util.Log

import com.main.FluxLib
import com.main.flux.FluxNative
import com.main.utils.AppConfigResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConfigHost.initSync() {
    val context = hostContext()
    loadConfigs(context)
    restoreSelection()
    loadHomeTheme()
    refreshStatus()
}

suspend fun ConfigHost.runSync() {
    updateConfigs()
}

suspend fun syncConfigOrLocal(context: Context): AppConfigResponse {
    val bytes = FluxNative.syncConfig(context)

    return if (bytes != null) {
        ConfigParser.cachedBytes = bytes
        ConfigParser.parseConfigResponse(context, bytes)
    } else {
        Log.w(ConfigParser.LOG_TAG, "Falha ao atualizar, usando armazenamento local")
        withContext(Dispatchers.IO) { readLocalConfig(context) }
    }
}

/** The home's catalog: synced from the backend, or else the local copy. */
suspend fun ConfigHost.loadConfigs(context: Context) {
    categories = withContext(Dispatchers.IO) { syncConfigOrLocal(context) }.categories
}

/** The update button: the catalog synced again and shown. */
suspend fun ConfigHost.updateConfigs() = initSync()

/** The catalog of the last sync, from memory or the section store; empty when there is none. */
fun readLocalConfig(context: Context): AppConfigResponse {
    val bytes = ConfigParser.cachedBytes ?: FluxNative.loadCachedConfig(context) ?: return AppConfigResponse()
    return ConfigParser.parseConfigResponse(context, bytes)
}

/** The selector's catalog: the last sync's, from memory or the section store (FluxLib.loadConfig). */
suspend fun ConfigFragment.loadCatalog() {
    showCatalog(suspendCoroutineUninterceptedOrReturn<AppConfigResponse> { FluxLib.loadConfig(requireContext(), it) }.categories)
}

/** The launch of a sync (ConfigActionTask's steps, the HTML home's update): every kind (3 the update; 1 and 4 after a cleared selection) loads the home afresh (runSync). */
class ConfigSyncContinuation(private val host: ConfigHost, completion: Continuation<Unit>?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = host.runSync()
}
