/*
 * Static entry points over the native config store. The config catalog bytes are cached in memory
 * in ConfigParser.cachedBytes, and a single config can be looked up by id. Suspending loaders move
 * config and theme work onto the IO dispatcher. Loading the class loads two native libraries and
 * initializes FluxNative; each step is caught and logged on its own, so one failing step does not
 * stop the others or class initialization.
 */
package com.main;

import android.content.Context;
import android.util.Log;

import com.main.flux.FluxNative;
import com.main.utils.AppConfigResponse;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.StringObfuscator;
import com.main.utils.ThemeData;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.ConfigParser;
import unnamed.ConfigSyncContinuationKt;
import unnamed.Launcher;
import unnamed.LightBarController;

public final class FluxLib {
    public static final FluxLib INSTANCE = new FluxLib();

    private static final String TAG = StringObfuscator.INSTANCE.decode("");

    /**
     * Both caches are cleared together; dropping only the memory copy would let findConfigById
     * reload the old catalog from the native store.
     */
    public static final void clearConfigCache(Context context) {
        ConfigParser.cachedBytes = null;
        FluxNative.clearCache(context);
    }

    /**
     * Uses the memory copy first, otherwise loads the catalog section from the native store and
     * caches it; returns null when neither exists. Every call reparses the bytes and flattens all
     * categories' configs in order. It returns the first config whose id matches, so with
     * duplicate ids the earliest category wins.
     */
    public static final ConfigResponse findConfigById(Context context, String id) {
        byte[] bytes = ConfigParser.cachedBytes;
        if (bytes == null) {
            bytes = FluxNative.loadCachedConfig(context);
            // A null load is not cached, so the next call tries the store again.
            if (bytes != null) {
                ConfigParser.cachedBytes = bytes;
            }
        }
        if (bytes == null) {
            return null;
        }
        Iterable<CategoryResponse> categories = ConfigParser.INSTANCE.parseConfigResponse(context, bytes).getCategories();
        ArrayList<ConfigResponse> configs = new ArrayList<>();
        for (CategoryResponse category : categories) {
            CollectionsKt.addAll(configs, category.getConfigs());
        }
        int size = configs.size();
        for (int i = 0; i < size; i++) {
            ConfigResponse next = configs.get(i);
            if (LightBarController.areEqual(next.getId(), id)) {
                return next;
            }
        }
        return null;
    }

    public static final Object loadConfig(Context context, Continuation<? super AppConfigResponse> completion) {
        // The local read runs on the IO dispatcher, and the caller resumes with its result; the
        // lambda ignores its own continuation.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> ConfigSyncContinuationKt.readLocalConfig(context), completion);
    }

    public static final Object refreshConfig(Context context, Continuation<? super AppConfigResponse> completion) {
        // Unlike loadConfig, this passes the continuation on, so the sync call itself may suspend.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> ConfigSyncContinuationKt.syncConfigOrLocal(context, continuation), completion);
    }

    /** The theme of the stored theme section (with its dataJson's JSON layout), or the default theme when none is stored. */
    public static final Object loadTheme(Context context, Continuation<? super ThemeData> completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
            ThemeData theme = Launcher.loadThemeData(context);
            return theme == null ? new ThemeData() : theme;
        }, completion);
    }

    private FluxLib() {
    }

    static {
        // The libraries load in this order, before FluxNative.init; a failure is only logged and
        // the remaining steps still run.
        try {
            System.loadLibrary(StringObfuscator.getLibSshTunnel());
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load libssh_tunnel: " + e.getMessage());
        }
        try {
            System.loadLibrary(StringObfuscator.getLibTun2Socks());
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "" + e.getMessage());
        }
        try {
            // The first use of FluxNative runs its static block, which loads its own library and
            // already calls nativeInit. UnsatisfiedLinkError is caught here too because it is an
            // Error, not an Exception, and would otherwise abort class initialization.
            FluxNative.init();
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to initialize FluxNative: " + e.getMessage());
        }
    }
}
