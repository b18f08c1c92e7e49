/*
 * Runs one of five coroutine bodies, chosen by kind: it calls a bridge's config-selection
 * callback, measures network latency with a TCP connect, parses and validates a JSON layout,
 * performs an HTTP request described by an HttpRequestSpec and returns a result map, or attaches a
 * lifecycle scope as an observer or cancels it. invoke asks create for a fresh copy, which carries
 * over kind and spec and stores the coroutine scope in receiver (kind 0 keeps the bridge there
 * instead), and then runs invokeSuspend on that copy. None of the bodies suspend; each returns its
 * value directly. Any throwable is passed on unchecked through rethrow.
 */
package unnamed;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.main.utils.ConfigResponse;
import com.main.utils.FluxHtmlBridge;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

// One class for several suspend blocks; kind selects which one runs.
public final class HttpRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body in invoke, create and invokeSuspend; 0 to 3 have their own cases, and any
     * other value falls to the lifecycle case.
     */
    public final int kind;
    /**
     * Holds the FluxHtmlBridge for kind 0; for the other kinds it holds the coroutine scope that
     * create stores.
     */
    public Object receiver;
    /**
     * Input of the body, cast per kind: a ConfigResponse (0), a Function0 flag (1), layout source
     * text (2), an HttpRequestSpec (3) or a LifecycleCoroutineScopeImpl (other kinds).
     */
    public final Object spec;

    /**
     * Kind 0 only: it binds the bridge and the response that its callback receives.
     */
    public HttpRequestTask(FluxHtmlBridge bridge, ConfigResponse response, Continuation continuation) {
        super(2, continuation);
        kind = 0;
        receiver = bridge;
        spec = response;
    }

    /**
     * Leaves receiver null; create sets it to the scope before invokeSuspend reads it.
     */
    public HttpRequestTask(Object spec, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.spec = spec;
    }

    /**
     * Kinds 0 and 4 throw away the body's value and return Unit; kinds 1 to 3 return the body's
     * result to the caller.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0:
                {
                    ((HttpRequestTask) create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                return ((HttpRequestTask) create(scope, continuation)).invokeSuspend(unit);
            case 2:
                return ((HttpRequestTask) create(scope, continuation)).invokeSuspend(unit);
            case 3:
                return ((HttpRequestTask) create(scope, continuation)).invokeSuspend(unit);
            default:
                {
                    ((HttpRequestTask) create(scope, continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * The default branch builds a kind 4 task, so any kind above 3 comes out as 4 in the copy.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        int kind = this.kind;
        Object spec = this.spec;
        switch (kind) {
            case 0:
                return new HttpRequestTask((FluxHtmlBridge) this.receiver, (ConfigResponse) spec, continuation);
            case 1:
                {
                    HttpRequestTask task = new HttpRequestTask((Function0) spec, continuation, 1);
                    task.receiver = scope;
                    return task;
                }
            case 2:
                {
                    HttpRequestTask task = new HttpRequestTask((String) spec, continuation, 2);
                    task.receiver = scope;
                    return task;
                }
            case 3:
                {
                    HttpRequestTask task = new HttpRequestTask((HttpRequestSpec) spec, continuation, 3);
                    task.receiver = scope;
                    return task;
                }
            default:
                {
                    HttpRequestTask task = new HttpRequestTask((LifecycleCoroutineScopeImpl) spec, continuation, 4);
                    task.receiver = scope;
                    return task;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object resumed) {
        try {
            int kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object spec = this.spec;
            switch (kind) {
                case 0:
                    {
                        // Rethrows a failed resumption value before any work runs; every case does
                        // this.
                        ResultKt.throwOnFailure(resumed);
                        Function1 onSelectConfig = ((FluxHtmlBridge) this.receiver).getOnSelectConfig();
                        // A bridge without a callback makes this a no-op that still returns Unit.
                        if (onSelectConfig != null) {
                            onSelectConfig.invoke((ConfigResponse) spec);
                        }
                        return unit;
                    }
                case 1:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(resumed);
                        Function0 enabled = (Function0) spec;
                        NetworkResult result;
                        // The flag is read both before and after the measurement, so turning it
                        // off during the connect still yields the fallback result: latency 0, text
                        // "00" and false.
                        if (!(Boolean) enabled.invoke()) {
                            result = new NetworkResult(0, "00", false, System.currentTimeMillis());
                        } else {
                            long start = SystemClock.elapsedRealtimeNanos();
                            Object outcome;
                            try {
                                Socket socket = new Socket();
                                try {
                                    socket.setTcpNoDelay(true);
                                    // Latency is the duration of one TCP connect to port 443,
                                    // bounded by a 2500 ms timeout.
                                    // The system properties flux.ping.host and flux.ping.port
                                    // point it elsewhere (at this machine in runs and tests).
                                    socket.connect(new InetSocketAddress(System.getProperty("flux.ping.host", "google.com"), Integer.getInteger("flux.ping.port", 443)), 2500);
                                } catch (Throwable connectError) {
                                    // Closes the socket and attaches any close error as
                                    // suppressed; the rethrow then reaches the outer catch, which
                                    // turns it into a Failure.
                                    CloseableKt.closeFinally(socket, connectError);
                                    throw connectError;
                                }
                                socket.close();
                                // Nanoseconds become whole milliseconds. A 350 000 ns connect
                                // gives 0 ms, which the floor below raises to 1, so a successful
                                // measurement is never 0.
                                long elapsed = (SystemClock.elapsedRealtimeNanos() - start) / 1000000L;
                                if (elapsed < 1L) {
                                    elapsed = 1L;
                                }
                                // Caps the value at Integer.MAX_VALUE so that the narrowing to int
                                // cannot overflow.
                                long clamped = elapsed > 2147483647L ? 2147483647L : elapsed;
                                outcome = new Integer((int) clamped);
                            } catch (Throwable error) {
                                outcome = new Failure(error);
                            }
                            // A timeout or an unknown host leaves a Failure here, so latency is
                            // null and the result falls back to the disabled form.
                            Integer latency = (Integer) (!(outcome instanceof Failure) ? outcome : null);
                            result = ((Boolean) enabled.invoke()).booleanValue() && latency != null
                                    ? new NetworkResult(latency.intValue(), String.valueOf(latency.intValue()), true,
                                    System.currentTimeMillis()) : new NetworkResult(0, "00", false, System.currentTimeMillis());
                        }
                        return result;
                    }
                case 2:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(resumed);
                        String source = (String) spec;
                        Object parsed;
                        try {
                            JsonUiDocument node = JsonLayoutParser.parseLayout(source);
                            // Set before validation runs, so a layout with no errors returns the
                            // parsed node.
                            parsed = node;
                            List errors = JsonLayoutValidator.validateLayout(node).errors;
                            // Only the first validation error is reported, with its location and
                            // message; the exception is caught just below and wrapped as a Failure
                            // for outcomeOf.
                            if (!errors.isEmpty()) {
                                throw new JsonLayoutException(((ValidationError) CollectionUtilsKt.first(errors)).location,
                                        ((ValidationError) CollectionUtilsKt.first(errors)).message);
                            }
                        } catch (Throwable error) {
                            parsed = new Failure(error);
                        }
                        return JsonLayoutLoaderKt.outcomeOf(parsed);
                    }
                case 3:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(resumed);
                        HttpRequestSpec request = (HttpRequestSpec) spec;
                        int timeout = request.timeoutMs;
                        String address = request.url;
                        // Locale.ROOT keeps the upper-casing independent of the device locale
                        // before matching VALID_METHODS.
                        String method = request.method.toUpperCase(Locale.ROOT);
                        Map map;
                        // An unsupported method returns an error map before the URL is parsed and
                        // before any connection is opened.
                        if (!HttpUtils.VALID_METHODS.contains(method)) {
                            map = HttpUtils.buildResponse(address, "m\u00e9todo HTTP n\u00e3o suportado: ".concat(method));
                        } else {
                            Object parsed;
                            try {
                                parsed = new URL(address);
                            } catch (Throwable error) {
                                parsed = new Failure(error);
                            }
                            // A malformed address comes out as a Failure and maps to null here, so
                            // it produces an error map instead of an exception.
                            URL url = (URL) (parsed instanceof Failure ? null : parsed);
                            if (url == null) {
                                map = HttpUtils.buildResponse(address, "URL inv\u00e1lida");
                            } else {
                                String scheme = url.getProtocol().toLowerCase(Locale.ROOT);
                                // https always passes, and http passes only when allowInsecure is
                                // set. For example, http with allowInsecure false is rejected, and
                                // so are other schemes such as ftp.
                                if (!scheme.equals("https") && (!scheme.equals("http") || !request.allowInsecure)) {
                                    map = HttpUtils.buildResponse(address,
                                            "somente HTTPS \u00e9 permitido (use allow_insecure para HTTP)");
                                } else {
                                    // Only set once the connection is configured; disconnected in finally.
                                    HttpURLConnection connection = null;
                                    try {
                                        URLConnection opened = url.openConnection();
                                        HttpURLConnection http = (HttpURLConnection) opened;
                                        http.setRequestMethod(method);
                                        // Both timeouts are clamped to between 1 and 60 seconds. A
                                        // timeout of 0 becomes 1000 ms and one of 120000 becomes
                                        // 60000 ms.
                                        http.setConnectTimeout(RangesKt.coerceIn(timeout, 1000, 60000));
                                        http.setReadTimeout(RangesKt.coerceIn(timeout, 1000, 60000));
                                        http.setInstanceFollowRedirects(request.followRedirects);
                                        http.setUseCaches(false);
                                        http.setDoInput(true);
                                        http.setRequestProperty("Accept", "*/*");
                                        http.setRequestProperty("Accept-Encoding", "identity");
                                        connection = http;
                                        // Caller headers are applied after the defaults and so
                                        // replace Accept or Accept-Encoding unless FORBIDDEN_HEADERS
                                        // lists them.
                                        headers: for (Map.Entry entry : (List<Map.Entry>) CollectionUtilsKt.toList(request.headers.entrySet())) {
                                            String key = (String) entry.getKey();
                                            String value = (String) entry.getValue();
                                            // Blank names are skipped, and forbidden names are
                                            // matched in lower case, so any spelling of a listed
                                            // name is dropped.
                                            if (!StringUtils.isBlank(key)) {
                                                String lowerKey = key.toLowerCase(Locale.ROOT);
                                                if (!HttpUtils.FORBIDDEN_HEADERS.contains(lowerKey)) {
                                                    // Header names with control characters are skipped entirely.
                                                    for (int i = 0; i < key.length(); i++) {
                                                        if (Character.isISOControl(key.charAt(i))) {
                                                            continue headers;
                                                        }
                                                    }
                                                    StringBuilder builder = new StringBuilder();
                                                    // Control characters are removed from values rather
                                                    // than rejecting the header. For example, a value of
                                                    // "a\r\nb" is sent as "ab".
                                                    for (int i = 0; i < value.length(); i++) {
                                                        char c = value.charAt(i);
                                                        if (!Character.isISOControl(c)) {
                                                            builder.append(c);
                                                        }
                                                    }
                                                    http.setRequestProperty(key, builder.toString());
                                                }
                                            }
                                        }
                                        String body = request.body;
                                        // A body is sent only when it is non-empty and the method
                                        // is neither GET nor HEAD; otherwise it is silently
                                        // dropped.
                                        if (body == null || body.length() <= 0 || method.equals("GET")
                                                || method.equals("HEAD")) {
                                            body = null;
                                        }
                                        if (body != null) {
                                            byte[] bytes = body.getBytes(Charsets.UTF_8);
                                            // The limit counts UTF-8 bytes, not characters. This
                                            // early return sits inside the try, so the finally
                                            // block still disconnects.
                                            if (bytes.length > 262144) {
                                                return HttpUtils.buildResponse(address,
                                                        "corpo da requisi\u00e7\u00e3o excede 262144 bytes");
                                            }
                                            http.setDoOutput(true);
                                            String contentType = request.contentType;
                                            http.setRequestProperty("Content-Type",
                                                    contentType == null ? "application/json; charset=utf-8" : contentType);
                                            OutputStream outputStream = http.getOutputStream();
                                            try {
                                                outputStream.write(bytes);
                                            } catch (Throwable writeError) {
                                                CloseableKt.closeFinally(outputStream, writeError);
                                                throw writeError;
                                            }
                                            outputStream.close();
                                        }
                                        int responseCode = http.getResponseCode();
                                        InputStream inputStream;
                                        // Statuses from 200 to 399 read the normal stream and all
                                        // others read the error stream. A 3xx body is therefore
                                        // read but still reported as not ok below.
                                        if (200 <= responseCode && responseCode < 400) {
                                            inputStream = http.getInputStream();
                                        } else {
                                            inputStream = http.getErrorStream();
                                        }
                                        String responseBody;
                                        if (inputStream != null) {
                                            responseBody = HttpUtils.readStream(inputStream);
                                        } else {
                                            responseBody = null;
                                        }
                                        // A missing stream gives an empty body string, never null,
                                        // so later parsing always receives text.
                                        if (responseBody == null) {
                                            responseBody = "";
                                        }
                                        Map headerBuilder = MapsKt.createMapBuilder();
                                        Map<String, List<String>> headerFields = http.getHeaderFields();
                                        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                                            String key = entry.getKey();
                                            List<String> value = entry.getValue();
                                            // The null key, which holds the status line, is
                                            // skipped. Names are lower-cased and repeated values
                                            // are joined with ", ".
                                            if (key != null && value != null) {
                                                headerBuilder.put(key.toLowerCase(Locale.ROOT),
                                                        CollectionUtilsKt.joinToString(value, ", ", null, 62));
                                            }
                                        }
                                        Map responseHeaders = MapsKt.build(headerBuilder);
                                        // Only 2xx counts as ok; any other status sets the error
                                        // to "HTTP " plus the code, for example "HTTP 404".
                                        boolean success = 200 <= responseCode && responseCode < 300;
                                        Pair[] entries = new Pair[8];
                                        entries[0] = new Pair("loading", Boolean.FALSE);
                                        entries[1] = new Pair("ok", Boolean.valueOf(success));
                                        entries[2] = new Pair("status", new Integer(responseCode));
                                        entries[3] = new Pair("body", responseBody);
                                        entries[4] = new Pair("json", HttpUtils.parseJson(responseBody));
                                        entries[5] = new Pair("error", success ? "" : "HTTP " + responseCode);
                                        entries[6] = new Pair("headers", responseHeaders);
                                        entries[7] = new Pair("url", address);
                                        map = MapsKt.mapOf(entries);
                                    } catch (Exception error) {
                                        String message = error.getMessage();
                                        map = HttpUtils.buildResponse(address,
                                                message == null ? error.getClass().getSimpleName() : message);
                                    } finally {
                                        // Still null if setup failed before the assignment; any
                                        // failure to disconnect is swallowed so that it cannot
                                        // replace the result.
                                        if (connection != null) {
                                            try {
                                                connection.disconnect();
                                            } catch (Throwable ignored) {}
                                        }
                                    }
                                }
                            }
                        }
                        return map;
                    }
                default:
                    {
                        ResultKt.throwOnFailure(resumed);
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        LifecycleCoroutineScopeImpl lifecycleScope = (LifecycleCoroutineScopeImpl) spec;
                        Lifecycle lifecycle = lifecycleScope.getLifecycle$lifecycle_common();
                        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED,
                        // RESUMED, so only DESTROYED fails this check, and that cancels the job of
                        // the calling scope.
                        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                            lifecycle.addObserver(lifecycleScope);
                        } else {
                            JobKt.cancel(scope.getCoroutineContext(), null);
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The erased type parameter lets checked throwables leave invokeSuspend undeclared and
     * unwrapped; it never returns, and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
