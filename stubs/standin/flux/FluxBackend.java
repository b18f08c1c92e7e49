package standin.flux;

import com.google.flatbuffers.FlatBufferBuilder;
import com.main.flux.FluxNative;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import flux.ConfigCatalogSection;
import flux.PlaceholdersSection;
import flux.SectionKind;
import flux.SectionUpdate;
import flux.SyncResponse;
import flux.TextsSection;
import flux.ThemeSection;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the flux config backend that the native client (libflux) syncs from. Serves
 * POST /v1/sync on 127.0.0.1: checks the app id (header X-Flux-App-Id) and credential
 * (Authorization: Bearer) against the data file, builds each section the data file holds as a
 * FlatBuffer with the flux builders, and answers a SyncResponse ("FSYN") whose updates carry each
 * payload with its sha256 (hex) and Ed25519 signature. The data file is JSON: app_id, credential
 * and sections keyed by section name (config_catalog, placeholders, theme, texts), each an object
 * whose keys are the flux table's field names (nested tables as objects, vectors as arrays, a JSON
 * text field such as dataJson as its object). A data file with a "base" (a data file beside it)
 * is that file with these sections in place of its own. It stands in for the theme's image host
 * too: GET /files/NAME serves the files/ folder beside the data file, and "{backend}" in the
 * sections is this server's URL.
 */
public final class FluxBackend {
    public static final File DATA = new File("stubs/standin/flux/backend-data.json");
    private static final File PRIVATE_KEY = new File("stubs/standin/flux/signing_private_key.pem");

    private static final Object[][] SECTIONS = {
        {FluxNative.SECTION_CONFIG_CATALOG, ConfigCatalogSection.class, SectionKind.ConfigCatalog},
        {FluxNative.SECTION_THEME, ThemeSection.class, SectionKind.Theme},
        {FluxNative.SECTION_PLACEHOLDERS, PlaceholdersSection.class, SectionKind.Placeholders},
        {FluxNative.SECTION_TEXTS, TextsSection.class, SectionKind.Texts},
    };

    private final JSONObject data;
    private final File files;
    private final PrivateKey signingKey;
    private HttpServer server;
    private String url;

    /** Serves the data file's sections, signed with the stand-in's key (PRIVATE_KEY). */
    public FluxBackend(File data) throws Exception {
        this.data = read(data);
        this.files = new File(data.getAbsoluteFile().getParentFile(), "files");
        this.signingKey = readPrivateKey(PRIVATE_KEY);
    }

