package com.main.flux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;


import com.main.FluxLib;
import com.main.MainActivity;
import com.main.utils.AppConfigResponse;
import com.main.utils.CategoryResponse;
import com.main.utils.ConfigResponse;
import com.main.utils.ThemeData;
import com.sun.net.httpserver.HttpServer;

import flux.SyncResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import google.android.R;
import standin.flux.FluxBackend;
import standin.flux.ShadowFluxNative;
import unnamed.ConfigFilter;
import unnamed.ConfigHost;
import unnamed.ConfigParser;

/** Config catalog: sync from the backend stand-in, section store, parse, local copy, clear, find. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCatalogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FluxBackend backend;

    @Before
    public void startBackend() throws Exception {
        ConfigParser.cachedBytes = null;
        ConfigFilter.activeConfigModes = Set.of(0, 1, 2, 3, 4);
        backend = new FluxBackend(FluxBackend.DATA, FluxBackend.readPrivateKey(FluxBackend.PRIVATE_KEY));
        System.setProperty(ShadowFluxNative.BACKEND_URL, backend.start(0));
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty(ShadowFluxNative.BACKEND_URL);
        ConfigFilter.activeConfigModes = ConfigFilter.VALID_CONFIG_MODES;
    }

    @Test
    public void homeOpensWithTheSyncedCatalog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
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

        ConfigFilter.activeConfigModes = ConfigFilter.VALID_CONFIG_MODES;
        activity.findViewById(R.id.btnUpdate).performClick();
        await(() -> home.categories.size() == 2 && home.categories.get(0).getConfigs().size() == 2);
    }

    @Test
    public void refusedSectionsLeaveTheStoredCopy() throws Exception {
        String url = System.getProperty(ShadowFluxNative.BACKEND_URL);
        assertEquals(3, FluxNative.synchronize(context));
        byte[] stored = FluxNative.loadCachedConfig(context);

        // The catalog payload changed on the way no longer matches its sha256; the other two are stored.
        HttpServer tamper = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tamper.createContext("/v1/sync", exchange -> {
            HttpURLConnection upstream = (HttpURLConnection) new URL(url + "/v1/sync").openConnection();
            upstream.setRequestMethod("POST");
            exchange.getRequestHeaders().forEach((key, values) -> upstream.setRequestProperty(key, values.get(0)));
            byte[] body;
            try (InputStream in = upstream.getInputStream()) {
                body = in.readAllBytes();
            }
            body[SyncResponse.getRootAsSyncResponse(ByteBuffer.wrap(body)).updates(0).payloadAsByteBuffer().position()] ^= 1;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        tamper.start();
        System.setProperty(ShadowFluxNative.BACKEND_URL, "http://127.0.0.1:" + tamper.getAddress().getPort());
        try {
            assertEquals(2, FluxNative.synchronize(context));
        } finally {
            tamper.stop(0);
        }
        assertArrayEquals(stored, FluxNative.loadCachedConfig(context));

        // Signed with another key: every section is refused.
        backend.stop();
        backend = new FluxBackend(FluxBackend.DATA, KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPrivate());
        System.setProperty(ShadowFluxNative.BACKEND_URL, backend.start(0));
        assertEquals(0, FluxNative.synchronize(context));
        assertArrayEquals(stored, FluxNative.loadCachedConfig(context));
    }

    @Test
    public void backendDownGivesTheLocalCopyUntilTheCacheIsCleared() throws Exception {
        assertEquals(1, refreshConfig().getCategories().size());
        backend.stop();
        backend = null;
        assertEquals("Flux Brasil", refreshConfig().getCategories().get(0).getName());

        FluxLib.clearConfigCache(context);
        assertEquals(0, refreshConfig().getCategories().size());
    }

    @Test
    public void findConfigByIdAndLoadThemeReadTheStore() throws Exception {
        refreshConfig();
        ConfigParser.cachedBytes = null;
        ConfigResponse config = FluxLib.findConfigById(context, "br-ssh");
        assertNotNull(config);
        assertEquals("Flux SSH Direto", config.getConfig_name());
        assertNull(FluxLib.findConfigById(context, "br-unknown"));
        ThemeData theme = (ThemeData) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FluxLib.loadTheme(context, continuation));
        assertEquals("Flux", theme.getName());
        assertEquals("#0B2545", theme.getHomeStyle().backgroundColor);
    }

    private AppConfigResponse refreshConfig() throws InterruptedException {
        return (AppConfigResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FluxLib.refreshConfig(context, continuation));
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
