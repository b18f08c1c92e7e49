/*
 * Drives the HTML home through its FluxAPI bridge: setup syncs an HTML theme from a FluxBackend,
 * waits for the WebView and catalog, and fetches the bridge the WebView registered. Each test
 * calls a bridge method, drains the main looper so its posted work runs, then checks the home's
 * state or the last script the WebView was given.
 */
package unnamed;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.main.MainActivity;
import com.main.Steps;
import com.main.utils.FluxHtmlBridge;
import com.service.ssh.SshVpnService;

import google.android.R;

import java.io.File;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWebView;

import standin.flux.FluxBackend;

/**
 * The HTML home: the synced HTML theme's page gets the FluxAPI bridge. Robolectric runs no
 * JavaScript, so the bridge is called as the page calls it and the pushes are read as the
 * scripts the WebView is given.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlHomeTest {
    private FluxBackend backend;
    private MainActivity activity;
    private ConfigHost home;
    private ShadowWebView page;
    private FluxHtmlBridge api;

    @Before
    public void start() throws Exception {
        Steps.newProcess();
        // Serves the theme file instead of the default data, so the home builds a WebView.
        backend = new FluxBackend(new File("stubs/standin/flux/theme-html.json"));
        backend.start(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (ConfigHost) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> home.htmlWebView != null && !home.categories.isEmpty());
        page = shadowOf(home.htmlWebView);
        // The bridge is fetched under the name the page uses, FluxAPI.
        api = (FluxHtmlBridge) page.getJavascriptInterface("FluxAPI");
        // The start's logs reach the page first.
        await(() -> !LogManager.scheduled);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void pageGetsTheBridgeWithTheCatalog() throws Exception {
        // The page's interface must be the home's own bridge object, not a copy.
        assertSame(home.htmlBridge, api);
        assertTrue(home.htmlWebView.getSettings().getJavaScriptEnabled());
        JSONArray categories = new JSONArray(api.getCategoriesJson());
        assertEquals(2, categories.length());
        // Index 1 is the second category, whose first config is the ztun-ssl one later tests
        // select.
        assertEquals("ztun-ssl", categories.getJSONObject(1).getJSONArray("configs").getJSONObject(0).getString("id"));
    }

    @Test
    public void selectConfigThroughTheBridgeSelectsItOnTheHomeAndTellsThePage() throws Exception {
        api.selectConfig("ztun-ssl");
        ShadowLooper.idleMainLooper();
        assertEquals("ztun-ssl", home.selectedConfig.getId());
        assertEquals("ZTUN SSL", ((TextView) activity.findViewById(R.id.tvConfigName)).getText().toString());
        // The push is guarded by window.onFluxConfigSelected, so a page without that handler runs
        // nothing.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("if(window.onFluxConfigSelected){onFluxConfigSelected({\"id\":\"ztun-ssl\""));
    }

    @Test
    public void startThroughTheBridgeStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // A null prepare result means no consent is needed, so start goes straight to the service.
        ShadowVpnService.setPrepareResult(null);
        api.start();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SshVpnService.class.getName(), start.getComponent().getClassName());
        assertEquals(SshVpnService.ACTION_START_SSH, start.getAction());
    }

    @Test
    public void stateChangesAndClearedLogsArePushedToThePage() throws Exception {
        LogManager.setState("connecting");
        ShadowLooper.idleMainLooper();
        // State changes reach the page as a guarded call to onFluxStatusChange with the state
        // name.
        assertEquals("if(window.onFluxStatusChange){onFluxStatusChange(\"connecting\");}", page.getLastEvaluatedJavascript());
        api.clearLogs();
        ShadowLooper.idleMainLooper();
        assertEquals("if(window.onFluxLogsCleared){onFluxLogsCleared();}", page.getLastEvaluatedJavascript());
    }
}