    private static JSONObject read(File file) throws Exception {
        JSONObject data = new JSONObject(settings(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        if (!data.has("base")) {
            return data;
        }
        JSONObject base = read(new File(file.getAbsoluteFile().getParentFile(), data.getString("base")));
        JSONObject sections = data.getJSONObject("sections");
        for (Iterator<String> names = sections.keys(); names.hasNext(); ) {
            String name = names.next();
            base.getJSONObject("sections").put(name, sections.get(name));
        }
        return base;
    }

    /** ${name} in the data file stands for the system property name, blank when unset (checkuser.url: the check-user stand-in). */
    static String settings(String text) {
        return Pattern.compile("\\$\\{([\\w.]+)}").matcher(text).replaceAll(m -> Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
    }

    private static PrivateKey readPrivateKey(File pem) throws Exception {
        String base64 = new String(Files.readAllBytes(pem.toPath()), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        return KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free one) and points the app at it (ShadowFluxNative.BACKEND_URL). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/sync", this::sync);
        server.createContext("/files/", this::file);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(ShadowFluxNative.BACKEND_URL, url);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(ShadowFluxNative.BACKEND_URL);
    }

    private void sync(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status;
        try {
            boolean known = data.getString("app_id").equals(exchange.getRequestHeaders().getFirst("X-Flux-App-Id"))
                    && ("Bearer " + data.getString("credential")).equals(exchange.getRequestHeaders().getFirst("Authorization"));
            status = !"POST".equals(exchange.getRequestMethod()) ? 405 : known ? 200 : 401;
            if (status == 200) {
                body = syncResponse();
            }
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(files, exchange.getRequestURI().getPath().substring("/files/".length()));
        boolean found = file.getParentFile().equals(files) && file.isFile();
        exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (found) {
                Files.copy(file.toPath(), out);
            }
        }
    }

    private byte[] syncResponse() throws Exception {
        String appId = data.getString("app_id");
        String now = Instant.now().toString();
        JSONObject sections = new JSONObject(data.getJSONObject("sections").toString().replace("{backend}", url));
        FlatBufferBuilder builder = new FlatBufferBuilder();
        List<Integer> updates = new ArrayList<>();
        for (Object[] section : SECTIONS) {
            JSONObject fields = sections.optJSONObject((String) section[0]);
            if (fields == null) {
                continue;
            }
            fields.put("appId", appId).put("generatedAt", now);
            byte[] payload = section((Class<?>) section[1], fields);
            Signature signer = Signature.getInstance("Ed25519");
            signer.initSign(signingKey);
            signer.update(payload);
            int sha256 = builder.createString(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(payload)));
            int signature = SectionUpdate.createSignatureVector(builder, signer.sign());
            int payloadOffset = SectionUpdate.createPayloadVector(builder, payload);
            updates.add(SectionUpdate.createSectionUpdate(builder, (byte) section[2], fields.optLong("revision"), sha256, signature, payloadOffset));
        }
        int updatesOffset = SyncResponse.createUpdatesVector(builder, updates.stream().mapToInt(Integer::intValue).toArray());
        int root = SyncResponse.createSyncResponse(builder, builder.createString(appId), 1L, builder.createString(now), updatesOffset);
        SyncResponse.finishSyncResponseBuffer(builder, root);
        return builder.sizedByteArray();
    }

    /** One section as a finished FlatBuffer (with the table's file identifier where it has one). */
    private static byte[] section(Class<?> type, JSONObject fields) throws Exception {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int root = table(builder, type, fields);
        try {
            type.getMethod("finish" + type.getSimpleName() + "Buffer", FlatBufferBuilder.class, int.class).invoke(null, builder, root);
        } catch (NoSuchMethodException e) {
            builder.finish(root);
        }
        return builder.sizedByteArray();
    }

    /** Table `type` from a JSON object: children first, then start, the add calls, end. */
    private static int table(FlatBufferBuilder builder, Class<?> type, JSONObject fields) throws Exception {
        Map<Method, Object> values = new LinkedHashMap<>();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Method add = staticMethod(type, "add" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
            if (add == null) {
                continue;
            }
            Class<?> parameter = add.getParameterTypes()[1];
            Object value = fields.get(key);
            if (value instanceof String || value instanceof JSONObject && type.getMethod(key).getReturnType() == String.class) {
                value = builder.createString(value.toString());
            } else if (value instanceof JSONObject) {
                value = table(builder, type.getMethod(key).getReturnType(), (JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray items = (JSONArray) value;
                int[] offsets = new int[items.length()];
                for (int i = 0; i < offsets.length; i++) {
                    offsets[i] = table(builder, type.getMethod(key, int.class).getReturnType(), items.getJSONObject(i));
                }
                value = staticMethod(type, "create" + add.getName().substring(3) + "Vector").invoke(null, builder, offsets);
            } else if (parameter == long.class) {
                value = ((Number) value).longValue();
            } else if (parameter == int.class) {
                value = ((Number) value).intValue();
            } else if (parameter == byte.class) {
                value = ((Number) value).byteValue();
            }
            values.put(add, value);
        }
        staticMethod(type, "start" + type.getSimpleName()).invoke(null, builder);
        for (Map.Entry<Method, Object> value : values.entrySet()) {
            value.getKey().invoke(null, builder, value.getValue());
        }
        return (int) staticMethod(type, "end" + type.getSimpleName()).invoke(null, builder);
    }

    private static Method staticMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && (!name.endsWith("Vector") || method.getParameterTypes()[1] == int[].class)) {
                return method;
            }
        }
        return null;
    }
}
