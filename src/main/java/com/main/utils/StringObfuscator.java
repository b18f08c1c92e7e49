/*
 * Turns stored constants back into text and produces new ones, using one shared instance for both
 * directions. Each static getter passes exactly one constant through decode, so every getter call
 * redoes the Base64 and XOR work and returns a new String; nothing is cached. encode and decode
 * run the same XOR loop, and XOR with the same key byte at the same index cancels out, so
 * decode(encode(s)) gives back s. Any value placed in a constant must come from encode with the
 * current KEY.
 */
package com.main.utils;

import android.util.Base64;

import kotlin.text.Charsets;

/**
 * Holds XOR-encoded constants stored as Base64(XOR(value, KEY)) and decodes them on demand at
 * runtime.
 */
public final class StringObfuscator {

    /**
     * The single instance every static getter calls into; the private constructor means no other
     * instance can be made.
     */
    public static final StringObfuscator INSTANCE = new StringObfuscator();

    private StringObfuscator() {}

    /**
     * Byte i of the data is paired with KEY[i % KEY.length], so the key repeats: with a 3-byte
     * key, data byte 4 uses KEY[1]. Changing KEY means every constant below must be produced again
     * with encode.
     */
    private static final byte[] KEY = {};

    /**
     * Reverses encode: Base64-decodes without line wrapping, XORs each byte with the repeating
     * key, then reads the bytes as UTF-8. The result has as many bytes as the Base64 payload
     * decodes to. Android's Base64.decode throws IllegalArgumentException on malformed input, and
     * that exception is not caught here.
     */
    public final String decode(String obfuscated) {
        byte[] bytes = Base64.decode(obfuscated, Base64.NO_WRAP);
        
        byte[] decoded = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // XOR promotes both bytes to int, so the cast back to byte is needed; (b ^ k) ^ k == b
            // is what lets encode use this same loop.
            decoded[i] = (byte) (bytes[i] ^ KEY[i % KEY.length]);
        }
        
