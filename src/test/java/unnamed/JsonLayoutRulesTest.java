/*
 * Checks the JSON layout rules without a screen. Each case swaps a root node into the DOC
 * template, then parses and validates the document, and compares the first error's location and
 * message with the expected one. Bindings, templates, tokens and conditions are resolved by
 * RuleEvaluator against a hand-built BindingContext. HttpRequestTask is run synchronously against
 * a loopback HttpServer. Every location these cases expect begins json_layout.views[0].root,
 * because check always places the node under test as the root of view 'v'.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules JSON screens rest on: the schema's checks, binding evaluation and http.request's limits. */
@RunWith(RobolectricTestRunner.class)
public class JsonLayoutRulesTest {
    /**
     * A minimal document with one screen view 'v' assigned to app.start; ROOT appears once and
     * check replaces it with each case's node.
     */
    private static final String DOC = "{\"format_version\": 1, \"assignments\": [{\"event\": \"app.start\", \"target\": \"v\"}],"
            + " \"views\": [{\"id\": \"v\", \"presentation\": {\"type\": \"screen\"}, \"root\": ROOT}]}";

    /** The first error parse and validation give for a view with this root, or "ok". */
    private static String check(String root) {
        // Parse failures arrive as a JsonLayoutException and validation failures as the errors
        // list, so both are folded into one comparable string; only the first error is returned,
        // so a case meant to trip one rule must pass every rule checked before it.
        try {
            List<ValidationError> errors = JsonLayoutValidator.validateLayout(JsonLayoutParser.parseLayout(DOC.replace("ROOT", root))).errors;
            return errors.isEmpty() ? "ok" : errors.get(0).location + ": " + errors.get(0).message;
        } catch (JsonLayoutException e) {
            return e.getMessage();
        }
    }

    @Test
    public void documentsOutsideTheSchemaAreRefusedAtTheBadNode() {
        // Each case breaks one rule at one node, and the expected prefix is the path down to it,
        // e.g. root.on_press.params.url for an http.request whose url is plain http.
        assertEquals("json_layout.views[0].root.type: componente desconhecido 'nope'", check("{\"type\": \"nope\"}"));
        assertEquals("json_layout.views[0].root.text.binding: binding não permitido",
                check("{\"type\": \"text\", \"text\": {\"binding\": \"device.name\"}}"));
        assertEquals("json_layout.views[0].root.on_press.params.url: somente URLs HTTPS são permitidas",
                check("{\"type\": \"button\", \"on_press\": {\"action\": \"http.request\", \"params\": {\"url\": \"http://a\"}}}"));
        assertEquals("json_layout.views[0].root.on_press.params.save_as: identificador inválido",
                check("{\"type\": \"button\", \"on_press\": {\"action\": \"http.request\", \"params\": {\"url\": \"https://a\", \"save_as\": \"a b\"}}}"));
        // A state.set with no params at all is still reported at params.key, the field it is
        // missing.
        assertEquals("json_layout.views[0].root.on_press.params.key: é obrigatório para 'state.set'",
                check("{\"type\": \"button\", \"on_press\": {\"action\": \"state.set\"}}"));
        // A row with neither children nor child is refused at children.
        assertEquals("json_layout.views[0].root.children: children ou child é obrigatório", check("{\"type\": \"row\"}"));
    }

    @Test
    public void dottedBindingsConditionsGradientsAndNamedOptionsAreAccepted() {
        // One column covering several accepted forms at once: a three-segment binding, nested or
        // and not conditions on item and params paths, a gradient mixing a literal colour and a
        // token, named scale_type and ime_action values, and a save_as made of letters, an
        // underscore and a digit.
        assertEquals("ok", check("{\"type\": \"column\", \"children\": ["
                + "{\"type\": \"text\", \"text\": {\"binding\": \"app.connection.active\"}, \"font_family\": \"monospace\","
                + " \"visible_when\": {\"or\": [{\"path\": \"item.a\", \"operator\": \"is_empty\"}, {\"not\": {\"path\": \"params.b\", \"operator\": \"equals\", \"value\": 1}}]},"
                + " \"style\": {\"gradient\": {\"from\": \"#000\", \"to\": {\"token\": \"tokens.colors.bg\"}}}},"
                + "{\"type\": \"image\", \"scale_type\": \"fit\"}, {\"type\": \"input\", \"ime_action\": \"go\"},"
                + "{\"type\": \"button\", \"on_press\": {\"action\": \"http.request\", \"params\": {\"url\": \"https://a\", \"save_as\": \"answer_1\"}}}]}"));
    }

