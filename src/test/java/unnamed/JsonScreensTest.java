/*
 * Runs JSON layouts end to end inside a Robolectric MainActivity. show installs a layout as the
 * home's JSON theme through ThemeUpdateTask and waits until a layout is built or the
 * invalid-layout message is logged. The tests then read the JSON container's texts, click by text,
 * and inspect the vars of the layout's StateHolder. TWO_VIEWS is the shared document, and several
 * tests edit it with replace, so the substrings they target must stay exact. Each test calls show
 * first because it creates the controller that close tears down after every test.
 */
package unnamed;

import static com.main.Steps.await;
import static com.main.Steps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.main.MainActivity;
import com.main.Steps;
import com.main.utils.ComponentStyle;
import com.main.utils.StyleConfig;
import com.main.utils.ThemeData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** JSON screens: a theme's layout document parsed, validated, built on the home, bound and acted on. */
@RunWith(RobolectricTestRunner.class)
public class JsonScreensTest {
    /**
     * Home is assigned to app.start, and its on_create and on_pause set created and paused.
     * Details passes from=home to the details screen, and the ask dialog's on_close sets asked to
     * yes.
     */
    private static final String TWO_VIEWS = """
            {"format_version": 1, "assignments": [{"event": "app.start", "target": "home"}],
             "views": [
              {"id": "home", "presentation": {"type": "screen"},
               "events": {"on_create": [{"action": "state.set", "params": {"key": "created", "value": true}}],
                          "on_pause": [{"action": "state.set", "params": {"key": "paused", "value": true}}]},
               "root": {"type": "column", "children": [
                {"type": "text", "text": {"binding": "app.connection.status_text"}},
                {"type": "text", "text": {"binding": "app.vars.greeting"}, "empty_text": "-"},
                {"type": "button", "text": "Greet", "on_press": {"action": "state.set", "params": {"key": "greeting", "value": {"template": "Hi {app.connection.status}"}}}},
                {"type": "button", "text": "Details", "on_press": {"action": "view.open", "target": "details", "params": {"from": "home"}}},
                {"type": "button", "text": "Ask", "on_press": {"action": "view.open", "target": "ask"}}]}},
              {"id": "details", "presentation": {"type": "screen"},
               "root": {"type": "text", "text": {"template": "Opened from {params.from}"}}},
              {"id": "ask", "presentation": {"type": "dialog", "width": 280},
               "events": {"on_close": [{"action": "state.set", "params": {"key": "asked", "value": "yes"}}]},
               "root": {"type": "button", "text": "Close", "on_press": {"action": "view.close"}}}]}
            """;

    private ActivityController<MainActivity> controller;
    /**
     * The home fragment, taken as the activity's first fragment; tests reach its binding and
     * layoutContainer through it.
     */
    private ConfigHost home;

