/*
 * Covers the home's network card, the settings tools and clearing the app. The first test points
 * the ping at a local ServerSocket through the flux.ping.port system property and follows the card
 * through connecting, losing the target, disconnecting and a network change. The second opens each
 * tool from a JSON layout and from FluxHtmlBridge, records the started intents' actions, then
 * clears the app through the confirm dialog. The third clears the app from the native button with
 * a catalog loaded and checks that each store is emptied. close clears the property and stops any
 * backend a test started.
 */
package unnamed;

import static com.main.Steps.await;
import static com.main.Steps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.main.MainActivity;
import com.main.Steps;
import com.main.flux.FluxNative;
import com.main.utils.FluxHtmlBridge;

import google.android.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.flux.FluxBackend;

/** The home's network card with the connection's latency, the settings tools and clear app. */
@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    /**
     * Tool buttons on home plus a confirm dialog assigned to the app.confirm_clear event; the
     * home's Clear runs app.clear without confirmed, and the dialog's Yes runs it again with
     * confirmed true.
     */
    private static final String TOOLS = """
            {"format_version": 1, "assignments": [{"event": "app.start", "target": "home"}, {"event": "app.confirm_clear", "target": "confirm"}],
             "views": [
              {"id": "home", "presentation": {"type": "screen"}, "root": {"type": "column", "children": [
                {"type": "button", "text": "Battery", "on_press": {"action": "tools.battery_optimization"}},
                {"type": "button", "text": "APN", "on_press": {"action": "tools.apn_settings"}},
                {"type": "button", "text": "Network", "on_press": {"action": "tools.network_settings"}},
                {"type": "button", "text": "Clear", "on_press": {"action": "app.clear"}}]}},
              {"id": "confirm", "presentation": {"type": "dialog"},
               "root": {"type": "button", "text": "Yes", "on_press": {"action": "app.clear", "params": {"confirmed": true}}}}]}
            """;

    private ActivityController<MainActivity> controller;
    private ConfigHost home;
    private FluxBackend backend;

    private void start() {
        Steps.newProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (ConfigHost) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        System.clearProperty("flux.ping.port");
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void networkCardShowsTheLatencyWhileConnectedAndTheFailureWithoutTarget() throws Exception {
        start();
        // Port 0 with backlog 50 on loopback gives a listening target; the try block closes it,
        // after which the ping gets no answer.
        try (ServerSocket target = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("flux.ping.port", String.valueOf(target.getLocalPort()));
            LogManager.setState("connected");
            // While the socket listens, connecting brings up a 'Ping: N ms' readout.
            await(() -> text(R.id.tvPing).matches("Ping: \\d+ ms"));
        }
        // With the socket closed, the card shows 'sem resposta'.
        await(() -> text(R.id.tvPing).equals("Ping: sem resposta"));
        assertTrue(text(R.id.tvLocalIp).startsWith("IP local: "));

        LogManager.setState("disconnected");
        ShadowLooper.idleMainLooper();
        // Disconnecting stops monitoring and empties the ping text.
        assertFalse(home.isMonitoring);
        assertEquals("", text(R.id.tvPing));

        // A network change reads the card afresh through the home's network callback.
        ((TextView) controller.get().findViewById(R.id.tvLocalIp)).setText("");
        // Every registered callback gets onLost for the active network; the IP text was cleared
        // first, so seeing it again shows a callback rewrote it.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        ShadowLooper.idleMainLooper();
        assertTrue(text(R.id.tvLocalIp).startsWith("IP local: "));
    }

    @Test
    public void toolsOpenTheirSettingsScreensAndClearAppAsksFirst() throws Exception {
        start();
        Steps.awaitStartUp(home);
        // A stored username lets the test see that the unconfirmed clear leaves settings
        // untouched.
        ConfigPrefs.setUsername("flux");
        home.homeConfig = ConfigParser.INSTANCE.parseTheme(null, TOOLS);
        home.renderJsonLayout();
        await(() -> home.layoutContainer.currentLayout != null);
        List<String> opened = new ArrayList<>();
        for (String tool : List.of("Battery", "APN", "Network")) {
            assertTrue(click(home.binding.jsonContainer, tool));
            // Each click starts an activity, and the next started intent's action is recorded in
            // click order.
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
        // The HTML home's tools, called as the page calls them on a bridge built as the home builds it.
        FluxHtmlBridge bridge = new FluxHtmlBridge(controller.get(), LifecycleOwnerKt.getLifecycleScope(home.getViewLifecycleOwner()), script -> null);
        // Called in APN, battery, network order, so the last three expected actions run in a
        // different order from the first three.
        for (Runnable tool : List.<Runnable>of(bridge::openApnSettings, bridge::openBatteryOptimization, bridge::openNetworkSettings)) {
            tool.run();
            ShadowLooper.idleMainLooper();
            opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        }
        // The Network tool opens ACTION_DATA_ROAMING_SETTINGS from both the layout and the bridge.
        assertEquals(List.of(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, "android.settings.APN_SETTINGS",
                Settings.ACTION_DATA_ROAMING_SETTINGS, "android.settings.APN_SETTINGS",
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS), opened);

        assertTrue(click(home.binding.jsonContainer, "Clear"));
        ShadowLooper.idleMainLooper();
        // The first Clear only shows the confirm dialog, so the username is still stored.
        assertEquals("flux", ConfigPrefs.getUsername());
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes"));
        ShadowLooper.idleMainLooper();
        // Yes runs app.clear with confirmed true, which empties the prefs.
        assertTrue(ProxyAppHelper.prefs.getAll().isEmpty());
    }

    @Test
    public void clearAppEmptiesSettingsAndCatalogAndTheHomeShowsNoConfig() throws Exception {
        // A local FluxBackend on a free port serves the catalog that the home loads at start.
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
        start();
        await(() -> !home.categories.isEmpty());
        // A selected config, a stored username and a log entry give the clear something to remove.
        home.selectConfig(home.categories.get(0).getConfigs().get(0));
        ConfigPrefs.setUsername("flux");
        LogManager.logInfo("before clear");

        controller.get().findViewById(R.id.btnClearApp).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Prefs, the cached catalog bytes, the native cached config, the categories and the
        // selection are all emptied, the card falls back to the select_config text, and no entry
        // from before the clear remains.
        assertTrue(ProxyAppHelper.prefs.getAll().isEmpty());
        assertNull(ConfigParser.cachedBytes);
        assertNull(FluxNative.loadCachedConfig(controller.get()));
        assertTrue(home.categories.isEmpty());
        assertNull(home.selectedConfig);
        assertEquals(controller.get().getString(R.string.select_config), text(R.id.tvConfigName));
        for (LogEntry entry : LogManager.instance.snapshot()) {
            assertFalse(entry.getMessage(controller.get()).contains("before clear"));
        }
    }
}