    @Test
    public void bindingsTemplatesTokensAndConditionsResolveAgainstTheContext() throws Exception {
        // Two with calls on EMPTY give the state a connection section and a vars section, which
        // the paths app.connection.* and app.vars.* read.
        AppState app = AppState.EMPTY.with(AppState.CONNECTION, Map.of("active", true, "status", "connected"))
                .with(AppState.VARS, Map.of("n", 3, "list", List.of("a", "b"), "empty", List.of()));
        // The params map feeds params.* and the item map feeds item.*, as the template below
        // shows: params.from gives home and item.name gives x.
        BindingContext context = new BindingContext(app, new JSONObject("{\"tokens\": {\"colors\": {\"bg\": \"#101418\"}}}"),
                Map.of("from", "home"), Map.of("name", "x"));
        assertEquals("connected", RuleEvaluator.resolveValue(new JSONObject("{\"binding\": \"app.connection.status\"}"), context));
        // Tracing 'home/x/2/b//': from is home, name is x, the two-element list's size is 2 and
        // its last is b, while a missing var and the last of an empty list both render as empty
        // text.
        assertEquals("home/x/2/b//", RuleEvaluator.resolveString(new JSONObject(
                "{\"template\": \"{params.from}/{item.name}/{app.vars.list.size}/{app.vars.list.last}/{app.vars.none}/{app.vars.empty.last}\"}"), context));
        assertEquals("#101418", RuleEvaluator.resolveValue(new JSONObject("{\"token\": \"tokens.colors.bg\"}"), context));
        // The or holds through its second branch: n is 3, not greater than 5, but active is true,
        // so equals false fails and not turns it true.
        assertTrue(RuleEvaluator.matchesCondition(new JSONObject("{\"or\": [{\"path\": \"app.vars.n\", \"operator\": \"greater_than\", \"value\": 5},"
                + " {\"not\": {\"path\": \"app.connection.active\", \"operator\": \"equals\", \"value\": false}}]}"), context));
        // The and fails on its second term: the list [a, b] does not contain c, although item.name
        // x is not empty.
        assertFalse(RuleEvaluator.matchesCondition(new JSONObject("{\"and\": [{\"path\": \"item.name\", \"operator\": \"is_not_empty\"},"
                + " {\"path\": \"app.vars.list\", \"operator\": \"contains\", \"value\": \"c\"}]}"), context));
    }

    /**
     * Runs the task synchronously through invoke and casts its result to a Map, so callers read
     * the ok, status and error keys directly.
     */
    private static Map request(String url, String method, boolean allowInsecure) {
        HttpRequestSpec spec = new HttpRequestSpec(url, method, Collections.emptyMap(), null, null, 2000, allowInsecure, true);
        return (Map) new HttpRequestTask(spec, null, 3).invoke(null, null);
    }

    @Test
    public void httpRequestsAreLimitedToHttpsAndKnownMethodsAndReportHttpErrors() throws Exception {
        // Port 0 lets the system pick a free loopback port; the handler answers every path with
        // 404 and no body, since -1 means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> exchange.sendResponseHeaders(404, -1));
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing";
            // Plain http with allowInsecure false comes back as an error entry in the map, not as
            // an exception.
            assertEquals("somente HTTPS é permitido (use allow_insecure para HTTP)", request(url, "GET", false).get("error"));
            // The refused method appears upper-cased, so a lower-case 'trace' is still recognised
            // and refused.
            assertEquals("método HTTP não suportado: TRACE", request(url, "trace", true).get("error"));
            // With allowInsecure the request reaches the server, and a 404 gives ok false, status
            // 404 and error 'HTTP 404'.
            Map answer = request(url, "GET", true);
            assertEquals(List.of(false, 404, "HTTP 404"), List.of(answer.get("ok"), answer.get("status"), answer.get("error")));
        } finally {
            // Stopping in the finally block with delay 0 frees the port even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
