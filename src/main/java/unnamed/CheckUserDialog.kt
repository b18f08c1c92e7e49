/*
 * Fetches a check-user account on the IO dispatcher and either publishes it as a map in the host's
 * checkUserState or shows it in a dialog built in code. Both paths pass the same three strings to
 * fetchCheckUser, and the CheckUserDialog callable picks which path runs by its kind. The dialog's
 * colors come from the theme's check-user style, then the general theme style, then fixed
 * defaults. Every dimension is converted from dp through scaleDp.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ConfigHost as HomeFragment

/**
 * Only the fetch leaves the caller's dispatcher. The result replaces checkUserState's whole value,
 * so readers always see loading false, and a non-empty error only on failure.
 */
suspend fun HomeFragment.loadCheckUser(username: String, categoryId: String, configId: String) {
    val ctx: Context = requireContext()
    val data = withContext(Dispatchers.IO) { fetchCheckUser(ctx, username, categoryId, configId) }
    checkUserState.value =
        if (data != null) {
            mapOf(
                "loading"            to false,
                "error"              to "",
                "username"           to data.username,
                "active_connections" to data.activeConnections,
                "limit_connections"  to data.limitConnections,
                "expiration_date"    to data.expirationDate,
                "remaining_days"     to data.remainingDays
            )
        } else {
            // The failure map carries only loading and error, so the account keys are absent
            // rather than empty.
            mapOf("loading" to false, "error" to "Falha ao carregar CheckUser")
        }
}

