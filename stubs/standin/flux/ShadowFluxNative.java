/*
 * nativeInit must run before nativeSync, which throws otherwise; the flag is a static field, so it
 * holds for the whole sandbox. nativeSync writes each accepted payload to a .tmp file and then
 * moves it over the stored name. nativeLoadSection gives null for a section that was never stored.
 */
package standin.flux;

import com.main.flux.FluxNative;

import flux.SectionKind;
import flux.SectionUpdate;
import flux.SyncResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native flux config client (libflux) behind FluxNative under Robolectric.
 * nativeSync posts to the backend whose base URL the system property flux.backend.url gives
 * (the stand-in is standin.flux.FluxBackend; unset: no backend), checks each section update's
 * sha256 and Ed25519 signature with the app's public key, and stores the accepted payloads under
 * the store path by section name; a refused section leaves the stored copy as it was.
 * nativeLoadSection and nativeClearCache read and clear that store. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(value = FluxNative.class, isInAndroidSdk = false)
public class ShadowFluxNative {
    public static final String BACKEND_URL = "flux.backend.url";

    // Set once per sandbox by FluxNative's static initializer.
    private static boolean initialized;

    @Implementation
    protected static void nativeInit() {
        initialized = true;
    }

    /** The number of sections stored, or -1 when the backend cannot be reached or refuses the app. */
    @Implementation
    protected static int nativeSync(String appId, String credential, String publicKeyPem, String storePath) {
        if (!initialized) {
            throw new IllegalStateException("nativeInit has not run");
        }
        String url = System.getProperty(BACKEND_URL, "");
        if (url.isEmpty()) {
            return -1;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "/v1/sync").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Flux-App-Id", appId);
            connection.setRequestProperty("Authorization", "Bearer " + credential);
            connection.getOutputStream().close();
            if (connection.getResponseCode() != 200) {
                return -1;
            }
            ByteBuffer body;
            try (InputStream in = connection.getInputStream()) {
                body = ByteBuffer.wrap(in.readAllBytes());
            }
            if (!SyncResponse.SyncResponseBufferHasIdentifier(body)) {
                return -1;
            }
            SyncResponse response = SyncResponse.getRootAsSyncResponse(body);
            String base64 = publicKeyPem.replaceAll("-----[A-Z ]+-----|\\s", "");
            PublicKey key = KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
            int stored = 0;
            for (int i = 0; i < response.updatesLength(); i++) {
                SectionUpdate update = response.updates(i);
                String name = sectionName(update.kind());
                byte[] payload = bytes(update.payloadAsByteBuffer());
                Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(key);
                verifier.update(payload);
                if (name == null || !HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(payload)).equalsIgnoreCase(update.sha256())
                        || !verifier.verify(bytes(update.signatureAsByteBuffer()))) {
                    System.err.println("flux: section " + name + " refused (hash or signature does not match)");
                    continue;
                }
                File temp = new File(storePath, name + ".tmp");
                Files.write(temp.toPath(), payload);
                Files.move(temp.toPath(), new File(storePath, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                stored++;
            }
            return stored;
        } catch (IOException | java.security.GeneralSecurityException e) {
            System.err.println("flux: sync failed: " + e);
            return -1;
        }
    }

    @Implementation
    protected static byte[] nativeLoadSection(String storePath, String name) {
        try {
            File file = new File(storePath, name);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static void nativeClearCache(String storePath) {
        File[] files = new File(storePath).listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    private static String sectionName(byte kind) {
        switch (kind) {
            case SectionKind.ConfigCatalog: return FluxNative.SECTION_CONFIG_CATALOG;
            case SectionKind.Theme: return FluxNative.SECTION_THEME;
            case SectionKind.Placeholders: return FluxNative.SECTION_PLACEHOLDERS;
            case SectionKind.Texts: return FluxNative.SECTION_TEXTS;
            default: return null;
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer == null ? 0 : buffer.remaining()];
        if (buffer != null) {
            buffer.get(bytes);
        }
        return bytes;
    }
}
