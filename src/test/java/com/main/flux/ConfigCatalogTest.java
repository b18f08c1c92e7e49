/*
 * Robolectric tests of the config catalog against a FluxBackend server that each test starts from
 * FluxBackend.DATA and stops afterwards. They check that the home screen shows the synced catalog
 * filtered by the enabled modes and re-filters it on update. They check that FluxLib.refreshConfig
 * falls back to the stored copy when the server is down, until clearConfigCache empties it. They
 * check that findConfigById reads the stored copy once the in-memory bytes are dropped.
 */
package com.main.flux;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.main.FluxLib;
import com.main.MainActivity;
import com.main.Steps;
import com.main.utils.AppConfigResponse;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import google.android.R;
import standin.flux.FluxBackend;
import unnamed.ConfigFilter;
import unnamed.ConfigHost;
import unnamed.ConfigParser;

/** Config catalog: sync from the backend stand-in, parse, local copy, clear, find. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCatalogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set to null by a test that stops the server itself, so stopBackend does not stop it a second
     * time.
     */
    private FluxBackend backend;

    @Before
    public void startBackend() throws Exception {
        Steps.newProcess();
        // Only modes 0 to 4 are enabled, so configs in modes 6 and 7 are filtered out of the
        // synced catalog.
        ConfigFilter.activeConfigModes = Set.of(0, 1, 2, 3, 4);
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void homeOpensWithTheSyncedCatalog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The sync runs asynchronously after setup, so the test polls until categories are filled.
        await(() -> !home.categories.isEmpty());

        // Mode 6 and 7 configs are not enabled: br keeps its SSH config, ztun is dropped.
        List<CategoryResponse> categories = home.categories;
        assertEquals(1, categories.size());
        assertEquals("Flux Brasil", categories.get(0).getName());
        ConfigResponse config = categories.get(0).getConfigs().get(0);
        assertEquals(1, categories.get(0).getConfigs().size());
        assertEquals("1", config.getConnection_data().getConfig_mode());
        assertEquals("SSH em 127.0.0.1:2222", config.getConfig_description());
        assertEquals("127.0.0.1", config.getConnection_data().getConfig_server_ip());
        assertEquals("flux", config.getAuth_data().getConfig_username());

        // Widening the modes does nothing until the update button triggers another sync, which
        // then yields two categories, the first with two configs.
        ConfigFilter.activeConfigModes = ConfigFilter.VALID_CONFIG_MODES;
        activity.findViewById(R.id.btnUpdate).performClick();
        await(() -> home.categories.size() == 2 && home.categories.get(0).getConfigs().size() == 2);
    }

    @Test
    public void backendDownGivesTheLocalCopyUntilTheCacheIsCleared() throws Exception {
        // With the server up, the refresh returns one category under modes 0 to 4.
        assertEquals(1, refreshConfig().getCategories().size());
        backend.stop();
        backend = null;
        // With the server down, the refresh returns the earlier synced copy instead of failing.
        assertEquals("Flux Brasil", refreshConfig().getCategories().get(0).getName());

        FluxLib.clearConfigCache(context);
        // Once the cache is cleared, a failed refresh gives an empty catalog rather than an error.
        assertEquals(0, refreshConfig().getCategories().size());
    }

    @Test
    public void findConfigByIdReadsTheStore() throws Exception {
        refreshConfig();
        // Dropping the in-memory bytes forces the lookup to read the stored copy.
        ConfigParser.cachedBytes = null;
        ConfigResponse config = FluxLib.findConfigById(context, "br-ssh");
        assertNotNull(config);
        assertEquals("Flux SSH Direto", config.getConfig_name());
        // An id that is not in the catalog gives null, not an exception.
        assertNull(FluxLib.findConfigById(context, "br-unknown"));
    }

    private AppConfigResponse refreshConfig() throws InterruptedException {
        // refreshConfig is a suspend function; runBlocking passes it the continuation and blocks
        // the test thread until it completes, and the result is cast to AppConfigResponse.
        return (AppConfigResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FluxLib.refreshConfig(context, continuation));
    }
}
