/*
 * Static read and write helpers for app settings kept in the SharedPreferences instance held by
 * ProxyAppHelper.prefs, which must be set before any call has an effect. String setters pass the
 * value through StringUtils.trim and store it with apply() under one of the key constants. String
 * getters return the stored text, an empty string when the key is absent, or null when prefs is
 * unset. Binary session limits use literal keys and are bounded to 1..256 on both write and read,
 * and each maximum is bounded below by its minimum as stored when the maximum is written. Every
 * method logs a Diagnostics message instead of failing when prefs is null.
 */
package unnamed;

import android.content.SharedPreferences;

import com.main.utils.StringObfuscator;

public final class ConfigPrefs {
    /**
     * Each key is computed once, when the class is initialized, by a decode call; a setter and its
     * getter share one constant, so a value written by setX is read back by getX.
     */
    public static final String keyInt = StringObfuscator.INSTANCE.decode("");
    public static final String keyServerIp = StringObfuscator.INSTANCE.decode("");
    public static final String keyServer = StringObfuscator.INSTANCE.decode("");
    public static final String keyProxyIp = StringObfuscator.INSTANCE.decode("");
    public static final String keyToken = StringObfuscator.INSTANCE.decode("");
    public static final String keyEndpoint = StringObfuscator.INSTANCE.decode("");
    public static final String keyPayload = StringObfuscator.INSTANCE.decode("");
    public static final String keyProxy = StringObfuscator.INSTANCE.decode("");
    public static final String keyMode = StringObfuscator.INSTANCE.decode("");
    public static final String keyDns = StringObfuscator.INSTANCE.decode("");
    public static final String keyUsername = StringObfuscator.INSTANCE.decode("");
    public static final String keyUserPassword = StringObfuscator.INSTANCE.decode("");
    public static final String keyConfigUsername = StringObfuscator.INSTANCE.decode("");
    public static final String keyConfigPassword = StringObfuscator.INSTANCE.decode("");
    public static final String keyUuid = StringObfuscator.INSTANCE.decode("");
    public static final String keySlowDnsServer = StringObfuscator.INSTANCE.decode("");
    public static final String keySlowDnsPublicKey = StringObfuscator.INSTANCE.decode("");
    public static final String keySlowDnsNameserver = StringObfuscator.INSTANCE.decode("");
    public static final String keySecret = StringObfuscator.INSTANCE.decode("");

