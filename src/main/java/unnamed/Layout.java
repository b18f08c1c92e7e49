/*
 * Converts proxy share links into JSON proxy configs and bundles several small adapter behaviours
 * in one class. convertLinkToConfig takes a trimmed "<protocol>://<body>" link and picks a branch
 * by protocol. The vless branch goes through parseVlessUri, and decodeBase64 first when the body
 * is wrapped. The vmess branch decodes a Base64 JSON body. The config branches decode a Base64
 * config and rewrite its inbounds, dns and routing, calling enableSniffing, while the link
 * branches call addPreResolvedHosts. The instance methods implement file streams, a data loader
 * factory, a Glide encoder and transcoder, and a package signature lookup, and the immutable kind
 * field chosen at construction picks between their variants.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Layout implements StreamOpener, DataLoaderFactory, Encoder, ResourceTranscoder, ActivityCallback,
        InstanceFactory, TaskRegistrar, TaskReleaser, PackageSignatureSource {

    /**
     * Shared instances with kinds 1 to 5; none of these kinds is 8 or 9, so they report
     * InputStream from dataClass and take the GIF buffer path in transcode.
     */
    public static final Layout TYPE_ONE = new Layout(1);
    public static final Layout TYPE_TWO = new Layout(2);
    public static final Layout TYPE_THREE = new Layout(3);
    public static final Layout TYPE_FOUR = new Layout(4);
    public static final Layout TYPE_FIVE = new Layout(5);
    /**
     * Selects behaviour per instance: dataClass checks for 9 and transcode checks for 8, and any
     * other value falls to the default branch of each.
     */
    public final int kind;

    /**
     * Ignores both arguments and always builds an instance of kind 27, which takes the default
     * branch in dataClass and transcode.
     */
    public Layout(Origin origin, Destination destination) {
        this.kind = 27;
    }

    /**
     * Adds config.dns.hosts[host] = [ips…] from predefinedHosts so the host resolves without a
     * lookup, creating the dns and hosts objects when absent. An existing entry for the same host
     * is replaced.
     */
    public static void addPreResolvedHosts(JSONObject config, String host, Map predefinedHosts) throws JSONException {
        Pattern pattern = Pattern.compile("^[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+$");
        // A host that is already an address needs no mapping: dotted IPv4 literals return here, as
        // does any host containing ':' but not "://", which covers bare IPv6 literals.
        if (pattern.matcher(host).matches() || StringUtils.contains(host, ":", false) && !StringUtils.contains(host, "://", false)) {
            return;
        }
        // Missing or empty lists only log a warning and leave the config untouched; each element
        // is cast to String when copied below.
        List ips = (List) predefinedHosts.get(host);
        if (ips == null || ips.isEmpty()) {
            Log.w("XrayLinkParser", "Nenhum IP pré-resolvido para: ".concat(host));
            return;
        }
        JSONObject dnsObj = config.optJSONObject("dns");
        if (dnsObj == null) {
            dnsObj = new JSONObject();
            config.put("dns", dnsObj);
        }
        JSONObject hostsObj = dnsObj.optJSONObject("hosts");
        if (hostsObj == null) {
            hostsObj = new JSONObject();
            dnsObj.put("hosts", hostsObj);
        }
        // Copies the list into a fresh JSONArray in iteration order, so later changes to the
        // caller's list do not reach the config.
        JSONArray ipArr = new JSONArray();
        Iterator it = ips.iterator();
        while (it.hasNext()) {
            ipArr.put((String) it.next());
        }
        hostsObj.put(host, ipArr);
        Objects.toString(ips);
    }

    /**
     * Accepts only "data:image…;base64,<payload>" and returns a stream over the decoded bytes, or
     * null after reporting when the prefix, comma or base64 marker is missing.
     */
    public static ByteArrayInputStream decodeDataUrlImage(String dataUrl) {
        int commaIndex;
        if (dataUrl.startsWith("data:image")) {
            commaIndex = dataUrl.indexOf(',');
            if (commaIndex == -1) {
                Diagnostics.report("Missing comma in data URL.");
                return null;
            }
            // Only the header before the first comma is checked; for "data:image/png;base64,AAAA"
            // the header "data:image/png;base64" passes and "AAAA" is decoded.
            if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                Diagnostics.report("Not a base64 image data URL.");
                return null;
            }
        } else {
            Diagnostics.report("Not a valid image data URL.");
            return null;
        }
        // Android's Base64.decode with DEFAULT flags throws IllegalArgumentException on malformed
        // input; that exception is not caught here and reaches the caller.
        byte[] bytes = Base64.decode(dataUrl.substring(commaIndex + 1), 0);
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Decodes loosely formatted Base64 text to a UTF-8 string. It strips all whitespace, pads to a
     * multiple of four and tries two decoder modes. It returns null when both modes fail.
     */
    public static String decodeBase64(String input) {
        // Share links often wrap Base64 across lines, and the decoder would otherwise see the line
        // breaks inside the payload.
        String normalized = Pattern.compile("[\\n\\r\\s\\t]").matcher(input).replaceAll("");
        normalized.getClass();
        String trimmed = StringUtils.trim(normalized).toString();

        // Padding needed to reach a multiple of four: length 10 gives (4 - 2) % 4 = 2 so "==" is
        // appended, length 11 gives one "=", and length 12 gives 0 and is left as is.
        int missing = (4 - trimmed.length() % 4) % 4;
        if (missing != 0 && missing != 4) {
            if (missing < 0) {
                throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + missing + ".");
            }
            if (missing == 0) {
                trimmed = trimmed.concat("");
            } else if (missing == 1) {
                trimmed = trimmed.concat("=");
            } else {
                char padChar = "=".charAt(0);
                char[] repeated = new char[missing];
                for (int i = 0; i < missing; i++) repeated[i] = padChar;
                trimmed = trimmed.concat(new String(repeated));
            }
        }

        // Flags 10 are URL_SAFE | NO_WRAP, so '-' and '_' alphabets decode on this first pass.
        try {
            byte[] result = Base64.decode(trimmed, 10);
            result.getClass();
            return new String(result, Charsets.UTF_8);
        } catch (Exception e1) {
            // Falls back to the DEFAULT alphabet when the URL-safe pass throws, so standard '+'
            // and '/' encodings still decode.
            try {
                byte[] result = Base64.decode(trimmed, 0);
                result.getClass();
                return new String(result, Charsets.UTF_8);
            } catch (Exception e2) {
                // Both failures end here: the second error message is reported and null tells the
                // caller that decoding failed.
                Diagnostics.reportWithPrefix(e2.getMessage(), "Falha ao decodificar Base64: ");
                return null;
            }
        }
    }

    /**
     * Ensures the inbound has a sniffing object with sniffing switched on, creating the object
     * when missing; the object is edited in place.
     */
    public static void enableSniffing(JSONObject inbound) throws JSONException {
        JSONObject sniffing = inbound.optJSONObject("sniffing");
        if (sniffing == null) {
            sniffing = new JSONObject();
            inbound.put("sniffing", sniffing);
        }
        sniffing.put("enabled", true);
        // Supplies http, tls and quic only when destOverride is missing or empty, so a non-empty
        // list from the config is kept; getJSONArray throws JSONException if the key holds a
        // non-array.
        if (!sniffing.has("destOverride") || sniffing.getJSONArray("destOverride").length() == 0) {
            JSONArray destOverride = new JSONArray();
            destOverride.put("http").put("tls").put("quic");
            sniffing.put("destOverride", destOverride);
        }
        // These two flags are overwritten every time, whatever the config had.
        sniffing.put("metadataOnly", false);
        sniffing.put("routeOnly", false);
    }

    /**
     * Turns "<protocol>://<body>" into an Xray config JSON string. The protocol is matched
     * lowercased: vless, vmess, base64/b64 (Base64 config that is then adjusted), config/json/xray
     * (Base64 config with only its inbounds moved to the local ports). A non-blank nameOverride
     * replaces the user id from the link.
     */
    public static String convertLinkToConfig(String input, String nameOverride, LinkedHashMap predefinedHosts, boolean useIPv6) {
        try {
            // Trimming first means stray spaces or newlines around a pasted link do not break the
            // "://" check or the protocol match.
            input = StringUtils.trim(input).toString();

            if (!StringUtils.contains(input, "://", false)) {
                Diagnostics.report("Formato de link inválido: falta '://'");
                return null;
            }

            // The protocol is lowercased with Locale.ROOT so "VLESS" and "vless" pick the same
            // case regardless of device locale.
            String protocol = StringUtils.protocolOf(input);
            String lowerProtocol = protocol.toLowerCase(Locale.ROOT);
            lowerProtocol.getClass();

            // Everything after the first "://" is the body that the Base64 and vmess branches
            // decode.
            String body = StringUtils.substringAfter(input, "://", input);
            String logMessage;

            switch (lowerProtocol) {

                case "vless": {
                    // The base config from buildConfig must contain an "outbounds" array with an
                    // object at index 0; getJSONArray below throws JSONException otherwise.
                    JSONObject vlessConfig = ProxyAppHelper.buildConfig(useIPv6);

                    String vlessLink = input;
                    if (!StringUtils.contains(body, "@", false)) {
                        String decodedBase64 = decodeBase64(body);
                        if (decodedBase64 != null && decodedBase64.startsWith("vless://")) {
                            vlessLink = decodedBase64;
                        }
                    }

                    VlessLink vless = parseVlessUri(vlessLink);

                    String vlessId = vless.id;
                    String vlessAddr = vless.address;
                    int vlessPort = vless.port;
                    String vlessTag = vless.remarks;
                    String vlessNet = vless.network;
                    String vlessSecurity = vless.security;
                    String vlessSni = vless.sni;
                    String vlessHost = vless.host;
                    String vlessPath = vless.path;
                    String vlessFlow = vless.flow;
                    String vlessFp = vless.fingerprint;
                    String vlessAlpn = vless.alpn;
                    String vlessPbk = vless.publicKey;
                    String vlessSid = vless.shortId;
                    String vlessSpx = vless.spiderX;
                    boolean vlessInsecure = vless.allowInsecure;

                    // The link's #fragment, already URL-decoded by parseVlessUri, becomes the
                    // config's display remark when non-blank.
                    if (!StringUtils.isBlank(vlessTag)) {
                        vlessConfig.put("remarks", vlessTag);
                    }

                    // Uses the raw server address, so the hosts mapping is keyed by exactly the
                    // address the outbound connects to.
                    addPreResolvedHosts(vlessConfig, vlessAddr, predefinedHosts);

                    // The first outbound of the base config is edited in place and becomes the
                    // "proxy" outbound.
                    JSONObject vlessOutbound = vlessConfig.getJSONArray("outbounds").getJSONObject(0);
                    vlessOutbound.put("protocol", "vless");
                    vlessOutbound.put("tag", "proxy");

                    // A non-blank nameOverride replaces the link's user id for this outbound only;
                    // the parsed link is not changed.
                    if (!StringUtils.isBlank(nameOverride)) {
                        vlessId = nameOverride;
                    }

                    // encryption is fixed to "none" and level to 8; flow is written only when the
                    // link set one, so an empty flow leaves the key absent.
                    JSONObject vlessUser = new JSONObject();
                    vlessUser.put("id", vlessId);
                    vlessUser.put("encryption", "none");
                    vlessUser.put("level", 8);
                    if (!StringUtils.isBlank(vlessFlow)) {
                        vlessUser.put("flow", vlessFlow);
                    }

                    JSONArray vnextArray = new JSONArray().put(
                        FormatUtils.objectOf("address", vlessAddr)
                            .put("port", vlessPort)
                            .put("users", new JSONArray().put(vlessUser))
                    );

                    vlessOutbound.put("settings", new JSONObject().put("vnext", vnextArray));

                    JSONObject streamSettings = new JSONObject();
                    // A blank type parameter falls back to "tcp", and the value is lowercased so
                    // "WS" selects the ws settings below.
                    String finalNetwork = StringUtils.isBlank(vlessNet) ? "tcp" : vlessNet;
                    String lowerFinalNetwork = finalNetwork.toLowerCase(Locale.ROOT);
                    streamSettings.put("network", lowerFinalNetwork);

                    JSONObject socketopt = new JSONObject();
                    // With IPv6 off, sockets resolve only IPv4 addresses; with it on, either
                    // family may be used.
                    String dnsStrategy = useIPv6 ? "UseIP" : "UseIPv4";
                    socketopt.put("domainStrategy", dnsStrategy);
                    socketopt.put("tcpKeepAliveIdle", 100);
                    socketopt.put("tcpNoDelay", true);
                    streamSettings.put("sockopt", socketopt);

                    // Security values other than "tls" or "reality", including the empty default
                    // from parseVlessUri, lead to "none".
                    String lowerVlessSecurity = vlessSecurity.toLowerCase(Locale.ROOT);
                    lowerVlessSecurity.getClass();

                    switch (lowerVlessSecurity) {
                        case "tls":
                            streamSettings.put("security", "tls");
                            // Server name precedence is sni, then the host parameter, then the
                            // server address; for sni="" and host="cdn.example" it is
                            // "cdn.example".
                            String tlsServerName = !StringUtils.isBlank(vlessSni) ? vlessSni : (!StringUtils.isBlank(vlessHost) ? vlessHost : vlessAddr);

                            JSONObject tlsSettings = FormatUtils.objectOf("serverName", tlsServerName)
                                .put("allowInsecure", vlessInsecure)
                                .put("fingerprint", !StringUtils.isBlank(vlessFp) ? vlessFp : "chrome")
                                .put("show", false);

                            if (!(StringUtils.isBlank(vlessAlpn))) {
                                JSONArray alpnArray = new JSONArray();
                                // The alpn parameter is split on commas and each entry is trimmed,
                                // so "h2, http/1.1" becomes ["h2","http/1.1"].
                                Iterator alpnIterator = StringUtils.split(vlessAlpn, new String[]{","}, 6).iterator();
                                while (alpnIterator.hasNext()) {
                                    alpnArray.put(StringUtils.trim((String) alpnIterator.next()).toString());
                                }
                                tlsSettings.put("alpn", alpnArray);
                            }
                            streamSettings.put("tlsSettings", tlsSettings);
                            break;

                        // Reality writes only the fields the link supplied. Unlike tls, serverName
                        // has no fallback to host or address.
                        case "reality":
                            streamSettings.put("security", "reality");

                            JSONObject realitySettings = new JSONObject();
                            realitySettings.put("show", false);
                            realitySettings.put("fingerprint", !StringUtils.isBlank(vlessFp) ? vlessFp : "chrome");

                            if (!StringUtils.isBlank(vlessSni)) {
                                realitySettings.put("serverName", vlessSni);
                            }
                            if (!StringUtils.isBlank(vlessPbk)) {
                                realitySettings.put("publicKey", vlessPbk);
                            }
                            if (!StringUtils.isBlank(vlessSid)) {
                                realitySettings.put("shortId", vlessSid);
                            }
                            if (!StringUtils.isBlank(vlessSpx)) {
                                realitySettings.put("spiderX", vlessSpx);
                            }

                            streamSettings.put("realitySettings", realitySettings);
                            break;

                        default:
                            streamSettings.put("security", "none");
                            break;
                    }

                    // A missing or blank path is "/" here; kcp and quic below take the raw path.
                    String networkPath = StringUtils.isBlank(vlessPath) ? "/" : vlessPath;
                    // headerType comes straight from the link and is "" when absent, which the
                    // tcp, kcp and quic branches handle differently.
                    String strHeaderType = vless.headerType;
                    String lowerStringForWhen = lowerFinalNetwork.toLowerCase(Locale.ROOT);
                    lowerStringForWhen.getClass();

                    // A network not listed here, such as an unknown type value, gets only the
                    // network name and sockopt and no transport-specific settings.
                    switch (lowerStringForWhen) {
                        case "ws":
                            JSONObject wsSettings = FormatUtils.objectOf("path", networkPath);
                            if (!StringUtils.isBlank(vlessHost)) {
                                wsSettings.put("headers", new JSONObject().put("Host", vlessHost));
                            }
                            streamSettings.put("wsSettings", wsSettings);
                            break;

                        case "h2":
                        case "http":
                            JSONObject httpSettings = FormatUtils.objectOf("path", networkPath);
                            if (!StringUtils.isBlank(vlessHost)) {
                                httpSettings.put("host", new JSONArray().put(vlessHost));
                            }
                            streamSettings.put("httpSettings", httpSettings);
                            break;

                        // serviceName falls back to the path without a leading '/', so path
                        // "/grpc" with no serviceName gives "grpc". multiMode is true only for
                        // mode exactly "multi", and the default "auto" gives false.
                        case "grpc":
                            String grpcService = vless.serviceName;
                            streamSettings.put("grpcSettings", FormatUtils.objectOf("serviceName", StringUtils.isBlank(grpcService) ? StringUtils.removePrefix(vlessPath, "/") : grpcService)
                                .put("multiMode", vless.mode.equals("multi"))
                                .put("idle_timeout", 60)
                                .put("health_check_timeout", 20));
                            break;

                        case "xhttp":
                        case "splithttp":
                            JSONObject xhttpSettings = FormatUtils.objectOf("path", networkPath);
                            if (!StringUtils.isBlank(vlessHost)) {
                                xhttpSettings.put("host", vlessHost);
                            }
                            streamSettings.put("xhttpSettings", xhttpSettings);
                            break;

                        case "tcp":
                            if (strHeaderType.equals("http")) {
                                streamSettings.put("tcpSettings", new JSONObject()
                                    .put("header", FormatUtils.objectOf("type", "http")
                                        .put("request", new JSONObject()
                                            .put("version", "1.1")
                                            .put("method", "GET").put("path", new JSONArray().put(networkPath))
                                            .put("headers", new JSONObject()
                                                .put("Host", new JSONArray().put(StringUtils.isBlank(vlessHost) ? "www.example.com" : vlessHost))
                                                .put("User-Agent", new JSONArray().put("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"))
                                                .put("Accept-Encoding", new JSONArray().put("gzip, deflate"))
                                                .put("Connection", new JSONArray().put("keep-alive"))
                                                .put("Pragma", "no-cache")))));
                            }
                            break;

                        // The kcp seed is the raw path, so a link without a path sends an empty
                        // seed rather than "/".
                        case "kcp":
                        case "mkcp":
                            streamSettings.put("kcpSettings", new JSONObject()
                                .put("mtu", 1350)
                                .put("tti", 50)
                                .put("uplinkCapacity", 12)
                                .put("downlinkCapacity", 100)
                                .put("congestion", false)
                                .put("readBufferSize", 2)
                                .put("writeBufferSize", 2)
                                .put("header", new JSONObject().put("type", StringUtils.isBlank(strHeaderType) ? "none" : strHeaderType))
                                .put("seed", vlessPath));
                            break;

                        // For quic the host parameter is reused as the security value and the raw
                        // path as the key, with "none" when host is blank.
                        case "quic":
                            streamSettings.put("quicSettings", new JSONObject()
                                .put("security", StringUtils.isBlank(vlessHost) ? "none" : vlessHost)
                                .put("key", vlessPath)
                                .put("header", new JSONObject().put("type", StringUtils.isBlank(strHeaderType) ? "none" : strHeaderType)));
                            break;
                    }

                    vlessOutbound.put("streamSettings", streamSettings);
                    // Multiplexing is always written as disabled for links built here.
                    vlessOutbound.put("mux", new JSONObject().put("enabled", false).put("concurrency", -1));

                    logMessage = vlessConfig.toString();
                    break;
                } // end case "vless"


                case "base64":
                case "b64":
                case "config":
                case "json":
                case "xray": {
                    // config/json/xray get only the inbound move; base64/b64 also adjust dns and routing.
                    boolean base64Link = lowerProtocol.startsWith("b");
                    String decodedBase64 = decodeBase64(body);
                    logMessage = decodedBase64;

                    // The decoded text must be a JSON object; invalid JSON throws JSONException,
                    // which the outer catch rethrows unchecked.
                    JSONObject xrayConfig = new JSONObject(decodedBase64);

                    JSONArray inbounds = xrayConfig.optJSONArray("inbounds");

                    if (inbounds != null) {
                        int inboundsLength = inbounds.length();

                        if (inboundsLength > 0) {
                            // Each inbound is matched by protocol and moved to a fixed loopback
                            // port; other protocols keep their settings unchanged.
                            for (int i = 0; i < inboundsLength; i++) {
                                JSONObject inbound = inbounds.getJSONObject(i);
                                String protocol3 = inbound.optString("protocol");
                                if (protocol3 != null) {
                                    switch (protocol3) {
                                        case "http":
                                            inbound.put("port", 10809);
                                            inbound.put("listen", "127.0.0.1");
                                            enableSniffing(inbound);
                                            break;
                                        case "socks":
                                            inbound.put("port", 10808);
                                            inbound.put("listen", "127.0.0.1");
                                            enableSniffing(inbound);
                                            break;
                                        // A dokodemo-door inbound is moved only when its settings
                                        // forward to port 53, becoming a loopback listener on
                                        // 10853; other dokodemo-door inbounds are left as they
                                        // are.
                                        case "dokodemo-door":
                                            JSONObject settings = inbound.optJSONObject("settings");
                                            if (settings != null && settings.optInt("port") == 53) {
                                                inbound.put("port", 10853);
                                                inbound.put("listen", "127.0.0.1");
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    JSONObject dns = xrayConfig.optJSONObject("dns");

                    // queryStrategy follows the IPv6 switch; when IPv6 is off no servers are
                    // added, only the strategy is set.
                    if (dns != null && base64Link) {
                        dns.put("queryStrategy", useIPv6 ? "UseIP" : "UseIPv4");
                        if (useIPv6) {
                            JSONArray servers = dns.optJSONArray("servers");

                            if (servers == null) {
                                servers = new JSONArray();
                            }

                            // Public IPv6 resolvers are added only when no IPv6 server is configured yet
                            Iterable range = RangesKt.until(0, servers.length());
                            boolean hasIPv6Server = false;
                            if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                                Iterator iterator = range.iterator();
                                while (iterator.hasNext()) {
                                    int int1 = ((IntIterator) iterator).nextInt();
                                    Object opt = servers.opt(int1);
                                    boolean isIPv6;
                                    if (opt instanceof String) {
                                        String address = (String) opt;
                                        // A server counts as IPv6 when its text, or an object's
                                        // "address" field, contains ':'; if one entry matches, the
                                        // loop stops and nothing is appended.
                                        isIPv6 = StringUtils.contains(address, ":", false);
                                    } else if (opt instanceof JSONObject) {
                                        String jsonAddress = ((JSONObject) opt).optString("address", "");
                                        jsonAddress.getClass();
                                        isIPv6 = StringUtils.contains(jsonAddress, ":", false);
                                    } else {
                                        isIPv6 = false;
                                    }
                                    if (isIPv6) {
                                        hasIPv6Server = true;
                                        break;
                                    }
                                }
                            }
                            // The array is written back with put so a dns object that had no
                            // "servers" key gains one holding just the two added entries.
                            if (!hasIPv6Server) {
                                servers.put("2606:4700:4700::1111");
                                servers.put("2001:4860:4860::8888");
                                dns.put("servers", servers);
                            }
                        }
                    }


                    JSONObject routing = xrayConfig.optJSONObject("routing");

                    // Drops rules that block UDP to port 443, for b64 links only; all other rules
                    // keep their order.
                    if (routing != null && base64Link) {
                        JSONArray rules = routing.optJSONArray("rules");

                        if (rules != null) {
                            JSONArray filteredRules = new JSONArray();
                            int rulesLength = rules.length();

                            for (int i = 0; i < rulesLength; i++) {
                                JSONObject rule = rules.getJSONObject(i);

                                // Values are compared as strings via optString, so
                                // {"network":"udp","port":443,"outboundTag":"block"} is removed.
                                // {"network":"tcp,udp","port":"443","outboundTag":"block"} stays
                                // because "tcp,udp" is not exactly "udp".
                                boolean isUdp443Block = Equality.areEqual(rule.optString("network"), "udp")
                                    && Equality.areEqual(rule.optString("port"), "443")
                                    && Equality.areEqual(rule.optString("outboundTag"), "block");

                                if (!isUdp443Block) {
                                    filteredRules.put(rule);
                                }
                            }

                            // The rules array is replaced by the filtered copy rather than edited
                            // while iterating.
                            xrayConfig.getJSONObject("routing").put("rules", filteredRules);
                        }
                    }

                    logMessage = xrayConfig.toString();
                    break;
                }


                case "vmess": {
                    // A vmess body is Base64 of a JSON object whose fields (add, port, id, scy,
                    // aid, net, tls, host, sni, fp, path, type, serviceName, ps) are mapped onto
                    // the first outbound.
                    JSONObject vmessConfig = ProxyAppHelper.buildConfig(useIPv6);

                    String decodedJson = decodeBase64(body);

                    JSONObject vmess = new JSONObject(decodedJson);

                    JSONObject outbound = vmessConfig.getJSONArray("outbounds").getJSONObject(0);

                    String vmessPs = vmess.optString("ps", "");
                    vmessPs.getClass();

                    if (!StringUtils.isBlank(vmessPs)) {
                        vmessConfig.put("remarks", vmessPs);
                    }

                    outbound.put("protocol", "vmess");
                    outbound.put("tag", "proxy");

                    // "add" and, below, "id" are required: getString throws JSONException when
                    // either is missing, unless nameOverride supplies the id.
                    String vmessAddr = vmess.getString("add");
                    String vmessPort = vmess.optString("port", "443");
                    vmessPort.getClass();
                    // The port field is read as text, so both 8443 and "8443" parse; a missing or
                    // non-numeric port such as "auto" ends up as 443.
                    Integer portInt = StringsKt.toIntOrNull(vmessPort);

                    int finalVmessPort = portInt != null ? portInt.intValue() : 443;
                    vmessAddr.getClass();

                    addPreResolvedHosts(vmessConfig, vmessAddr, predefinedHosts);

                    JSONArray vnext = new JSONArray();

                    JSONObject vnextEntry = new JSONObject()
                        .put("address", vmessAddr)
                        .put("port", finalVmessPort);

                    JSONObject userObj = new JSONObject();
                    userObj.put("id", !StringUtils.isBlank(nameOverride) ? nameOverride : vmess.getString("id"));
                    userObj.put("security", vmess.optString("scy", "auto"));
                    userObj.put("level", 8);

                    // alterId defaults to 0 when aid is missing or not a number, e.g. "x" gives 0
                    // and "64" gives 64.
                    String aidStr = vmess.optString("aid", "0");
                    aidStr.getClass();
                    Integer aidInt = StringsKt.toIntOrNull(aidStr);
                    userObj.put("alterId", aidInt != null ? aidInt.intValue() : 0);

                    vnextEntry.put("users", new JSONArray().put(userObj));
                    vnext.put(vnextEntry);
                    outbound.put("settings", new JSONObject().put("vnext", vnext));

                    // StreamSettings
                    JSONObject stream = new JSONObject();

                    String vmessNet = vmess.optString("net", "tcp");
                    vmessNet.getClass();
                    String lowerVmessNet = vmessNet.toLowerCase(Locale.ROOT);
                    lowerVmessNet.getClass();

                    stream.put("network", lowerVmessNet);

                    JSONObject vmessSockopt = new JSONObject();
                    vmessSockopt.put("domainStrategy", useIPv6 ? "UseIP" : "UseIPv4");
                    vmessSockopt.put("tcpKeepAliveIdle", 100);
                    vmessSockopt.put("tcpNoDelay", true);
                    stream.put("sockopt", vmessSockopt);

                    String vmessTls = vmess.optString("tls", "");

                    // Any tls value other than the one this check accepts, including the empty
                    // default, makes the stream security "none".
                    if (StringReplacer.sameText(vmessTls, "tls")) {
                        stream.put("security", "tls");

                        String hostVal = vmess.optString("host", "");
                        String sniVal = vmess.optString("sni", "");
                        // Same precedence as for vless: sni, then host, then the address from
                        // "add".
                        String targetServerName = !StringUtils.isBlank(sniVal) ? sniVal : (!StringUtils.isBlank(hostVal) ? hostVal : vmessAddr);

                        // allowInsecure is always false for vmess links. The fingerprint is
                        // "chrome" when fp is absent or blank, otherwise the link's value.
                        stream.put("tlsSettings", new JSONObject()
                            .put("serverName", targetServerName)
                            .put("allowInsecure", false)
                            .put("fingerprint", !StringUtils.isBlank(vmess.optString("fp", "chrome")) ? vmess.optString("fp", "chrome") : "chrome")
                            .put("show", false));
                    } else {
                        stream.put("security", "none");
                    }

                    // The path is "/" when absent or blank; grpc, kcp and quic below read the raw
                    // field again instead of this value.
                    String path = vmess.optString("path", "/");
                    if (StringUtils.isBlank(path)) {
                        path = "/";
                    }

                    String finalHost = vmess.optString("host", "");

                    String lowerFinalNet = lowerVmessNet.toLowerCase(Locale.ROOT);
                    lowerFinalNet.getClass();

                    switch (lowerFinalNet) {
                        case "ws":
                            JSONObject wsObj = new JSONObject();
                            wsObj.put("path", path);

                            if (!StringUtils.isBlank(finalHost)) {
                                wsObj.put("headers", new JSONObject().put("Host", finalHost));
                            }
                            stream.put("wsSettings", wsObj);
                            break;

                        case "h2":
                        case "http":
                            JSONObject httpObj = new JSONObject();
                            httpObj.put("path", path);

                            if (!StringUtils.isBlank(finalHost)) {
                                httpObj.put("host", new JSONArray().put(finalHost));
                            }
                            stream.put("httpSettings", httpObj);
                            break;

                        case "grpc":
                            // serviceName comes from the path minus a leading '/', and only when
                            // that is blank from the serviceName field; multiMode is always false
                            // here.
                            String serviceNamePath = vmess.optString("path", "");
                            serviceNamePath.getClass();

                            String serviceName = StringUtils.removePrefix(serviceNamePath, "/");
                            if (StringUtils.isBlank(serviceName)) {
                                serviceName = vmess.optString("serviceName", "");
                            }

                            stream.put("grpcSettings", new JSONObject()
                                .put("serviceName", serviceName)
                                .put("multiMode", false)
                                .put("idle_timeout", 60)
                                .put("health_check_timeout", 20));
                            break;

                        case "xhttp":
                        case "splithttp":
                            JSONObject xhttpObj = new JSONObject();
                            xhttpObj.put("path", path);

                            if (!StringUtils.isBlank(finalHost)) {
                                xhttpObj.put("host", finalHost);
                            }
                            stream.put("xhttpSettings", xhttpObj);
                            break;

                        case "tcp":
                            String type = vmess.optString("type", "none");
                            if (Equality.areEqual(type, "http")) {
                                stream.put("tcpSettings", new JSONObject()
                                    .put("header", FormatUtils.objectOf("type", "http")
                                        .put("request", new JSONObject()
                                            .put("version", "1.1")
                                            .put("method", "GET")
                                            .put("path", new JSONArray().put(path))
                                            .put("headers", new JSONObject()
                                                .put("Host", new JSONArray().put(StringUtils.isBlank(finalHost) ? "www.example.com" : finalHost))
                                                .put("User-Agent", new JSONArray().put("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"))
                                                .put("Accept-Encoding", new JSONArray().put("gzip, deflate"))
                                                .put("Connection", new JSONArray().put("keep-alive"))
                                                .put("Pragma", "no-cache")))));
                            }
                            break;

                        case "mkcp":
                        case "kcp":
                            // The kcp header type and seed come straight from the link's type and
                            // path, defaulting to "none" and "" when absent.
                            stream.put("kcpSettings", new JSONObject()
                                .put("mtu", 1350)
                                .put("tti", 50)
                                .put("uplinkCapacity", 12)
                                .put("downlinkCapacity", 100)
                                .put("congestion", false)
                                .put("readBufferSize", 2)
                                .put("writeBufferSize", 2)
                                .put("header", new JSONObject().put("type", vmess.optString("type", "none")))
                                .put("seed", vmess.optString("path", "")));
                            break;

                        case "quic":
                            // quic security falls back to "none" only when host is missing; a
                            // present but empty host is written as "".
                            stream.put("quicSettings", new JSONObject()
                                .put("security", vmess.optString("host", "none"))
                                .put("key", vmess.optString("path", ""))
                                .put("header", new JSONObject().put("type", vmess.optString("type", "none"))));
                            break;
                    }

                    outbound.put("streamSettings", stream);
                    outbound.put("mux", new JSONObject().put("enabled", false).put("concurrency", -1));

                    logMessage = vmessConfig.toString();
                    break;
                } // end case "vmess"


                default: {
                    // Any other protocol aborts with an unchecked exception instead of returning
                    // null, so callers see a throw for unsupported links.
                    throw new IllegalStateException("Protocolo não suportado: ".concat(lowerProtocol).toString());
                }
            }

            logMessage.getClass();

            // Splits the formatted config into chunks of 3500 characters
            try {
                String prettyConfig = new JSONObject(logMessage).toString(2);
                prettyConfig.getClass();

                int logLength = prettyConfig.length();
                int offset = 0;

                List<String> chunks = new ArrayList<>(
                        (logLength / 3500) + (logLength % 3500 == 0 ? 0 : 1)
                );
                while (offset >= 0 && offset < logLength) {
                    int end = offset + 3500;
                    String chunk = prettyConfig.subSequence(offset, (end >= 0 && end <= logLength) ? end : logLength).toString();
                    chunk.getClass();
                    chunks.add(chunk);
                    offset = end;
                }

                int chunkIndex = 0;
                for (String chunk : chunks) {
                    if (chunkIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    chunkIndex++;
                }
            } catch (Exception e) {}

            // Returns the compact config string; the pretty-printing step above only reads it, and
            // any failure there is swallowed without affecting the result.
            return logMessage;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static VlessLink parseVlessUri(String uri) {
        String uriBody = StringUtils.removePrefix(uri, "vless://");
        String fragmentRaw = "";

        // Only the first '#' splits, so the remark may contain further '#'. It is URL-decoded,
        // "My%20Node" becoming "My Node", and kept raw if decoding fails.
        if (StringUtils.contains(uriBody, "#", false)) {
            List fragmentParts = StringsKt.split(uriBody, new String[]{"#"}, false, 2);
            uriBody = (String) fragmentParts.get(0);
            try {
                String fragmentValue = (String) (1 < fragmentParts.size() ? fragmentParts.get(1) : "");
                fragmentRaw = URLDecoder.decode(fragmentValue, "UTF-8");
                fragmentRaw.getClass();
            } catch (Exception e) {
                fragmentRaw = (String) (1 < fragmentParts.size() ? fragmentParts.get(1) : "");
            }
        }

        // Only the first '?' splits, so '?' inside query values survives.
        List queryParts = StringsKt.split(uriBody, new String[]{"?"}, false, 2);

        // A trailing '/' before the query is dropped, so "id@host:443/?type=ws" yields authority
        // "id@host:443".
        String authorityPart = StringsKt.removeSuffix((String) queryParts.get(0), "/");
        String queryPart = (String) (1 < queryParts.size() ? queryParts.get(1) : "");

        LinkedHashMap queryParams = new LinkedHashMap();

        if (!StringUtils.isBlank(queryPart)) {
            // Pairs are split on '&' and then on the first '='; only values are URL-decoded, so
            // "path=%2Fws" becomes "/ws" and '+' in a value becomes a space.
            Iterator parameters = StringUtils.split(queryPart, new String[]{"&"}, 6).iterator();
            while (parameters.hasNext()) {
                String parameter = (String) parameters.next();
                List keyValue = StringsKt.split(parameter, new String[]{"="}, false, 2);

                // A parameter without '=' or with a blank key is ignored.
                if (keyValue.size() == 2) {

                    if (!StringUtils.isBlank((CharSequence) keyValue.get(0))) {
                        Object key = keyValue.get(0);
                        String name = "UTF-8";
                        String value;
                        try {
                            value = URLDecoder.decode((String) keyValue.get(1), name);
                        } catch (Exception e) {
                            value = (String) keyValue.get(1);
                        }
                        // A repeated key keeps its last value, because the later put replaces the
                        // earlier one.
                        queryParams.put(key, value);
                    }
                }
            }
        }

        // authority: uuid@host:port
        int atIndex = StringUtils.indexOf(authorityPart, "@", 0, false, 6);
        if (atIndex == -1) {
            Diagnostics.report("Invalid VLESS URI: missing '@'");
            return null;
        }
        String uuid = authorityPart.substring(0, atIndex);
        String serverAndPort = authorityPart.substring(atIndex + 1);

        String host;
        int port;
        // A bracketed server such as "[x:y]:8443" takes the text inside the brackets as host and
        // the digits after "]:" as port; a missing or non-numeric port becomes 443.
        boolean isIPv6 = serverAndPort.startsWith("[");

        if (isIPv6) {
            int closeBracketIndex = StringUtils.indexOf(serverAndPort, "]", 0, false, 6);
            if (closeBracketIndex == -1) {
                Diagnostics.report("Invalid VLESS URI: malformed IPv6");
                return null;
            }
            host = serverAndPort.substring(1, closeBracketIndex);
            String portPart = serverAndPort.substring(closeBracketIndex + 1);
            Integer parsedPort = StringsKt.toIntOrNull(StringUtils.removePrefix(portPart, ":"));
            port = parsedPort != null ? parsedPort : 443;
        } else {
            // Without brackets the last ':' splits host from port. "host:8443" gives 8443, while
            // "host", "host:" and "host:abc" all end with port 443.
            int lastColonIndex = serverAndPort.lastIndexOf(":", serverAndPort.length() - 1);

            if (lastColonIndex != -1) {
                host = serverAndPort.substring(0, lastColonIndex);
                String portPart = serverAndPort.substring(lastColonIndex + 1);
                Integer parsedPort = StringsKt.toIntOrNull(portPart);
                port = parsedPort != null ? parsedPort : 443;
            } else {
                host = serverAndPort;
                port = 443;
            }
        }

        // Missing parameters get defaults: type "tcp", fp "chrome", mode "auto", and "" for the
        // rest, so later isBlank checks treat absent and empty alike.
        String type, security, sni, path, flow, fp, alpn, pbk, sid, spx, serviceName, mode, headerType;
        String host2;

        String typeParam = (String) queryParams.get("type");

        if (typeParam != null) {
            type = typeParam;
        } else {
            type = "tcp";        //default
        }

        String securityParam = (String) queryParams.get("security");
        if (securityParam != null) {
            security = securityParam;
        } else {
            security = "";
        }

        String sniParam = (String) queryParams.get("sni");
        if (sniParam != null) {
            sni = sniParam;
        } else {
            sni = "";
        }
        String hostParam = (String) queryParams.get("host");
        if (hostParam != null) {
            host2 = hostParam;
        } else {
            host2 = "";
        }

        String pathParam = (String) queryParams.get("path");
        if (pathParam != null) {
            path = pathParam;
        } else {
            path = "";
        }

        String flowParam = (String) queryParams.get("flow");
        if (flowParam != null) {
            flow = flowParam;
        } else {
            flow = "";
        }

        String fpParam = (String) queryParams.get("fp");
        if (fpParam != null) {
            fp = fpParam;
        } else {
            fp = "chrome";
        }

        String alpnParam = (String) queryParams.get("alpn");
        if (alpnParam != null) {
            alpn = alpnParam;
        } else {
            alpn = "";
        }

        String pbkParam = (String) queryParams.get("pbk");
        if (pbkParam != null) {
            pbk = pbkParam;
        } else {
            pbk = "";
        }

        String sidParam = (String) queryParams.get("sid");
        if (sidParam != null) {
            sid = sidParam;
        } else {
            sid = "";
        }

        String spxParam = (String) queryParams.get("spx");
        if (spxParam != null) {
            spx = spxParam;
        } else {
            spx = "";
        }

        String serviceNameParam = (String) queryParams.get("serviceName");
        if (serviceNameParam != null) {
            serviceName = serviceNameParam;
        } else {
            serviceName = "";
        }

        String modeParam = (String) queryParams.get("mode");
        if (modeParam != null) {
            mode = modeParam;
        } else {
            mode = "auto";
        }

        String insecureParamValue = (String) queryParams.get("allowInsecure");
        boolean insecure;
        if (insecureParamValue != null) {
            // Only the exact value "1" enables allowInsecure; "true" or "yes" leave it false.
            insecure = insecureParamValue.equals("1");
        } else {
            insecure = false;
        }

        String headerTypeParam = (String) queryParams.get("headerType");
        if (headerTypeParam != null) {
            headerType = headerTypeParam;
        } else {
            headerType = "";
        }

        // Field order in this call must match the VlessLink constructor, since most arguments are
        // Strings and a swap would not be caught by type checks.
        return new VlessLink(uuid, host, port, fragmentRaw, type, security, sni, host2, path, flow, fp, alpn, pbk, sid, spx, serviceName, mode, insecure, headerType);
    }


    private final void consume(Object parameter) {
    }

    @Override
    public Class dataClass() {
        // Kind 9 loads ByteBuffer data; kind 10 and every other kind load InputStream.
        switch (this.kind) {
            case 9:
            return ByteBuffer.class;

            case 10:
            return InputStream.class;
        }
        return InputStream.class;
    }

    @Override
    public void register(PendingTask parameter) {
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // Writes the whole ByteBuffer to the file through Glide's ByteBufferUtil; the result is
        // false on an IOException and true otherwise.
        ByteBuffer data = (ByteBuffer) obj;
        try {
            ByteBufferUtil.toFile(data, file);
            return true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG);
            return false;
        }
    }

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public DataLoader build(RingBuffer options) {
        // Ignores the options and returns the same PassThroughLoader instance on every call.
        return PassThroughLoader.INSTANCE;
    }

    @Override
    public void release(PendingTask task) {
        // Ends the task by calling its finish method; nothing else is released here.
        task.finish();
    }

    @Override
    public Object create() {
        // Returns a new StateHolder on each call, so callers never share state through this
        // factory.
        return new StateHolder();
    }

    @Override
    public Resource transcode(Resource bitmap, Options options) {
        // Kind 8 turns a Bitmap resource into JPEG bytes; every other kind treats the resource as
        // a GifDrawable and returns its raw data bytes.
        switch (this.kind) {
            case 8:
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((Bitmap) bitmap.get()).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // The source resource is recycled only after compression has written every byte
                // into the stream, since the bitmap is still read during compress.
                bitmap.recycle();
                return new BytesResource(stream.toByteArray());

            default:
                // For a writable heap buffer, the backing array, its offset and limit are captured
                // so the bytes can be reused without copying.
                ByteBuffer byteBuffer = ((GifDrawable) bitmap.get()).getBuffer();
                AtomicReference atomicReference = ByteBufferCopyBuffer.bufferRef;
                BufferArray array;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    byte[] byteLinearOffset = byteBuffer.array();
                    int arrayOffset = byteBuffer.arrayOffset();
                    int limit = byteBuffer.limit();
                    array = new BufferArray(byteLinearOffset, arrayOffset, limit);
                } else {
                    array = null;
                }
                byte[] bytes;

                // The backing array is returned directly only when it starts at offset 0 and the
                // limit spans its whole length. For example, limit 1024 over a 1024-byte array is
                // shared, while limit 1000 over that array is copied.
                if (array != null && array.offset == 0 && array.limit == ((byte[]) array.data).length) {
                    bytes = byteBuffer.array();
                } else {
                    // Copies limit bytes from position 0 through a read-only view, which has its
                    // own position, so the drawable's buffer position is left unchanged.
                    ByteBuffer asReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
                    bytes = new byte[asReadOnlyBuffer.limit()];
                    ByteBuffer byteBuffer2 = (ByteBuffer) ((Buffer) asReadOnlyBuffer).position(0);
                    asReadOnlyBuffer.get(bytes);
                }
                return new BytesResource(bytes);
        }
    }

    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // Reads the package's signatures with GET_SIGNATURES; an unknown package name throws
        // NameNotFoundException to the caller.
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }

    @Override
    public Object open(File file) throws FileNotFoundException {
        // The caller owns the returned stream until it is passed back to close; a missing file
        // throws FileNotFoundException.
        return new FileInputStream(file);
    }

    @Override
    public void close(Object obj) throws IOException {
        // The object must be the InputStream from open; any other type fails the cast with
        // ClassCastException.
        InputStream inputStream = (InputStream) obj;
        inputStream.close();
    }

    /**
     * Used by the shared TYPE_ constants and by callers needing a specific kind; the value never
     * changes afterwards.
     */
    public Layout(int kind) {
        this.kind = kind;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast has no effect at run time and the original exception object is
        // thrown unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)", and the method never returns normally.
        throw (T) thrown;
    }
}
