package unnamed

import android.content.Context
import android.util.Log

import com.main.flux.FluxNative
import com.main.utils.AppConfigResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConfigHost.initSync() {
    val context = hostContext()
    loadConfigs(context)
    refreshStatus()
}

suspend fun ConfigHost.runSync() {
    updateConfigs()
}

suspend fun syncConfigOrLocal(context: Context): AppConfigResponse {
    val bytes = FluxNative.syncConfig(context)

    return if (bytes != null) {
        ConfigParser.cachedSyncBytes = bytes
        ConfigParser.parseConfigResponse(context, bytes)
    } else {
        Log.w(ConfigParser.LOG_TAG, "Falha ao atualizar, usando armazenamento local")
        withContext(Dispatchers.IO) { readLocalConfig(context) }
    }
}