suspend fun HomeFragment.showCheckUserDialog(username: String, categoryId: String, configId: String) {
    val fetchCtx: Context = requireContext()
    // When the fetch yields null, the function returns without showing anything and without
    // touching checkUserState.
    val data = withContext(Dispatchers.IO) { fetchCheckUser(fetchCtx, username, categoryId, configId) } ?: return
    val ctx: Context = requireContext()
    theme.style
    val cs = theme.checkuserDialogStyle

    // Each color falls back in two steps: a blank check-user value takes the theme style's value,
    // and if that is blank too the fixed hex is used. For example, a blank inputBackground and a
    // blank backgroundColor give #1a1a1a.
    val bgColor = cs.inputBackground
        .ifBlank { theme.style.backgroundColor }
        .ifBlank { "#1a1a1a" }
    val borderColor = cs.inputBorderColor
        .ifBlank { theme.style.cardColor }
        .ifBlank { "#252525" }
    val accentColor = cs.inputIconColor
        .ifBlank { theme.style.primaryColor }
        .ifBlank { "#00ff88" }
    val labelColor = cs.inputTextColor
        .ifBlank { theme.style.textColor }
        .ifBlank { "#f2f2f2" }
    val subtextColor = cs.descriptionColor
        .ifBlank { theme.style.hintColor }
        .ifBlank { "#888888" }
    // A non-numeric rounding such as "abc", or an empty string, gives 10 dp.
    val cornerPx: Int = cs.inputBorderRounding.toIntOrNull() ?: 10

    // A non-blank but unparsable string makes Color.parseColor throw, and runCatching swaps in the
    // same default. The label color is the exception: it falls back to white rather than its
    // #f2f2f2 hex.
    val bgColorInt     = runCatching { Color.parseColor(bgColor)       }.getOrDefault(Color.parseColor("#1a1a1a"))
    val borderColorInt = runCatching { Color.parseColor(borderColor)   }.getOrDefault(Color.parseColor("#252525"))
    val accentColorInt = runCatching { Color.parseColor(accentColor)   }.getOrDefault(Color.parseColor("#00ff88"))
    val labelColorInt  = runCatching { Color.parseColor(labelColor)    }.getOrDefault(Color.WHITE)
    val subtextColorInt= runCatching { Color.parseColor(subtextColor)  }.getOrDefault(Color.parseColor("#888888"))

    // Escala as dimensões do dialog
    val s: (Int) -> Int = { dp -> scaleDp(ctx, dp) }

    // ---- Container ----
    val container = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        background = android.graphics.drawable.GradientDrawable().apply {
            setColor(bgColorInt)
            cornerRadius = s(cornerPx).toFloat()
        }
        setPadding(s(24), s(24), s(24), s(20))
    }

    // ---- Título ----
    val titleTv = TextView(ctx).apply {
        text = this@showCheckUserDialog.labels.title
        textSize = 20f
        setTextColor(labelColorInt)
        typeface = Typeface.DEFAULT_BOLD
        setPadding(0, 0, 0, s(20))
    }
    container.addView(titleTv)

    // ---- Linhas de info ----
    fun addInfoRow(label: String, value: String) {
        // Each row is a rounded card in the border color holding a small label over a bold value.
        // Rows are appended to container in call order, with a 10 dp gap below each.
        val rowLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            background = android.graphics.drawable.GradientDrawable().apply {
                setColor(borderColorInt)
                cornerRadius = s(cornerPx).toFloat()
            }
            setPadding(s(14), s(10), s(14), s(10))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = s(10) }
        }

        val labelTv = TextView(ctx).apply {
            text = label
            textSize = 11f
            setTextColor(subtextColorInt)
            letterSpacing = 0.08f
            text = label.uppercase()
        }
        val valueTv = TextView(ctx).apply {
            text = value
            textSize = 18f
            setTextColor(labelColorInt)
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, s(2), 0, 0)
        }
        rowLayout.addView(labelTv)
        rowLayout.addView(valueTv)
        container.addView(rowLayout)
    }

    addInfoRow(this@showCheckUserDialog.labels.usernameLabel, data.username)
    // Connections are shown as active and limit joined by a bar, so 2 and 5 become "2|5".
    addInfoRow(this@showCheckUserDialog.labels.connectionsLabel, "${data.activeConnections}|${data.limitConnections}")
    addInfoRow(this@showCheckUserDialog.labels.expirationLabel, data.expirationDate)
    addInfoRow(this@showCheckUserDialog.labels.remainingDaysLabel, "${data.remainingDays}")

    // ---- Botão OK ----
    val okBtn = TextView(ctx).apply {
        text = this@showCheckUserDialog.labels.closeButton
        textSize = 15f
        setTextColor(Color.BLACK)
        typeface = Typeface.DEFAULT_BOLD
        gravity = android.view.Gravity.CENTER
        background = android.graphics.drawable.GradientDrawable().apply {
            setColor(accentColorInt)
            cornerRadius = s(cornerPx).toFloat()
        }
        // The button spans the full width and is 48 dp tall; with padding zeroed, its text is
        // centered only by gravity.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, s(48)
        )
        lp.topMargin = s(8)
        layoutParams = lp
        setPadding(0, 0, 0, 0)
    }
    container.addView(okBtn)

    // The window background is made transparent so only the container's rounded drawable shows.
    // The width is 88 percent of the screen, so a screen 1080 px wide gives 950 px, while the
    // height wraps the content.
    val dialog = Dialog(ctx).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(container)
        window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            (ctx.resources.displayMetrics.widthPixels * 0.88).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // The listener is attached after the dialog exists because it dismisses that instance.
    okBtn.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/** The account from the config's check-user server (AccountInfoFetcher's request), or null. */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.fetchCheckUser(ctx: Context, type: String, url: String, username: String): AccountInfo? =
    (AccountInfoFetcher(ctx, type, url, username, null) as suspend CoroutineScope.() -> Any?).invoke(this) as AccountInfo?

private fun scaleDp(ctx: Context, dp: Int): Int = ResultKt.dpToPx(ctx, dp.toFloat()).toInt()

/**
 * The launch of a check user: kind 0 (ConfigActionTask's step 2) loads the account into
 * checkUserState, 1 (the home's status card) shows it in the dialog.
 */
class CheckUserDialog(
    private val host: HomeFragment,
    private val format: String,
    private val url: String,
    private val credential: String,
    completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    // Kind 0 loads the account into state; any other value shows the dialog.
    override suspend fun invoke(scope: CoroutineScope) =
        if (kind == 0) host.loadCheckUser(format, url, credential) else host.showCheckUserDialog(format, url, credential)
}