    /**
     * Stores the StringUtils.trim result under keyEndpoint, which getEndpoint reads. apply()
     * updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate getEndpoint call already sees the new value.
     */
    public static final void setEndpoint(String value) {
        String obfKey = keyEndpoint;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        // ProxyAppHelper.prefs is shared static state; while it is null the value is discarded and
        // only the log line records the attempt.
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Same write path as setEndpoint, keyed by keyMode, with no check on what the string contains.
     */
    public static final void setMode(String value) {
        String obfKey = keyMode;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Overwrites whatever keyUsername held before; getUsername returns this value.
     */
    public static final void setUsername(String value) {
        String obfKey = keyUsername;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Stores the secret as an ordinary string preference under keySecret; with prefs unset nothing
     * is written.
     */
    public static final void setSecret(String value) {
        String obfKey = keySecret;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * No format check is made, so any text that StringUtils.trim returns is saved under keyUuid as
     * given.
     */
    public static final void setUuid(String value) {
        String obfKey = keyUuid;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * The lower bound is the stored download minimum, so the maximum cannot be below it at write
     * time. With a stored minimum of 4, a request of 2 is saved as 4 and a request of 300 as 256.
     */
    public static final void setBinaryDownMaxSessions(int value) {
        // When prefs is null, readSessionLimit logs and returns 0, and the write below is then
        // skipped and logs again, so one call produces two log lines.
        int local = MathUtils.clamp(value, readSessionLimit(1, "ztun_binary_down_min_sessions"), 256);
        SharedPreferences output = ProxyAppHelper.prefs;
            if (output != null) {
                output.edit().putInt("ztun_binary_down_max_sessions", local).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Bounds the minimum to 1..256 under a literal key; only the max setters read the stored
     * minimum, and this setter leaves the stored maximum unchanged.
     */
    public static final void setBinaryDownMinSessions(int value) {
        int local = MathUtils.clamp(value, 1, 256);
        SharedPreferences output = ProxyAppHelper.prefs;
            if (output != null) {
                output.edit().putInt("ztun_binary_down_min_sessions", local).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Upload counterpart of setBinaryDownMaxSessions: the lower bound is the stored upload
     * minimum, which defaults to 1, so with nothing stored a request of 0 is saved as 1.
     */
    public static final void setBinaryUpMaxSessions(int value) {
        int local = MathUtils.clamp(value, readSessionLimit(1, "ztun_binary_up_min_sessions"), 256);
        SharedPreferences output = ProxyAppHelper.prefs;
            if (output != null) {
                output.edit().putInt("ztun_binary_up_max_sessions", local).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Uses the same 1..256 range that readSessionLimit applies on read, so a value stored here is
     * read back unchanged.
     */
    public static final void setBinaryUpMinSessions(int value) {
        int local = MathUtils.clamp(value, 1, 256);
        SharedPreferences output = ProxyAppHelper.prefs;
            if (output != null) {
                output.edit().putInt("ztun_binary_up_min_sessions", local).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Falls back to defaultValue when the key is absent and bounds the result to 1..256, so an
     * out-of-range stored value or default is pulled in as well. It returns 0 only when prefs is
     * null, and 0 lies outside the clamped range.
     */
    public static final int readSessionLimit(int defaultValue, String obfKey) {
        SharedPreferences local = ProxyAppHelper.prefs;
        if (local != null) {
            return MathUtils.clamp(local.getInt(obfKey, defaultValue), 1, 256);
        }
        Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
        return 0;
    }
    /**
     * Three outcomes: the stored string, an empty string when keyConfigPassword is absent, or null
     * when prefs is unset, so callers must handle null.
     */
    public static final String getConfigPassword() {
        String obfKey = keyConfigPassword;
        SharedPreferences local = ProxyAppHelper.prefs;
        if (local != null) {
            String input = local.getString(obfKey, "");
            // Guards against a null from getString, so whenever prefs exists this method returns a
            // non-null string.
            if (input == null) {
                input = "";
            }
            return input;
        }
        Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
        return null;
    }
    /**
     * Reads keyConfigUsername with the same outcomes as getConfigPassword: the stored value, an
     * empty string, or null without prefs.
     */
    public static final String getConfigUsername() {
        String obfKey = keyConfigUsername;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Returns exactly what setSlowDnsServer stored, which is the StringUtils.trim result rather
     * than the raw input.
     */
    public static final String getSlowDnsServer() {
        String obfKey = keySlowDnsServer;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * The stored text is returned without parsing or validation; an empty result can mean an unset
     * key or an empty stored value.
     */
    public static final String getSlowDnsPublicKey() {
        String obfKey = keySlowDnsPublicKey;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Reads keySlowDnsNameserver fresh from SharedPreferences on every call; nothing is cached in
     * this class.
     */
    public static final String getSlowDnsNameserver() {
        String obfKey = keySlowDnsNameserver;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Reads the entry written by setUserPassword under keyUserPassword.
     */
    public static final String getUserPassword() {
        String obfKey = keyUserPassword;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Returns the payload text saved by setPayload, or an empty string if none has been saved.
     */
    public static final String getPayload() {
        String obfKey = keyPayload;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * keyProxy and keyProxyIp are separate entries, so getProxy and getProxyIp return independent
     * values.
     */
    public static final String getProxy() {
        String obfKey = keyProxy;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Reads the keyProxyIp entry that setProxyIp writes.
     */
    public static final String getProxyIp() {
        String obfKey = keyProxyIp;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Reads keyServerIp; the separate keyServer constant is not the key used here.
     */
    public static final String getServerIp() {
        String obfKey = keyServerIp;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * A null result here signals missing prefs, not a missing endpoint, which comes back as an
     * empty string.
     */
    public static final String getEndpoint() {
        String obfKey = keyEndpoint;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Returns -1 when keyInt is absent and 0 when prefs is null, so 0 is both the missing-prefs
     * result and a value that can be stored.
     */
    public static final int getIntValue() {
        String obfKey = keyInt;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                return local.getInt(obfKey, -1);
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return 0;
    }
    /**
     * Reads keyUsername, the entry setUsername overwrites.
     */
    public static final String getUsername() {
        String obfKey = keyUsername;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Returns the stored UUID text without parsing it, so a malformed value is passed on
     * unchanged.
     */
    public static final String getUuid() {
        String obfKey = keyUuid;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                String input = local.getString(obfKey, "");
                if (input == null) {
                    input = "";
                }
                return input;
            }
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return null;
    }
    /**
     * Writes keyConfigPassword, which getConfigPassword reads, as a string preference.
     */
    public static final void setConfigPassword(String value) {
        String obfKey = keyConfigPassword;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Stores the config username under keyConfigUsername; getConfigUsername reads it back.
     */
    public static final void setConfigUsername(String value) {
        String obfKey = keyConfigUsername;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Stores the DNS text under keyDns using the shared trim-then-apply path.
     */
    public static final void setDns(String value) {
        String obfKey = keyDns;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Pairs with getSlowDnsServer through keySlowDnsServer.
     */
    public static final void setSlowDnsServer(String value) {
        String obfKey = keySlowDnsServer;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Saves the key text without validation; getSlowDnsPublicKey returns it as stored.
     */
    public static final void setSlowDnsPublicKey(String value) {
        String obfKey = keySlowDnsPublicKey;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Pairs with getSlowDnsNameserver through keySlowDnsNameserver.
     */
    public static final void setSlowDnsNameserver(String value) {
        String obfKey = keySlowDnsNameserver;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Stores the user password under keyUserPassword as an ordinary string preference.
     */
    public static final void setUserPassword(String value) {
        String obfKey = keyUserPassword;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Saves the payload under keyPayload; a later call replaces the earlier payload.
     */
    public static final void setPayload(String value) {
        String obfKey = keyPayload;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Writes keyProxy only; the proxy IP is stored separately by setProxyIp.
     */
    public static final void setProxy(String value) {
        String obfKey = keyProxy;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Writes keyProxyIp, which getProxyIp reads.
     */
    public static final void setProxyIp(String value) {
        String obfKey = keyProxyIp;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }
    /**
     * Writes keyServerIp, which getServerIp reads.
     */
    public static final void setServerIp(String value) {
        String obfKey = keyServerIp;
        String trimmed = StringUtils.trim(value).toString();
        String output = trimmed;
        SharedPreferences local = ProxyAppHelper.prefs;
            if (local != null) {
                local.edit().putString(obfKey, output).apply();
            } else {
                Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            }
    }

}
