/*
 * Java bridge to a native store in the flux_store directory under the app's files dir. Each store
 * call resolves that directory, creating it if absent, and passes its path to a native method.
 * synchronize reads the app id, credential and signing public key from assets and hands them to
 * nativeSync. It is synchronized on the class, so calls through it never overlap; checkForUpdate,
 * syncConfig and fetchThemeJson all sync through it before reading. Stored data is read back as
 * named sections.
 */
package com.main.flux;

import android.content.Context;
import android.util.Log;

import com.main.utils.StringObfuscator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Triple;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import unnamed.StringUtils;

public final class FluxNative {
    /**
     * Section keys for loadSection; within this class only the catalog key is used.
     */
    public static final String SECTION_CONFIG_CATALOG = "config_catalog";
    public static final String SECTION_PLACEHOLDERS = "placeholders";
    public static final String SECTION_TEXTS = "texts";
    public static final String SECTION_THEME = "theme";
    private static final String STORE_DIR = "flux_store";
    public static final FluxNative INSTANCE = new FluxNative();

    private static final String TAG = StringObfuscator.INSTANCE.decode("");

    static {
        // If loading fails, the error is logged and class loading continues; native methods then
        // throw UnsatisfiedLinkError when called.
        try {
            System.loadLibrary(StringObfuscator.getLibFlux());
            nativeInit();
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load native client: " + e.getMessage());
        }
    }

    private FluxNative() {
    }

    /** Reads a trimmed asset; returns null when it is missing, unreadable or empty. */
    private final String asset(Context context, String fileName) {
        String text;
        try {
            InputStream input = context.getAssets().open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
            try {
                text = StringUtils.trim(TextStreamsKt.readText(bufferedReader)).toString();
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Any failure to open or read any identity file maps to null with this same log line.
            Log.e(TAG, "Required app identity is unavailable");
            return null;
        }
        // An asset holding only whitespace trims to empty and counts as missing.
        if (text.length() > 0) {
            return text;
        }
        return null;
    }

    public static final int checkForUpdate(Context context) {
        return synchronize(context);
    }

    public static final void clearCache(Context context) {
        nativeClearCache(INSTANCE.storePath(context));
    }

    public static final byte[] downloadConfig(Context context) {
        return syncConfig(context);
    }

    public static final String fetchThemeJson(Context context) {
        synchronize(context);
        // The theme is read after the sync whatever status code the sync returned.
        return nativeLoadThemeJson(INSTANCE.storePath(context));
    }

    public static final String getConfigJson(Context context) {
        return nativeGetConfigJson(INSTANCE.storePath(context));
    }

    public static final boolean hasCache(Context context) {
        return nativeHasCache(INSTANCE.storePath(context));
    }

    public static final void init() {
        nativeInit();
    }

    public static final byte[] loadCachedConfig(Context context) {
        return loadSection(context, SECTION_CONFIG_CATALOG);
    }

    public static final byte[] loadSection(Context context, String section) {
        return nativeLoadSection(INSTANCE.storePath(context), section);
    }

    private final String storePath(Context context) {
        // Creates the directory on each call and returns the absolute path, whether or not the
        // directory already existed.
        File file = new File(context.getFilesDir(), STORE_DIR);
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static final byte[] syncConfig(Context context) {
        // The sync status code is ignored, so after a failed sync this still returns the
        // previously stored catalog, or null.
        synchronize(context);
        return loadCachedConfig(context);
    }

    private final Triple<String, String, String> syncIdentity(Context context) {
        // All three assets are required; the first missing one ends the lookup with null without
        // reading the rest.
        String appId = asset(context, "app_id.txt");
        if (appId == null) {
            return null;
        }
        String credential = asset(context, "app_credential.txt");
        if (credential == null) {
            return null;
        }
        String publicKey = asset(context, "app_signing_public_key.pem");
        if (publicKey == null) {
            return null;
        }
        return new Triple<>(appId, credential, publicKey);
    }

    public static final synchronized int synchronize(Context context) {
        FluxNative fluxNative = INSTANCE;
        Triple<String, String, String> identity = fluxNative.syncIdentity(context);
        // -1 marks missing identity before any native call; other codes come from nativeSync.
        if (identity == null) {
            return -1;
        }
        return nativeSync(identity.getFirst(), identity.getSecond(), identity.getThird(), fluxNative.storePath(context));
    }

    public static final native void nativeClearCache(String storePath);

    public static final native String nativeGetConfigJson(String storePath);

    public static final native boolean nativeHasCache(String storePath);

    public static final native void nativeInit();

    public static final native byte[] nativeLoadSection(String storePath, String section);

    public static final native String nativeLoadThemeJson(String storePath);

    public static final native int nativeSync(String appId, String credential, String publicKeyPem, String storePath);
}