    /** Starts the app and shows the layout on its home through the render-mode switch, as a JSON theme. */
    private void show(String layout) throws InterruptedException {
        Steps.newProcess();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (ConfigHost) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The wait for start-up comes before the log is cleared, so logged later sees only
        // messages from applying this layout.
        Steps.awaitStartUp(home);
        LogManager.clear();
        ComponentStyle none = new ComponentStyle();
        // Only the render mode 'json' and the layout passed last matter here; the other theme
        // fields are empty or default, and every component style is the same instance.
        home.homeConfig = new ThemeData("", "", new StyleConfig(), true, new HomeStyleData(), none, none, none, none, none, none,
                none, none, none, none, none, false, "", "json", "", layout);
        new ThemeUpdateTask(home, 0).run();
        // Either outcome ends the wait: a built layout, or the refusal logged as 'Layout JSON
        // inválido', which the invalid-layout test relies on because its currentLayout stays null.
        await(() -> home.layoutContainer.currentLayout != null || logged("Layout JSON inválido"));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static boolean logged(String text) {
        // Each message is resolved against the application, so entries held as string resources
        // compare as text.
        for (LogEntry entry : LogManager.instance.snapshot()) {
            if (entry.getMessage(RuntimeEnvironment.getApplication()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts shown in the JSON container. */
    private List<String> shown() {
        return texts(home.binding.jsonContainer);
    }

    private void click(String text) {
        // The assert fails the test if no view with that text is found; idling the main looper
        // lets the action's effects reach the UI before the next assertion.
        assertTrue(Steps.click(home.binding.jsonContainer, text));
        ShadowLooper.idleMainLooper();
    }

    private Map vars() {
        // The cast assumes config.primary of the current layout is a StateHolder; its current
        // state's vars map is what state actions change.
        return ((StateHolder) home.layoutContainer.config.primary).current().vars;
    }

    @Test
    public void homeLayoutBindsConnectionStateAndOpensItsSecondView() throws Exception {
        show(TWO_VIEWS);
        // A JSON home hides the native content.
        assertEquals(View.GONE, home.binding.nativeContent.getVisibility());
        assertTrue(shown().toString(), shown().contains("Desconectado"));
        // setState reaches the binding through the main looper, so it must idle before the text
        // reads 'Conectado'.
        LogManager.setState("connected");
        ShadowLooper.idleMainLooper();
        assertTrue(shown().toString(), shown().contains("Conectado"));
        // The home view's on_create has already run during show.
        assertEquals(true, vars().get("created"));

        click("Details");
        assertEquals(List.of("Opened from home"), shown());
        // Back from details returns to the home view, whose Details button is shown again.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown().contains("Details"));

        // Pausing the activity fires the home view's on_pause.
        controller.pause();
        assertEquals(true, vars().get("paused"));
        controller.resume();
    }

    @Test
    public void invalidLayoutIsRefusedWithTheValidatorsErrorAndTheNativeHomeStays() throws Exception {
        // Pointing Details at a missing view makes the validator refuse the whole document;
        // children[3] is that button's index in the home column.
        show(TWO_VIEWS.replace("\"target\": \"details\"", "\"target\": \"ghost\""));
        assertTrue(logged("json_layout.views[0].root.children[3].on_press.target: referencia a view inexistente 'ghost'"));
        // The native home stays visible, the JSON container stays hidden and no layout is kept.
        assertEquals(View.VISIBLE, home.binding.nativeContent.getVisibility());
        assertEquals(View.GONE, home.binding.jsonContainer.getVisibility());
        assertNull(home.layoutContainer.currentLayout);
    }

    @Test
    public void stateSetUpdatesTheBoundText() throws Exception {
        show(TWO_VIEWS);
        // The greeting var is unset at first, so its text shows the empty_text '-'.
        assertTrue(shown().contains("-"));
        click("Greet");
        // The template reads app.connection.status, which is 'disconnected' at start, and
        // state.set stores 'Hi disconnected' under greeting, which the second text binds.
        assertTrue(shown().toString(), shown().contains("Hi disconnected"));
    }

    @Test
    public void stateActionsChangeOnlyTheVariables() throws Exception {
        show(TWO_VIEWS);
        JsonViewHost host = home.layoutContainer.currentLayout;
        // An empty context is enough because these actions take literal params.
        BindingContext context = new BindingContext(AppState.EMPTY, null, Collections.emptyMap(), Collections.emptyMap());
        host.runAction(new EditorAction("state.merge", null, new JSONObject("{\"values\": {\"a\": 1, \"b\": 2}}"), null), context);
        host.runAction(new EditorAction("state.toggle", null, new JSONObject("{\"key\": \"on\"}"), null), context);
        host.runAction(new EditorAction("state.remove", null, new JSONObject("{\"key\": \"a\"}"), null), context);
        // merge adds a and b, toggle turns the missing key on into true, and remove drops a;
        // created from on_create is kept, giving {created, b, on}.
        assertEquals(Map.of("created", true, "b", 2, "on", true), vars());
        host.runAction(new EditorAction("state.clear", null, null, null), context);
        assertEquals(Map.of(), vars());
        // state.clear empties only the vars; the connection section of the same state keeps its
        // status.
        assertEquals("disconnected", ((StateHolder) home.layoutContainer.config.primary).current().connection.get("status"));
    }

    @Test
    public void dialogOpensAndClosesWithItsOnClose() throws Exception {
        show(TWO_VIEWS);
        click("Ask");
        // Ask opens a view with a dialog presentation, so the latest dialog is that view.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Close runs view.close, which dismisses the dialog and fires its on_close, setting asked.
        assertTrue(Steps.click(dialog.getWindow().getDecorView(), "Close"));
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
        assertEquals("yes", vars().get("asked"));
    }

    @Test
    public void passwordInputsAndCredentialFieldsStayMasked() throws Exception {
        // The status text is swapped for a password input and a credentials block, which together
        // give the four EditText fields.
        show(TWO_VIEWS.replace("{\"type\": \"text\", \"text\": {\"binding\": \"app.connection.status_text\"}},",
                "{\"type\": \"input\", \"input_type\": \"password\"}, {\"type\": \"credentials\"},"));
        List<android.widget.EditText> fields = Steps.views(home.binding.jsonContainer, android.widget.EditText.class);
        // The password input, then the credentials' username, password and uuid.
        assertEquals(4, fields.size());
        for (int i = 0; i < 4; i++) {
            // Only index 1, the credentials' username, is unmasked; i != 1 expects masking on the
            // other three.
            assertEquals(i != 1, fields.get(i).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }
    }

    @Test
    public void httpRequestStoresTheAnswerWhereTheDocumentSays() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // The handler records the method, the body and the Cookie header it received, then answers
        // 200 with a small JSON body.
        server.createContext("/who", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8) + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = "{\"name\": \"flux\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/who";
            // Ask becomes a POST to the local server with a JSON body, a Cookie header,
            // allow_insecure for plain http and save_as 'who'; its on_success writes '{status}:
            // {name}' into greeting.
            show(TWO_VIEWS.replace("{\"action\": \"view.open\", \"target\": \"ask\"}", "{\"action\": \"http.request\", \"params\": "
                    + "{\"url\": \"" + url + "\", \"method\": \"post\", \"body\": {\"user\": \"flux\"}, \"allow_insecure\": true, "
                    + "\"headers\": {\"Cookie\": \"x\"}, \"save_as\": \"who\"}, "
                    + "\"on_success\": [{\"action\": \"state.set\", \"params\": {\"key\": \"greeting\", \"value\": "
                    + "{\"template\": \"{params.status}: {app.vars.who.json.name}\"}}}]}"));
            click("Ask");
            // The request completes asynchronously, so the test waits until greeting shows '200:
            // flux'.
            await(() -> shown().contains("200: flux"));
            // The body arrives in compact form, and the Cookie header set in the document is not
            // among the headers the server received (cookie=null).
            assertEquals(List.of("POST {\"user\":\"flux\"} cookie=null"), seen);
            // Once finished, the saved entry under who has loading false, and the state's http
            // pending count is back to 0.
            assertEquals(false, ((Map) vars().get("who")).get("loading"));
            assertEquals(0, ((StateHolder) home.layoutContainer.config.primary).current().http.get("pending"));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
