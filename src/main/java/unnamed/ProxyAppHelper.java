/*
 * One class implements many small callback, cache and factory interfaces, and its int type picks
 * the branch taken in getEncoder; most interface methods are one-line wrappers or no-ops. Static
 * helpers alongside it build a calendar item style from theme attributes, assemble a JSON proxy
 * configuration, and compute a stable device id. getDeviceId relies on deriveAndroidIdUuid and
 * caches the outcome in the static volatile deviceId, after also persisting it to shared
 * preferences. initPrefs and getDeviceId both guard their static state with the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.view.menu.MenuBuilder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.main.utils.StringObfuscator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import google.android.R;
import kotlin.Result.Failure;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyAppHelper implements Key, PoolFactory, SelectionCallback, BitmapPool, LoaderFactory, FileCache, DrawableEncoder, Transcoder, DecodeListener, CacheClearer, MemoryTrimmer {
    /**
     * Set once by initPrefs and null until then.
     */
    public static SharedPreferences prefs;
    public final int type;
    /**
     * Shared instances told apart only by type; for types 1 to 5, getEncoder takes its default
     * branch.
     */
    public static final ProxyAppHelper TYPE_1 = new ProxyAppHelper(1);
    public static final ProxyAppHelper TYPE_2 = new ProxyAppHelper(2);
    public static final ProxyAppHelper TYPE_3 = new ProxyAppHelper(3);
    public static final ProxyAppHelper TYPE_4 = new ProxyAppHelper(4);
    public static final ProxyAppHelper TYPE_5 = new ProxyAppHelper(5);
    /**
     * Process-wide cache for getDeviceId; volatile so that the unlocked first read there sees a
     * fully published value.
     */
    public static volatile String deviceId = null;

    public ProxyAppHelper(int type) {
        this.type = type;
    }

    @Override
    public boolean canSelect(MenuBuilder menu) {
        return false;
    }

    @Override
    public void closeFd(Object parcelFileDescriptor) throws IOException {
        ((ParcelFileDescriptor) parcelFileDescriptor).close();
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap createBitmapCopy(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object createEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public int getDefaultSize(Options options) {
        // Reports 1 whatever the options hold.
        return 1;
    }

    @Override
    public File getCacheFile(com.bumptech.glide.load.Key cacheKey) {
        return null;
    }

    @Override
    public DataLoader getEncoder(RingBuffer ringBuffer) {
        // Only types 10 and 11 get a LoaderAdapter wrapping a Layout of 9 or 10; every other type,
        // for example TYPE_3 or the 13 used by createCalendarItemStyle, falls through to
        // EmptyLoader(1).
        switch (this.type) {
            case 10:
                return new LoaderAdapter(0, new Layout(9));
            case 11:
                return new LoaderAdapter(0, new Layout(10));
            default:
                return new EmptyLoader(1);
        }
    }

    @Override
    public void prepare(com.bumptech.glide.load.Key cacheKey, RingBuffer ringBuffer) {
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // The resource must wrap a GifDrawable; any other drawable throws ClassCastException,
        // which the IOException handler below does not catch.
        Resource resource = (Resource) obj;
        try {
            // Writes the GIF's raw buffer straight to the file; on IOException the method logs,
            // only when WARN is loggable for the tag, and returns false instead of throwing.
            ByteBufferUtil.toFile(((GifDrawable) resource.get()).getBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void putBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
    }

    @Override
    public Class getResourceClass() {
        // Matches openFd and closeFd, which produce and consume ParcelFileDescriptor instances
        // passed around as Object.
        return ParcelFileDescriptor.class;
    }

    @Override
    public void onSelectionChanged(MenuBuilder menu, boolean z) {
    }

    @Override
    public Object openFd(File file) throws FileNotFoundException {
        // Opens read-only and throws FileNotFoundException if the file is missing.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        return resource;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        // After recycle the bitmap can no longer be drawn or read, so callers must drop their
        // reference.
        bitmap.recycle();
    }

    /**
     * The synchronized modifier and the inner block both lock the class, so the null check and the
     * assignment run once even with concurrent callers; later calls keep the first preferences
     * whatever context they pass.
     */
    public static final synchronized void initPrefs(ContextWrapper contextWrapper) {
        synchronized (ProxyAppHelper.class) {
            if (prefs == null) {
                // Uses the application context so the preferences do not hold on to an activity;
                // mode 0 is private.
                SharedPreferences sharedPreferences = contextWrapper.getApplicationContext().getSharedPreferences(StringObfuscator.INSTANCE.decode(""), 0);
                prefs = sharedPreferences;
            }
        }
    }

    public static ProxyAppHelper createCalendarItemStyle(Context context, int styleResId) {
        // Rejects 0 before any attribute is read, since obtainStyledAttributes needs a real style
        // resource.
        ResultKt.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray array = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        // The styleable indices are not in Rect order: index 1 is the right inset and index 2 the
        // top, so each value is read on its own and passed to the Rect constructor as left, top,
        // right, bottom.
        int insetLeft = array.getDimensionPixelOffset(0, 0);
        int insetTop = array.getDimensionPixelOffset(2, 0);
        int insetRight = array.getDimensionPixelOffset(1, 0);
        int insetBottom = array.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        MaterialResources.getColorStateList(context, array, 4);
        MaterialResources.getColorStateList(context, array, 9);
        MaterialResources.getColorStateList(context, array, 7);
        array.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
        // Recycled before the checks because only the Rect's plain ints are needed afterwards.
        array.recycle();
        // The result has type 13, which getEncoder routes to EmptyLoader.
        ProxyAppHelper style = new ProxyAppHelper(13);
        // insets must not be negative
        ResultKt.checkNonNegative(rect.left);
        ResultKt.checkNonNegative(rect.top);
        ResultKt.checkNonNegative(rect.right);
        ResultKt.checkNonNegative(rect.bottom);
        return style;
    }

    /**
     * Builds the whole config as nested JSONObjects. z enables IPv6: it picks "UseIP" instead of
     * "UseIPv4" for the DNS query strategy and for both outbound domain strategies, and it adds
     * the IPv6 loopback, unique-local and link-local ranges to the direct-routing list.
     */
    public static JSONObject buildConfig(boolean z) throws JSONException {
        JSONObject jSONObject;
        String str = "UseIP";
        JSONObject jSONObject2 = new JSONObject()
                .put("log", new JSONObject().put("loglevel", "debug").put("access", "").put("error", ""));
        JSONArray jSONArray = new JSONArray();
        // The server list mixes an object with an explicit port 53 and a bare address string.
        jSONArray.put(new JSONObject().put("address", "1.1.1.1").put("port", 53));
        jSONArray.put("8.8.8.8");
        boolean z3 = z;
        // str2 is reused in the proxy sockopt and in the direct outbound, so one flag keeps DNS
        // and outbound resolution consistent.
        String str2 = z3 ? str : "UseIPv4";
        JSONObject jSONObject3 = new JSONObject().put("hosts", new JSONObject().put("domain:googleapis.cn", "googleapis.com")).put("servers", jSONArray)
                .put("queryStrategy", str2).put("disableFallback", false).put("disableCache", false).put("tag", "dns");
        jSONObject = jSONObject2.put("dns", jSONObject3);
        JSONObject socksSniffing = new JSONObject().put("enabled", true).put("destOverride", new JSONArray().put("http").put("tls").put("quic").put("fakedns")).put("metadataOnly", false).put("routeOnly", false);
        JSONObject withInbounds = jSONObject.put("inbounds", new JSONArray()
                .put(new JSONObject().put("listen", "127.0.0.1").put("port", 10808).put("protocol", "socks").put("tag", "socks-in").put("settings", new JSONObject().put("auth", "noauth").put("udp", true).put("userLevel", 8)).put("sniffing", socksSniffing))
                .put(new JSONObject()
                        .put("listen", "127.0.0.1")
                        .put("port", 10809).put("protocol", "http").put("tag", "http-in").put("settings", new JSONObject().put("allowTransparent", false).put("userLevel", 8)).put("sniffing", new JSONObject().put("enabled", true).put("destOverride", new JSONArray().put("http").put("tls").put("fakedns")).put("metadataOnly", false).put("routeOnly", false))).put(new JSONObject()
                        .put("listen", "127.0.0.1").put("port", 10853).put("protocol", "dokodemo-door").put("tag", "dns-in").put("settings", new JSONObject().put("address", "1.1.1.1").put("port", 53).put("network", "udp,tcp")))
        );
        // Each outbound's tag is the name the routing rules below use; the rules name proxy,
        // direct and dns-out.
        JSONObject proxyOutbound = new JSONObject().put("tag", "proxy").put("protocol", "vmess")
                .put("settings", new JSONObject()
                        .put("vnext", new JSONArray()
                                .put(new JSONObject().put("address", "127.0.0.1").put("port", 1)
                                        .put("users", new JSONArray()
                                                .put(new JSONObject().put("id", "00000000-0000-0000-0000-000000000000").put("security", "auto")
                                                        .put("level", 8)))))).put("streamSettings", FormatUtils.jsonOf("network", "tcp")
                        .put("sockopt", new JSONObject().put("domainStrategy", str2).put("tcpKeepAliveIdle", 100).put("tcpNoDelay", true))).put("mux", new JSONObject().put("enabled", false).put("concurrency", -1));
        JSONObject directOutbound = new JSONObject().put("tag", "direct").put("protocol", "freedom")
                .put("settings", new JSONObject().put("domainStrategy", str2));
        JSONObject dnsOutbound = new JSONObject().put("tag", "dns-out").put("protocol", "dns")
                .put("settings", new JSONObject());
        // A blackhole that answers with an HTTP-type response; none of the rules below targets
        // block.
        JSONObject blockOutbound = new JSONObject().put("tag", "block").put("protocol", "blackhole")
                .put("settings", new JSONObject().put("response", new JSONObject().put("type", "http")));
        JSONObject withOutbounds = withInbounds.put("outbounds", new JSONArray()
                .put(proxyOutbound)
                .put(directOutbound)
                .put(dnsOutbound)
                .put(blockOutbound));
        JSONArray jSONArray2 = new JSONArray();
        jSONArray2.put("geoip:private");
        // With z false, only geoip:private goes direct, so IPv6 local addresses reach the later
        // catch-all rule and go to proxy.
        if (z) {
            jSONArray2.put("::1/128");
            jSONArray2.put("fc00::/7");
            jSONArray2.put("fe80::/10");
        }
        // Rules are checked in this order and the first match wins: DNS-listener traffic goes to
        // dns-out, traffic tagged dns goes to proxy, private IPs and local domain names go direct,
        // and ports 1-65535 send everything else to proxy.
        JSONArray rules = new JSONArray()
                .put(FormatUtils.jsonOf("type", "field")
                        .put("inboundTag", new JSONArray().put("dns-in"))
                        .put("outboundTag", "dns-out"))
                .put(FormatUtils.jsonOf("type", "field")
                        .put("inboundTag", new JSONArray().put("dns"))
                        .put("outboundTag", "proxy"))
                .put(new JSONObject().put("type", "field").put("ip", jSONArray2).put("outboundTag", "direct"))
                .put(FormatUtils.jsonOf("type", "field")
                        .put("domain", new JSONArray().put("localhost").put("domain:local").put("domain:lan").put("domain:internal"))
                        .put("outboundTag", "direct"))
                .put(new JSONObject().put("type", "field").put("port", "1-65535").put("outboundTag", "proxy"));

        // IPIfNonMatch resolves a domain to an IP for a second pass when no domain rule matches,
        // which lets the ip rule catch hosts that resolve to private addresses.
        return withOutbounds.put("routing", new JSONObject()
                .put("domainStrategy", "IPIfNonMatch").put("domainMatcher", "hybrid")
                .put("rules", rules)).put("remarks", "");
    }

    /**
     * Returns null when the setting is missing or blank, so getDeviceId can fall back. Otherwise
     * it hashes the trimmed value with SHA-256 and shapes the first 16 bytes into a UUID string,
     * so the same device always gets the same value.
     */
    public static String deriveAndroidIdUuid(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            String trimmed;
            if (androidId != null) {
                trimmed = StringsKt.trim(androidId).toString();
            } else {
                trimmed = null;
            }
            if (trimmed == null) {
                trimmed = "";
            }
            if (trimmed.length() == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String input = "".concat(trimmed);
            Charset charset = StandardCharsets.UTF_8;
            byte[] bytes = input.getBytes(charset);
            byte[] hash = digest.digest(bytes);
            // Keeps bytes 0 to 15 of the 32-byte digest.
            byte[] uuidBytes = Arrays.copyOf(hash, 16);
            // set the version (5) and variant bits of a name-based UUID
            uuidBytes[6] = (byte) (uuidBytes[6] & 0xf | 0x50);
            uuidBytes[8] = (byte) (uuidBytes[8] & 0x3f | 0x80);
            ByteBuffer buffer = ByteBuffer.wrap(uuidBytes);
            // Reads the 16 bytes as two big-endian longs, the most and least significant halves in
            // that order.
            return new UUID(buffer.getLong(), buffer.getLong()).toString();
        } catch (Throwable thrown) {
            // Rethrows any failure, such as NoSuchAlgorithmException, unchecked and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a stored id and accepts it only if it is canonical, prefers the id derived from
     * android_id, then falls back to the stored id and finally to a random UUID; it writes only
     * when the chosen id differs from the accepted stored one. Example: stored "not-a-uuid" and no
     * android_id leave storedDeviceId null, so a random UUID is generated and committed.
     */
    public String getDeviceId(Context context) {
        // Double-checked locking
        String cached = deviceId;
        // Fast path without locking once deviceId is set.
        if (cached != null) {
            return cached;
        }
        synchronized (ProxyAppHelper.class) {
            // Read again under the lock, since another thread may have set it between the first
            // read and taking the lock.
            String currentDeviceId = deviceId;

            if (currentDeviceId == null) {
                String storedDeviceId = null;
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPrefs = applicationContext.getSharedPreferences(
                        "flux_device_identity", Context.MODE_PRIVATE
                );
                String storedId = sharedPrefs.getString("device_id_v1", (String) null);
                if (storedId != null) {
                    Object result;
                    try {
                        // fromString throws on malformed input, which becomes a Failure; the
                        // round-trip equality also rejects forms that fromString accepts but
                        // formats differently, such as uppercase hex.
                        result = LightBarController.areEqual(UUID.fromString(storedId).toString(), storedId);
                    } catch (Throwable th) {
                        result = new Failure(th);
                    }
                    // only reuse a stored id that is already a canonical UUID string
                    if ((Boolean) (result instanceof Failure ? Boolean.FALSE : result)) {
                        storedDeviceId = storedId;
                    }
                }
                // The derived id takes priority, so if android_id changes, the stored value is
                // overwritten on the next first call in a process.
                String newId = deriveAndroidIdUuid(applicationContext);
                if (newId == null) {
                    newId = storedDeviceId != null ? storedDeviceId : UUID.randomUUID().toString();
                }
                if (!LightBarController.areEqual(storedDeviceId, newId)) {
                    // commit is synchronous, so a failed write surfaces here as an exception and
                    // leaves deviceId unset, letting a later call retry.
                    boolean success = sharedPrefs.edit().putString(
                            "device_id_v1", newId
                    ).commit();
                    if (!success) {
                        throw new IllegalStateException("Unable to persist device identity");
                    }
                }

                // Published only after persisting has succeeded or was not needed.
                deviceId = newId;
            }

            return deviceId;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
