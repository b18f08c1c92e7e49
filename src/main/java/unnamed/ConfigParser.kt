/*
 * Turns little-endian FlatBuffer bytes into the app's catalog and theme models. In
 * parseConfigResponse, the catalog root is mapped to categories through the Config and style
 * extension mappers. The result then goes through ConfigFilter.filterByConfigMode, and every
 * bracketed placeholder from the separately loaded "placeholders" section is replaced. Themes
 * follow their own path: parseTheme maps a Theme table and its nested style tables, and
 * jsonLayoutOf pulls layout text out of a JSON string for the two-argument overload. Null strings
 * read from the buffers become "" throughout. The shared cachedBytes field holds the last synced
 * bytes, which the sync code writes and readLocalConfig reads back.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.main.flux.FluxNative
import com.main.utils.AppConfigResponse
import com.main.utils.AuthData
import com.main.utils.CategoryResponse
import com.main.utils.ComponentStyle
import com.main.utils.ConfigResponse
import com.main.utils.ConnectionData
import com.main.utils.StringObfuscator.INSTANCE as StringObfuscator
import com.main.utils.ThemeData

import flux.Config
import flux.ConfigCatalogSection
import flux.PlaceholdersSection
import flux.StyleConfig
import flux.Theme
import flux.ThemeComponentStyle
import flux.ThemeHomeStyle
import flux.ThemeScreenStyle

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale

import org.json.JSONObject

import unnamed.HomeStyleData as HomeStyle

object ConfigParser {
    /**
     * Log tag shared by this object's error log and the sync code's fallback warning; it is
     * decoded once, when the object is first used.
     */
    val LOG_TAG = StringObfuscator.decode("")

    // Last config bytes received from the sync
    @Volatile
    @JvmField
    var cachedBytes: ByteArray? = null

    /**
     * Any exception thrown while mapping, including a failure inside loadPlaceholders, is caught
     * here and yields a default AppConfigResponse() rather than propagating. The returned
     * categories are the filtered, placeholder-substituted list, and the placeholders used are
     * returned alongside them.
     */
    fun parseConfigResponse(context: Context, bytes: ByteArray): AppConfigResponse {
        return try {
            val bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            // A FlatBuffer begins with a 32-bit offset to its root table, so the table starts at
            // position plus that offset; for example, if the first four bytes read as 12, the
            // catalog table starts at byte 12.
            val catalog = ConfigCatalogSection().__assign(bb.position() + bb.getInt(bb.position()), bb)
            val placeholders = loadPlaceholders(context)

            val categories = mapCategories(catalog)
            // Filtering runs before substitution, so the filter sees the raw, unsubstituted values
            // and only the configs it keeps are passed to applyPlaceholders.
            val filtered = ConfigFilter.filterByConfigMode(categories)
            val sanitized = applyPlaceholders(filtered, placeholders)
            AppConfigResponse(categories = sanitized, placeholders = placeholders)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Erro ao parsear FlatBuffer: ${e.message}", e)
            AppConfigResponse()
        }
    }

    /**
     * Walks categories and their configs by index, skipping null entries, and keeps the buffer
     * order. A category with no readable configs is still added, with an empty configs list.
     */
    fun mapCategories(catalog: ConfigCatalogSection): List<CategoryResponse> {
        val categories = mutableListOf<CategoryResponse>()
        for (i in 0 until catalog.categoriesLength()) {
            val cat = catalog.categories(i) ?: continue
            val configs = mutableListOf<ConfigResponse>()
            for (j in 0 until cat.configsLength()) {
                val cfg = cat.configs(j) ?: continue
                val connData = cfg.connectionData()
                // config_mode_name keeps the raw mode text as stored, while
                // connection_data.config_mode holds the index produced by modeStringToMode, so the
                // two fields differ in form.
                val configMode = connData?.mode() ?: ""

                configs.add(
                    ConfigResponse(
                        id = cfg.id() ?: "",
                        category_id = cfg.categoryId() ?: "",
                        config_name = cfg.name() ?: "",
                        config_description = cfg.description() ?: "",
                        config_color = cfg.color() ?: "",
                        config_icon = cfg.icon() ?: "",
                        style = cfg.style().toComponentStyle(),
                        connection_data = cfg.connectionDataOrDefault(),
                        auth_data = cfg.authDataOrDefault(),
                        config_mode_name = configMode
                    )
                )
            }
            categories.add(
                CategoryResponse(
                    id = cat.id() ?: "",
                    name = cat.name() ?: "",
                    color = cat.color() ?: "",
                    icon = cat.icon() ?: "",
                    style = cat.style().toComponentStyle(),
                    configs = configs
                )
            )
        }
        return categories
    }

    // Maps a mode name, or else a numeric string, to its mode index
    fun modeStringToMode(mode: String?): Int {
        // A null mode is treated as the text "0".
        val raw = mode ?: "0"
        // Locale.ROOT keeps the uppercasing independent of the device language, for example the
        // Turkish dotted i. The trim comes after uppercasing, so " tcp " and "TCP" compare the
        // same.
        val normalized = raw.uppercase(Locale.ROOT).trim()
        // Branches are tried top to bottom and the first equal name wins. Text that matches no
        // name is parsed as an integer, so "3" gives 3 unless a decoded name equals "3", and
        // unparseable text gives 0.
        return when (normalized) {
            StringObfuscator.decode("") -> 0
            StringObfuscator.decode("") -> 1
            StringObfuscator.decode("") -> 2
            StringObfuscator.decode("") -> 3
            StringObfuscator.decode("") -> 4
            StringObfuscator.decode("") -> 5
            StringObfuscator.decode("") -> 6
            StringObfuscator.decode("") -> 7
            "ZTUN_BINARY_TCP" -> 8
            else -> normalized.toIntOrNull() ?: 0
        }
    }

    fun Config.connectionDataOrDefault(): ConnectionData {
        val cd = connectionData() ?: return ConnectionData()

        return ConnectionData(
            config_mode = modeStringToMode(cd.mode()).toString(),
            config_server_ip = cd.serverIp() ?: "",
            config_server_port = cd.serverPort() ?: com.main.utils.StringObfuscator.getDefaultServerPort(),
            config_proxy_ip = cd.proxyIp() ?: "",
            config_proxy_port = cd.proxyPort() ?: "",
            config_payload = cd.payload() ?: "",
            config_sni = cd.sni() ?: "",
            config_first_dns = cd.firstDns() ?: com.main.utils.StringObfuscator.getDefaultDns1(),
            config_secondary_dns = cd.secondaryDns() ?: com.main.utils.StringObfuscator.getDefaultDns2(),
            config_udpgw_port = cd.udpgwPort() ?: com.main.utils.StringObfuscator.getDefaultUdpGwPort(),
            config_dnstt_dns = cd.dnsttDns() ?: "",
            config_dnstt_nameserver = cd.dnsttNameserver() ?: "",
            config_dnstt_key = cd.dnsttKey() ?: "",
            config_xray_cfg = cd.xrayCfg() ?: "",
            config_payload_download = cd.payloadDownload() ?: "",
            config_ztun_binary_upload_min_sessions = cd.ztunBinaryUploadMinSessions() ?: "1",
            config_ztun_binary_upload_max_sessions = cd.ztunBinaryUploadMaxSessions() ?: "8",
            config_ztun_binary_download_min_sessions = cd.ztunBinaryDownloadMinSessions() ?: "1",
            config_ztun_binary_download_max_sessions = cd.ztunBinaryDownloadMaxSessions() ?: "16",
            checkuser_format = cd.checkuserFormat() ?: "",
            checkuser_url = cd.checkuserUrl() ?: ""
        )
    }

    /**
     * A missing auth table gives AuthData(), and each missing field inside it becomes "".
     */
    fun Config.authDataOrDefault(): AuthData {
        val ad = authData() ?: return AuthData()
        return AuthData(
            config_username = ad.username() ?: "",
            config_userpass = ad.password() ?: "",
            config_xray_uuid = ad.xrayUuid() ?: ""
        )
    }

    /**
     * Nullable receiver, so cfg.style() and cat.style() can be passed without a check; all six
     * style fields are copied, descriptionColor included.
     */
    fun flux.ComponentStyle?.toComponentStyle(): ComponentStyle {
        if (this == null) return ComponentStyle()
        return ComponentStyle(
            inputBorderColor = inputBorderColor() ?: "",
            inputBorderRounding = inputBorderRounding() ?: "",
            inputBackground = inputBackground() ?: "",
            inputIconColor = inputIconColor() ?: "",
            inputTextColor = inputTextColor() ?: "",
            descriptionColor = descriptionColor() ?: ""
        )
    }

    /**
     * Returns an empty list when the native section store has no "placeholders" section. The root
     * offset is read the same way as for the catalog, and exceptions here are not caught, so a
     * malformed section propagates to the caller.
     */
    fun loadPlaceholders(context: Context): List<PlaceholderPair> {
        val bytes = FluxNative.loadSection(context, "placeholders") ?: return emptyList()
        val bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val placeholders = PlaceholdersSection().__assign(bb.position() + bb.getInt(bb.position()), bb)
        return buildList {
            for (i in 0 until placeholders.placeholdersLength()) {
                val p = placeholders.placeholders(i) ?: continue
                // Entries with an empty key are kept here but are skipped later by
                // replacePlaceholders.
                add(PlaceholderPair(p.key() ?: "", p.value() ?: ""))
            }
        }
    }

    /**
     * A null theme gives ThemeData() with all defaults. jsonLayout is not set here; the
     * two-argument overload adds it with copy.
     */
    fun parseTheme(theme: Theme?): ThemeData {
        if (theme == null) return ThemeData()
        val id = theme.id() ?: ""
        val name = theme.name() ?: ""
        val darkMode = theme.darkMode()
        val style: StyleConfig? = theme.style()
        // StyleConfig is built by position, so the argument order (primary, background, card,
        // text, hint, error, success, warning) must match its constructor.
        val styleConfig = if (style == null) {
            com.main.utils.StyleConfig()
        } else {
            com.main.utils.StyleConfig(
                style.primaryColor() ?: "",
                style.backgroundColor() ?: "",
                style.cardColor() ?: "",
                style.textColor() ?: "",
                style.hintColor() ?: "",
                style.errorColor() ?: "",
                style.successColor() ?: "",
                style.warningColor() ?: ""
            )
        }
        val homeStyle: ThemeHomeStyle? = theme.homeStyle()
        // HomeStyle is also positional: background color, background image URL, logo URL, logo
        // width, logo height.
        val home = if (homeStyle == null) {
            HomeStyle()
        } else {
            HomeStyle(
                homeStyle.backgroundColor() ?: "",
                homeStyle.backgroundImageUrl() ?: "",
                homeStyle.logoUrl() ?: "",
                homeStyle.logoWidth() ?: "",
                homeStyle.logoHeight() ?: ""
            )
        }
        // Card and widget styles go through mapThemeComponentStyle, which leaves descriptionColor
        // at its default. The two screen styles go through mapScreenStyle, which fills it.
        val data = ThemeData(
            id = id,
            name = name,
            style = styleConfig,
            darkMode = darkMode,
            homeStyle = home,
            homeCardStyle = mapThemeComponentStyle(theme.homeCardStyle()),
            selectConfigStyle = mapThemeComponentStyle(theme.selectConfigStyle()),
            userPassStyle = mapThemeComponentStyle(theme.userPassStyle()),
            startStopStyle = mapThemeComponentStyle(theme.startStopStyle()),
            logsStyle = mapThemeComponentStyle(theme.logsStyle()),
            updateStyle = mapThemeComponentStyle(theme.updateStyle()),
            configScreenStyle = mapScreenStyle(theme.configScreenStyle()),
            logsScreenStyle = mapScreenStyle(theme.logsScreenStyle()),
            networkInfoStyle = mapThemeComponentStyle(theme.networkInfoStyle()),
            checkuserDialogStyle = mapThemeComponentStyle(theme.checkuserDialogStyle()),
            htmlThemeEnabled = theme.htmlThemeEnabled(),
            htmlThemeCode = theme.htmlThemeCode() ?: "",
            layoutMode = theme.layoutMode() ?: "",
            jsonLayoutRevision = theme.jsonLayoutRevision() ?: ""
        )
        data.name
        data.darkMode
        data.startStopStyle.inputBackground
        data.startStopStyle.inputTextColor
        data.startStopStyle.inputBorderColor
        data.startStopStyle.inputBorderRounding
        data.htmlThemeEnabled
        data.layoutMode
        data.jsonLayoutRevision
        return data
    }

    /** The theme with the theme section's JSON layout document (jsonLayoutOf), the JSON home's layout. */
    fun parseTheme(theme: Theme?, jsonLayout: String): ThemeData = parseTheme(theme).copy(jsonLayout = jsonLayout)

    /** The theme section's JSON layout document: its dataJson's json_layout, an object or its text. */
    fun jsonLayoutOf(dataJson: String?): String {
        // A null or blank input, invalid JSON (caught by runCatching), or a missing key all lead
        // to "". For example, {"json_layout":{"a":1}} gives {"a":1} as text, {"json_layout":"x"}
        // gives x, and {"json_layout":5} gives "".
        val layout = if (dataJson.isNullOrBlank()) null else runCatching { JSONObject(dataJson).opt("json_layout") }.getOrNull()
        return when (layout) {
            is JSONObject -> layout.toString()
            is String -> layout
            else -> ""
        }
    }

    /**
     * Copies only the five input fields; descriptionColor stays at ComponentStyle's default.
     */
    fun mapThemeComponentStyle(style: ThemeComponentStyle?): ComponentStyle {
        if (style == null) return ComponentStyle()
        return ComponentStyle(
            inputBorderColor = style.inputBorderColor() ?: "",
            inputBorderRounding = style.inputBorderRounding() ?: "",
            inputBackground = style.inputBackground() ?: "",
            inputIconColor = style.inputIconColor() ?: "",
            inputTextColor = style.inputTextColor() ?: ""
        )
    }

    /**
     * Same as mapThemeComponentStyle but also copies descriptionColor.
     */
    fun mapScreenStyle(style: ThemeScreenStyle?): ComponentStyle {
        if (style == null) return ComponentStyle()
        return ComponentStyle(
            inputBorderColor = style.inputBorderColor() ?: "",
            inputBorderRounding = style.inputBorderRounding() ?: "",
            inputBackground = style.inputBackground() ?: "",
            inputIconColor = style.inputIconColor() ?: "",
            inputTextColor = style.inputTextColor() ?: "",
            descriptionColor = style.descriptionColor() ?: ""
        )
    }

    /**
     * With no placeholders, the input list itself is returned unchanged. Otherwise every category
     * and config is rebuilt with copy, substituting the category name, the config name and
     * description, and every text field of connection and auth data except config_mode. Ids,
     * colors, icons, styles and config_mode_name are copied as they are.
     */
    fun applyPlaceholders(categories: List<CategoryResponse>, placeholders: List<PlaceholderPair>): List<CategoryResponse> {
        if (placeholders.isEmpty()) return categories

        return categories.map { category ->
            val newCategoryName = replacePlaceholders(category.name, placeholders)
            val newConfigs = category.configs.map { config ->
                config.copy(
                    config_name = replacePlaceholders(config.config_name, placeholders),
                    config_description = replacePlaceholders(config.config_description, placeholders),
                    connection_data = config.connection_data.copy(
                        config_server_ip = replacePlaceholders(config.connection_data.config_server_ip, placeholders),
                        config_server_port = replacePlaceholders(config.connection_data.config_server_port, placeholders),
                        config_proxy_ip = replacePlaceholders(config.connection_data.config_proxy_ip, placeholders),
                        config_proxy_port = replacePlaceholders(config.connection_data.config_proxy_port, placeholders),
                        config_payload = replacePlaceholders(config.connection_data.config_payload, placeholders),
                        config_sni = replacePlaceholders(config.connection_data.config_sni, placeholders),
                        config_first_dns = replacePlaceholders(config.connection_data.config_first_dns, placeholders),
                        config_secondary_dns = replacePlaceholders(config.connection_data.config_secondary_dns, placeholders),
                        config_udpgw_port = replacePlaceholders(config.connection_data.config_udpgw_port, placeholders),
                        config_dnstt_dns = replacePlaceholders(config.connection_data.config_dnstt_dns, placeholders),
                        config_dnstt_nameserver = replacePlaceholders(config.connection_data.config_dnstt_nameserver, placeholders),
                        config_dnstt_key = replacePlaceholders(config.connection_data.config_dnstt_key, placeholders),
                        config_xray_cfg = replacePlaceholders(config.connection_data.config_xray_cfg, placeholders),
                        config_payload_download = replacePlaceholders(config.connection_data.config_payload_download, placeholders),
                        config_ztun_binary_upload_min_sessions = replacePlaceholders(config.connection_data.config_ztun_binary_upload_min_sessions, placeholders),
                        config_ztun_binary_upload_max_sessions = replacePlaceholders(config.connection_data.config_ztun_binary_upload_max_sessions, placeholders),
                        config_ztun_binary_download_min_sessions = replacePlaceholders(config.connection_data.config_ztun_binary_download_min_sessions, placeholders),
                        config_ztun_binary_download_max_sessions = replacePlaceholders(config.connection_data.config_ztun_binary_download_max_sessions, placeholders),
                        checkuser_format = replacePlaceholders(config.connection_data.checkuser_format, placeholders),
                        checkuser_url = replacePlaceholders(config.connection_data.checkuser_url, placeholders)
                    ),
                    auth_data = config.auth_data.copy(
                        config_username = replacePlaceholders(config.auth_data.config_username, placeholders),
                        config_userpass = replacePlaceholders(config.auth_data.config_userpass, placeholders),
                        config_xray_uuid = replacePlaceholders(config.auth_data.config_xray_uuid, placeholders)
                    )
                )
            }
            // Only the name and configs change; the other category fields are carried over by
            // copy.
            category.copy(name = newCategoryName, configs = newConfigs)
        }
    }

    /**
     * Values that are empty or contain no '[' are returned at once. Otherwise each pair replaces
     * every "[key]" in list order, and matching is case-sensitive. For example, "vpn.[region].net"
     * with region→"eu" becomes "vpn.eu.net".
     */
    fun replacePlaceholders(value: String, placeholders: List<PlaceholderPair>): String {
        if (value.isEmpty() || !value.contains('[')) return value
        var result = value
        // Because replacements are chained, a value inserted by an earlier pair that contains
        // "[k]" is itself replaced by a later pair with key k. With duplicate keys, the first pair
        // wins, since its replacement removes the token.
        for (p in placeholders) {
            // Skipping empty keys keeps a literal "[]" from being replaced.
            if (p.key.isNotEmpty()) {
                result = result.replace("[" + p.key + "]", p.value)
            }
        }
        return result
    }

}
