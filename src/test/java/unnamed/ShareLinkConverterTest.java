/*
 * Each test turns a share link into an Xray JSON config through convert, then checks the proxy
 * outbound, its streamSettings, dns and routing. convert always passes the same host map for
 * example.com. stream asserts the server fields that every link shares, so each test only checks
 * what its own link changes. The last test expects unsupported or incomplete links to throw
 * instead of giving a config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Layout.convertLinkToConfig: share links to Xray JSON configs built on ProxyAppHelper.buildConfig. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkConverterTest {
    /**
     * Every link uses the same user id, and stream compares it with the first user under vnext.
     */
    private static final String ID = "11111111-2222-3333-4444-555555555555";

    private static JSONObject convert(String link, boolean useIPv6) throws Exception {
        LinkedHashMap<String, Object> hostToIps = new LinkedHashMap<>();
        hostToIps.put("example.com", Arrays.asList("192.0.2.10"));
        return new JSONObject(Layout.convertLinkToConfig(link, "", hostToIps, useIPv6));
    }

    private static String base64(String text) {
        // NO_WRAP keeps the encoding on one line, so no line break lands inside a link;
        // android.util.Base64 is one reason these tests need the Robolectric runner.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Checks the proxy outbound's protocol, server and user id; gives its streamSettings. */
    private static JSONObject stream(JSONObject config, String protocol, int port) throws Exception {
        // The proxy is expected first in outbounds; vmessWithWsAndTls reads index 1 for the direct
        // outbound's domainStrategy.
        JSONObject outbound = config.getJSONArray("outbounds").getJSONObject(0);
        assertEquals("proxy", outbound.getString("tag"));
        assertEquals(protocol, outbound.getString("protocol"));
        JSONObject server = outbound.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0);
        assertEquals("example.com", server.getString("address"));
        assertEquals(port, server.getInt("port"));
        assertEquals(ID, server.getJSONArray("users").getJSONObject(0).getString("id"));
        return outbound.getJSONObject("streamSettings");
    }

    @Test
    public void vlessWithRealityAndGrpc() throws Exception {
        // '?', '=' and '#' past the first of each stay in the value and the remark
        String link = "vless://" + ID + "@example.com:8443?type=grpc&security=reality&sni=sni.example.org"
                + "&pbk=PBK&sid=ab12&spx=/p?q=1&serviceName=svc&mode=multi#A#B";
        // a '/' may end the authority before the query
        for (String form : new String[] {link, "vless://" + base64(link), link.replace(":8443?", ":8443/?")}) {
            JSONObject config = convert(form, false);
            JSONObject stream = stream(config, "vless", 8443);
            assertEquals("grpc", stream.getString("network"));
            assertEquals("svc", stream.getJSONObject("grpcSettings").getString("serviceName"));
            assertTrue(stream.getJSONObject("grpcSettings").getBoolean("multiMode"));
            assertEquals("reality", stream.getString("security"));
            JSONObject reality = stream.getJSONObject("realitySettings");
            assertEquals("PBK", reality.getString("publicKey"));
            assertEquals("ab12", reality.getString("shortId"));
            assertEquals("/p?q=1", reality.getString("spiderX"));
            assertEquals("A#B", config.getString("remarks"));
            // dns.hosts maps each host to an array of addresses, here the one address that convert
            // passed in.
            assertEquals("192.0.2.10", config.getJSONObject("dns").getJSONObject("hosts").getJSONArray("example.com").get(0));
        }
    }

    @Test
    public void vmessWithWsAndTls() throws Exception {
        JSONObject vmess = new JSONObject().put("v", "2").put("ps", "vm").put("add", "example.com").put("port", "443")
                .put("id", ID).put("aid", "0").put("net", "ws").put("host", "cdn.example.org").put("path", "/ws").put("tls", "tls");
        // Here the link carries a base64 JSON object instead of a URL, and its port is the string
        // "443"; stream still checks it against 443.
        JSONObject config = convert("vmess://" + base64(vmess.toString()), false);
        JSONObject stream = stream(config, "vmess", 443);
        assertEquals("ws", stream.getString("network"));
        assertEquals("/ws", stream.getJSONObject("wsSettings").getString("path"));
        assertEquals("cdn.example.org", stream.getJSONObject("wsSettings").getJSONObject("headers").getString("Host"));
        assertEquals("tls", stream.getString("security"));
        // With host set, the tls serverName is expected to be that host, cdn.example.org, and not
        // the address example.com.
        assertEquals("cdn.example.org", stream.getJSONObject("tlsSettings").getString("serverName"));
        // IPv6 off: the template's dns and direct strategies are UseIPv4 too
        assertEquals("UseIPv4", config.getJSONObject("dns").getString("queryStrategy"));
        assertEquals("UseIPv4", config.getJSONArray("outbounds").getJSONObject(1).getJSONObject("settings").getString("domainStrategy"));
    }

    @Test
    public void vlessKcpAndQuicWithoutPathHaveNoSeedOrKey() throws Exception {
        String kcp = "vless://" + ID + "@example.com:443?type=kcp";
        // getString throws on a missing key, so seed must be present and empty, not left out; the
        // same holds for quicSettings.key below.
        assertEquals("", stream(convert(kcp, false), "vless", 443).getJSONObject("kcpSettings").getString("seed"));
        String quic = "vless://" + ID + "@example.com:443?type=quic";
        assertEquals("", stream(convert(quic, false), "vless", 443).getJSONObject("quicSettings").getString("key"));
    }

    @Test
    public void fullConfigsAreMovedToTheLocalPorts() throws Exception {
        JSONObject full = new JSONObject()
                .put("inbounds", new JSONArray()
                        .put(new JSONObject().put("protocol", "socks").put("listen", "0.0.0.0").put("port", 1080))
                        .put(new JSONObject().put("protocol", "http").put("listen", "0.0.0.0").put("port", 8080))
                        .put(new JSONObject().put("protocol", "dokodemo-door").put("port", 5353)
                                .put("settings", new JSONObject().put("address", "1.1.1.1").put("port", 53))))
                .put("dns", new JSONObject().put("servers", new JSONArray().put("1.1.1.1")))
                .put("routing", new JSONObject().put("rules", new JSONArray()
                        .put(new JSONObject().put("network", "udp").put("port", 443).put("outboundTag", "block"))));
        for (String scheme : new String[] {"base64", "config"}) {
            // Both schemes wrap the same base64 JSON, and IPv6 is on here, unlike the other tests.
            JSONObject config = convert(scheme + "://" + base64(full.toString()), true);
            JSONArray inbounds = config.getJSONArray("inbounds");
            // The inbounds keep their order, and each moves to one of these ports on 127.0.0.1.
            int[] ports = {10808, 10809, 10853};
            for (int i = 0; i < ports.length; i++) {
                assertEquals(ports[i], inbounds.getJSONObject(i).getInt("port"));
                assertEquals("127.0.0.1", inbounds.getJSONObject(i).getString("listen"));
            }
            // Sniffing is expected on the first inbound even though the given one had none.
            assertTrue(inbounds.getJSONObject(0).getJSONObject("sniffing").getBoolean("enabled"));
            // only base64 also sets the dns strategy (adding IPv6 resolvers) and drops the udp/443 block
            boolean base64 = scheme.equals("base64");
            assertEquals(base64, config.getJSONObject("dns").has("queryStrategy"));
            // The given dns has one server; base64 is expected to end with three, and config to
            // keep the one.
            assertEquals(base64 ? 3 : 1, config.getJSONObject("dns").getJSONArray("servers").length());
            assertEquals(base64 ? 0 : 1, config.getJSONObject("routing").getJSONArray("rules").length());
        }
    }

    @Test
    public void unknownSchemesAndVlessWithoutUserThrow() {
        // A trojan link is not converted and throws IllegalStateException; a vless link with no
        // user, and no '@' at all, throws IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> Layout.convertLinkToConfig("trojan://pw@example.com:443", "", new LinkedHashMap(), false));
        assertThrows(IllegalArgumentException.class, () -> Layout.convertLinkToConfig("vless://example.com:443?type=ws", "", new LinkedHashMap(), false));
    }
}
