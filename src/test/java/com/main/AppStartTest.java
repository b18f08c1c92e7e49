/*
 * Robolectric tests of app start. The first checks that the manifest's application is
 * FluxApplication, that all nine config modes are active by default, and that MainActivity opens
 * on the ConfigHost home with its main controls shown. The second checks how
 * FluxApplication.onCreate reads the enabled modes from an asset file: it keeps the valid entries
 * and falls back to every valid mode when none is valid.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import google.android.R;
import unnamed.ConfigFilter;
import unnamed.ConfigHost;
import unnamed.ProxyAppHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startShowsTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FluxApplication);
        // With no enabled_modes.txt asset in the test build, modes 0 through 8 are all active.
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7, 8), ConfigFilter.activeConfigModes);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ConfigHost);
        // Each control must exist and be on screen; a failure names the resource entry that is
        // missing.
        for (int id : new int[] {R.id.cardStatus, R.id.selectConfigButton, R.id.cardAuth, R.id.btnStart, R.id.btnLogs}) {
            View view = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        }
    }

    @Test
    public void enabledModesAreTheAssetsValidOnesOrAllValidModes() throws Exception {
        // Surrounding spaces are tolerated, 42 is dropped as an unknown mode and x as a
        // non-number, so only 4 remains.
        assertEquals(Set.of(4), modesFrom("4, 42,x"));
        // When no entry is valid, the result is the whole valid set, not an empty set.
        assertEquals(ConfigFilter.VALID_CONFIG_MODES, modesFrom("42,x"));
        // modesFrom nulls prefs before onCreate, so this passes only if onCreate sets prefs again.
        assertTrue(ProxyAppHelper.prefs != null);
    }

    /** Runs FluxApplication.onCreate over assets holding enabled_modes.txt with the text. */
    private Set<Integer> modesFrom(String text) throws Exception {
        // A zip containing assets/enabled_modes.txt is enough for AssetManager.addAssetPath to
        // serve the file as an asset.
        File apk = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/enabled_modes.txt"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context base = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        FluxApplication app = new FluxApplication();
        // attachBaseContext is protected, so it is called reflectively. It must run before
        // onCreate so that getAssets resolves to the zip.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext", ClassParameter.from(Context.class, base));
        // Resetting both statics makes the returned value and the prefs check reflect this
        // onCreate, not the app started for the test.
        ConfigFilter.activeConfigModes = Set.of();
        ProxyAppHelper.prefs = null;
        app.onCreate();
        return ConfigFilter.activeConfigModes;
    }
}
