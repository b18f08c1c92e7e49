/*
 * Loads screen content off the main thread and applies it to fragments once the work returns. The
 * home layout is fetched on the Default dispatcher and is used only if the request is still
 * current. Config and logs screens load settings on IO, then the theme through FluxLib, then apply
 * the screen's own style and call onThemeLoaded. That order matters because applyTheme reads
 * theme.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View

import com.main.FluxLib
import com.main.utils.ThemeData

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ConfigHost as HomeFragment
import unnamed.JsonUiDocument as LayoutSpec
import unnamed.ResultKt.applyToRoot as applyTheme

suspend fun HomeFragment.loadHomeLayout(requestKey: String, remoteUrl: String) {
    val layout: Result<LayoutSpec> = withContext(Dispatchers.Default) {
        fetchLayout(remoteUrl)
    }
    // A result for a detached fragment, a disabled JSON layout or an outdated requestKey is
    // dropped, with neither rendering nor fallback.
    if (!isAdded || view == null || !jsonLayoutEnabled || currentLayoutKey != requestKey) return
    layout.onSuccess { layoutRenderer?.render(it) }
    val error: Throwable? = layout.exceptionOrNull()
    if (error != null) {
        Log.w("HomeFragment", "Layout JSON indisponível; usando layout nativo", error)
        showNativeLayout()
    }
}

suspend fun ConfigFragment.loadScreenTheme(rView: View) {
    val ctx: Context = requireContext()
    settings = withContext(Dispatchers.IO) { loadScreenSettings(ctx) }
    theme = suspendCoroutineUninterceptedOrReturn<ThemeData> { FluxLib.loadTheme(requireContext(), it) }
    theme.name
    applyTheme(requireContext(), rView, theme, theme.configScreenStyle)
    onThemeLoaded()
}

suspend fun LogsFragment.loadLogsScreenTheme(rView: View) {
    val ctx: Context = requireContext()
    settings = withContext(Dispatchers.IO) { loadScreenSettings(ctx) }
    theme = suspendCoroutineUninterceptedOrReturn<ThemeData> { FluxLib.loadTheme(requireContext(), it) }
    theme.name
    applyTheme(requireContext(), rView, theme, theme.logsScreenStyle)
    onThemeLoaded()
}

suspend fun HomeFragment.resolveLayoutStatus(onResolved: (activeMode: Int, profileActiveMode: Int) -> Unit) {
    // Any failure while reading the mode becomes -1. Mode 0 keeps profile mode 0 only with an
    // enabled, non-blank HTML theme, so a blank code gives (0, -1).
    val activeMode: Int = try { loadActiveMode() } catch (_: Throwable) { -1 }
    val profileActiveMode: Int = when (activeMode) {
        0 -> if (theme.htmlThemeEnabled && theme.htmlThemeCode.isNotBlank()) 0 else -1
        1 -> 1
        else -> -1
    }
    onResolved(activeMode, profileActiveMode)
}
