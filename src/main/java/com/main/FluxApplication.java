/*
 * At process start, reads a comma-separated list of integer modes from the enabled_modes.txt asset
 * and keeps only those in ConfigFilter.VALID_CONFIG_MODES. It publishes the result as
 * ConfigFilter.activeConfigModes before any activity or service is created. It then calls
 * ProxyAppHelper.TYPE_2.getDeviceId and opens the preferences.
 */
package com.main;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Set;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import unnamed.ConfigFilter;
import unnamed.CollectionUtilsKt;
import unnamed.ProxyAppHelper;
import unnamed.StringUtils;

public final class FluxApplication extends Application {
    @Override // android.app.Application
    public final void onCreate() {
        Set<Integer> validConfigModes;
        super.onCreate();
        // Falls back to all valid modes when the asset is missing, unreadable or names none of them.
        try {
            InputStream input = getAssets().open("enabled_modes.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
            try {
                String allText = TextStreamsKt.readText(bufferedReader);
                char[] charArray = {','};
                Iterable<String> parts = StringUtils.split(allText, charArray);
                ArrayList<Integer> parsedModes = new ArrayList<>();
                for (String part : parts) {
                    // Pieces that are not integers after trimming are dropped, such as a word or
                    // the empty piece after a trailing comma; e.g. "1, 3,x," yields 1 and 3.
                    Integer num = StringsKt.toIntOrNull(StringUtils.trim(part).toString());
                    if (num != null) {
                        parsedModes.add(num);
                    }
                }
                ArrayList<Integer> knownModes = new ArrayList<>();
                int size = parsedModes.size();
                for (int i = 0; i < size; i++) {
                    Integer mode = parsedModes.get(i);
                    // Unknown mode numbers are discarded, so later code sees only modes that
                    // ConfigFilter accepts.
                    if (ConfigFilter.VALID_CONFIG_MODES.contains(mode)) {
                        knownModes.add(mode);
                    }
                }
                // Duplicates collapse here. An empty set becomes null and is then replaced by the
                // full valid set, so an asset naming no known mode behaves like no asset.
                validConfigModes = CollectionUtilsKt.toSet(knownModes);
                if (validConfigModes.isEmpty()) {
                    validConfigModes = null;
                }
                if (validConfigModes == null) {
                    validConfigModes = ConfigFilter.VALID_CONFIG_MODES;
                }
            } catch (Throwable th) {
                // Closes the reader while keeping the original exception, then rethrows it; an
                // Exception reaching the outer catch applies the fallback.
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
        } catch (Exception unused) {
            validConfigModes = ConfigFilter.VALID_CONFIG_MODES;
        }
        // Assigned after the try, so both the parsed path and the fallback path publish exactly
        // one value.
        ConfigFilter.activeConfigModes = validConfigModes;
        ProxyAppHelper.TYPE_2.getDeviceId(this);
        // Opened here too, so services started without the activity find the settings.
        ProxyAppHelper.initPrefs(this);
    }
}