        // Must use the same charset as encode, or multi-byte characters would not come back
        // intact.
        return new String(decoded, Charsets.UTF_8);
    }

    /**
     * Builds the string to store in a constant: UTF-8 bytes, XOR with the repeating key, then
     * single-line Base64. For example, a 2-byte input gives 2 XORed bytes and a 4-character Base64
     * result.
     */
    public final String encode(String original) {
        byte[] bytes = original.getBytes(Charsets.UTF_8);
        
        byte[] encoded = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            encoded[i] = (byte) (bytes[i] ^ KEY[i % KEY.length]);
        }
        
        // NO_WRAP keeps the output on one line so it fits in a Java string literal and matches the
        // flag decode uses.
        return Base64.encodeToString(encoded, Base64.NO_WRAP);
    }

    
    /**
     * The constants from here through OBF_SSH_DNSTT that lack a getter in this class must be
     * decoded by the caller with INSTANCE.decode.
     */
    public static final String OBF_ZTUN_XHTTP_DIRECT = "";
    
    public static final String OBF_ZTUN_XHTTP_SSL = "";
    
    public static final String OBF_XRAY = "";
    
    public static final String OBF_FLUX_NATIVE_CACHE = "";
    
    public static final String OBF_LIB_FLUX = "";
    
    public static final String OBF_LIB_SSH_TUNNEL = "";
    
    public static final String OBF_LIB_TUN2SOCKS = "";
    
    public static final String OBF_LIB_ZTUN_CLIENT = "";
    
    public static final String OBF_CHANNEL_ID = "";
    
    public static final String OBF_CHANNEL_ID_XRAY = "";
    
    public static final String OBF_SSH_PROXY = "";
    
    public static final String OBF_SSH_DIRECT = "";
    
    public static final String OBF_SSL_PROXY = "";
    
    public static final String OBF_SSL_DIRECT = "";
    
    public static final String OBF_SSH_DNSTT = "";

    
    /**
     * These three have getters below; each value must be an encode result.
     */
    public static final String OBF_EXTRA_SOCKS = "";
    
    public static final String OBF_EXTRA_UDPGW = "";
    
    public static final String OBF_EXTRA_IP = "";

    
    public static final String OBF_SOCK_PATH = "";
    
    /**
     * The DNS and port defaults come back as Strings; any caller needing a number has to parse the
     * decoded text.
     */
    public static final String OBF_DEFAULT_DNS1 = "";
    
    public static final String OBF_DEFAULT_DNS2 = "";
    
    public static final String OBF_DEFAULT_UDPGW_PORT = "";
    
    public static final String OBF_DEFAULT_SERVER_PORT = "";

    
    /**
     * Action names are decoded at each getter call, so comparisons against them must use the
     * decoded value, not the stored constant.
     */
    public static final String OBF_ACTION_START_SSH = "";
    
    public static final String OBF_ACTION_STOP_ALL = "";
    
    public static final String OBF_ACTION_START_XRAY = "";
    
    public static final String OBF_ACTION_STOP_XRAY = "";
    
    public static final String OBF_WAKELOCK_TAG = "";
    
    public static final String OBF_ACTION_START_VPN = "";
    
    public static final String OBF_ACTION_STOP_VPN = "";
    
    public static final String OBF_ACTION_RECONNECT = "";

    
    public static final String OBF_TUNNEL_VPN_START_SUCCESS = "";
    
    public static final String OBF_TUNNEL_VPN_DISCONNECT = "";
    
    public static final String OBF_TUNNEL_VPN_START = "";

    
    /**
     * Keys for the currently selected category and config.
     */
    public static final String OBF_KEY_SELECTED_CATEGORY_ID = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_ID = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_NAME = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_DESC = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_USER = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_PASS = "";
    
    public static final String OBF_KEY_SELECTED_CONFIG_AUTH = "";
    
    public static final String OBF_FLUX_CONFIG_PREFS = "";

    /**
     * From here on, each getter decodes its matching constant on every call.
     */
    public static final String getFluxNativeCache() {
        return INSTANCE.decode(OBF_FLUX_NATIVE_CACHE);
    }

    public static final String getLibFlux() {
        return INSTANCE.decode(OBF_LIB_FLUX);
    }

    public static final String getLibSshTunnel() {
        return INSTANCE.decode(OBF_LIB_SSH_TUNNEL);
    }

    public static final String getLibTun2Socks() {
        return INSTANCE.decode(OBF_LIB_TUN2SOCKS);
    }

    public static final String getLibZtunClient() {
        return INSTANCE.decode(OBF_LIB_ZTUN_CLIENT);
    }

    public static final String getChannelId() {
        return INSTANCE.decode(OBF_CHANNEL_ID);
    }

    public static final String getChannelIdXray() {
        return INSTANCE.decode(OBF_CHANNEL_ID_XRAY);
    }

    public static final String getExtraSocks() {
        return INSTANCE.decode(OBF_EXTRA_SOCKS);
    }

    public static final String getExtraUdpgw() {
        return INSTANCE.decode(OBF_EXTRA_UDPGW);
    }

    public static final String getExtraIp() {
        return INSTANCE.decode(OBF_EXTRA_IP);
    }

    public static final String getSockPath() {
        return INSTANCE.decode(OBF_SOCK_PATH);
    }

    public static final String getDefaultDns1() {
        return INSTANCE.decode(OBF_DEFAULT_DNS1);
    }

    public static final String getDefaultDns2() {
        return INSTANCE.decode(OBF_DEFAULT_DNS2);
    }

    /**
     * Returns text, not an int.
     */
    public static final String getDefaultUdpGwPort() {
        return INSTANCE.decode(OBF_DEFAULT_UDPGW_PORT);
    }

    public static final String getDefaultServerPort() {
        return INSTANCE.decode(OBF_DEFAULT_SERVER_PORT);
    }

    public static final String getActionStartSsh() {
        return INSTANCE.decode(OBF_ACTION_START_SSH);
    }

    public static final String getActionStopAll() {
        return INSTANCE.decode(OBF_ACTION_STOP_ALL);
    }

    public static final String getActionStartXray() {
        return INSTANCE.decode(OBF_ACTION_START_XRAY);
    }

    public static final String getActionStopXray() {
        return INSTANCE.decode(OBF_ACTION_STOP_XRAY);
    }

    public static final String getWakeLockTag() {
        return INSTANCE.decode(OBF_WAKELOCK_TAG);
    }

    public static final String getActionStartVpn() {
        return INSTANCE.decode(OBF_ACTION_START_VPN);
    }

    public static final String getActionStopVpn() {
        return INSTANCE.decode(OBF_ACTION_STOP_VPN);
    }

    public static final String getActionReconnect() {
        return INSTANCE.decode(OBF_ACTION_RECONNECT);
    }

    public static final String getTunnelVpnStartSuccess() {
        return INSTANCE.decode(OBF_TUNNEL_VPN_START_SUCCESS);
    }

    public static final String getTunnelVpnDisconnect() {
        return INSTANCE.decode(OBF_TUNNEL_VPN_DISCONNECT);
    }

    public static final String getTunnelVpnStart() {
        return INSTANCE.decode(OBF_TUNNEL_VPN_START);
    }

    public static final String getKeySelectedCategoryId() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CATEGORY_ID);
    }

    public static final String getKeySelectedConfigId() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_ID);
    }

    public static final String getKeySelectedConfigName() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_NAME);
    }

    public static final String getKeySelectedConfigDesc() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_DESC);
    }

    public static final String getKeySelectedConfigUser() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_USER);
    }

    public static final String getKeySelectedConfigPass() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_PASS);
    }

    public static final String getKeySelectedConfigAuth() {
        return INSTANCE.decode(OBF_KEY_SELECTED_CONFIG_AUTH);
    }

    /**
     * Last getter; it follows the same decode-per-call pattern as the rest.
     */
    public static final String getFluxConfigPrefs() {
        return INSTANCE.decode(OBF_FLUX_CONFIG_PREFS);
    }
}
