package com.main;

import android.content.Context;
import android.util.Log;

import com.main.flux.FluxNative;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.StringObfuscator;

import java.util.ArrayList;

import unnamed.AppDispatchers;
import unnamed.ConfigLoadLambda;
import unnamed.ConfigParser;
import unnamed.ConfigScope;
import unnamed.ConfigScopes;
import unnamed.ConfigSyncContinuation;
import unnamed.Launcher;
import unnamed.LightBarController;
import unnamed.Lists;
import unnamed.SuspendContinuation;

public final class FluxLib {
    public static final FluxLib INSTANCE = new FluxLib();

    private static final String TAG = StringObfuscator.INSTANCE.decode("");

    public static final void clearConfigCache(Context context) {
        ConfigParser.cachedBytes = null;
        FluxNative.clearCache(context);
    }

    public static final ConfigResponse findConfigById(Context context, String id) {
        byte[] bytes = ConfigParser.cachedBytes;
        if (bytes == null) {
            bytes = FluxNative.loadCachedConfig(context);
            if (bytes != null) {
                ConfigParser.cachedBytes = bytes;
            }
        }
        if (bytes == null) {
            return null;
        }
        Iterable<CategoryResponse> categories = ConfigParser.parseConfigResponse(context, bytes).getCategories();
        ArrayList<ConfigResponse> arrayList = new ArrayList<>();
        for (CategoryResponse category : categories) {
            Lists.addAll(arrayList, category.getConfigs());
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ConfigResponse next = arrayList.get(i);
            if (LightBarController.areEqual(next.getId(), id)) {
                return next;
            }
        }
        return null;
    }

    public static final Object loadConfig(Context context, SuspendContinuation $completion) {
        ConfigScope scope = ConfigScopes.SCOPE;
        return Launcher.withContext(AppDispatchers.IO, new ConfigLoadLambda(context, null, 0), $completion);
    }

    public static final Object refreshConfig(Context context, SuspendContinuation $completion) {
        ConfigScope scope = ConfigScopes.SCOPE;
        return Launcher.withContext(AppDispatchers.IO, new ConfigSyncContinuation(context, null, 6), $completion);
    }

    public static final Object loadTheme(Context context, SuspendContinuation $completion) {
        ConfigScope scope = ConfigScopes.SCOPE;
        return Launcher.withContext(AppDispatchers.IO, new ConfigLoadLambda(context, null, 1), $completion);
    }

    private FluxLib() {
    }

    static {
        try {
            System.loadLibrary(StringObfuscator.getLibSshTunnel());
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load libssh_tunnel: " + e.getMessage());
        }
        try {
            System.loadLibrary(StringObfuscator.getLibTun2Socks());
        } catch (UnsatisfiedLinkError e2) {
            Log.e(TAG, "" + e2.getMessage());
        }
        try {
            FluxNative.init();
        } catch (Exception e3) {
            Log.e(TAG, "Failed to initialize FluxNative: " + e3.getMessage());
        }
    }
}
