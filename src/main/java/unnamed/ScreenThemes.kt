package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.Fragment

import com.main.FluxLib

import java.net.URL

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The stored theme (the synced theme section) as the home's theme, drawn by ThemeUpdateTask kind 0. */
suspend fun ConfigHost.loadHomeTheme() {
    homeConfig = suspendCoroutineUninterceptedOrReturn { FluxLib.loadTheme(hostContext(), it) }
    requireActivity().runOnUiThread(ThemeUpdateTask(this, 0))
}

/** The app's settings (ProxyAppHelper.prefs) that a themed screen reads as it opens. */
fun Fragment.loadScreenSettings(context: Context): SharedPreferences = ProxyAppHelper.prefs

// The home's JSON layout under the names ScreenLayoutLoader.kt reads (HomeFragment = ConfigHost).

val ConfigHost.jsonLayoutEnabled: Boolean get() = isJsonMode

/** A layout request is current while the theme's JSON layout revision is unchanged. */
val ConfigHost.currentLayoutKey: String get() = homeConfig.jsonLayoutRevision

val ConfigHost.layoutRenderer: LayoutContainer? get() = layoutContainer

fun LayoutContainer.render(layout: JsonUiDocument) = showLayout(layout)

/** A layout document fetched from a URL, parsed and validated as the theme's own (HttpRequestTask kind 2). */
suspend fun ConfigHost.fetchLayout(remoteUrl: String): Result<JsonUiDocument> {
    val text = runCatching { URL(remoteUrl).readText() }.getOrElse { return Result.failure(it) }
    return parseJsonLayout(text)
}

/** The home's active mode: 0 HTML, 1 JSON, -1 native. */
fun ConfigHost.loadActiveMode(): Int = when (ReaderUtil.resolveRenderMode(homeConfig)) {
    RenderMode.HTML -> 0
    RenderMode.JSON -> 1
    else -> -1
}
