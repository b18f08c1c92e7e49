/*
 * Fetches a user's account status from a server and turns the JSON reply into an AccountInfo, or
 * returns null when any step fails. The coroutine runtime calls invoke, which uses create to make
 * a fresh instance bound to the given continuation and then runs invokeSuspend on that instance.
 * invokeSuspend looks up a device ID, picks one of three request styles by the type string, and
 * reads the reply with fallbacks for missing or differently named keys. The body has no suspension
 * point, so the network wait blocks the running thread; 5-second connect and read timeouts bound
 * that wait.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

public final class AccountInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Selects the request style: "1" and "2" send a GET to a built URL, and "3" sends a JSON POST
     * to url as given. Any other value makes invokeSuspend return null without any request.
     */
    public final String type;
    public final String url;
    public final String username;

    public AccountInfoFetcher(final Context context, final String type, final String url, final String username, final Continuation continuation) {
        // The 2 passed up is the number of arguments invoke accepts: a scope and a completion.
        super(2, continuation);
        this.context = context;
        this.type = type;
        this.url = url;
        this.username = username;
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // The casts are outside any try, so arguments of the wrong type throw ClassCastException
        // to the caller instead of producing null.
        return ((AccountInfoFetcher) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The value argument is ignored. Only the four fields are copied, so the new instance
        // repeats the same request.
        final String url = this.url;
        final String username = this.username;
        return new AccountInfoFetcher(this.context, this.type, url, username, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // This sits outside the try, so a failed resume result is rethrown rather than swallowed
        // into a null return. The unqualified ResultKt used below is a separate class in this
        // package.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // The device ID is fetched before the switch for every type, including "3", which
            // never sends it. An exception here goes to the catch and yields null.
            final String deviceId = ProxyAppHelper.TYPE_2.getDeviceId(this.context);
            switch (this.type) {
                case "1": {
                    final URLConnection openConnection = new URL(ResultKt.buildUserUrl(this.url, this.username, deviceId)).openConnection();
                    // getClass() throws NullPointerException on a null connection, which the catch
                    // turns into a null result.
                    openConnection.getClass();
                    final HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    // Only exactly 200 is parsed. Any other status, even another 2xx such as 201,
                    // returns null without reading the body.
                    if (httpURLConnection.getResponseCode() == 200) {
                        final InputStream inputStream = httpURLConnection.getInputStream();
                        inputStream.getClass();
                        // The whole body is read as UTF-8 text before parsing, so malformed JSON
                        // throws here and ends in the catch.
                        final JSONObject jsonObject = new JSONObject(ReaderUtil.readText(new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192)));
                        final int activeConnections = ResultKt.optInt(jsonObject, "active_connections", 0);
                        final int limitConnections = ResultKt.optInt(jsonObject, "limit_connections", 0);
                        final String expirationDate = ResultKt.optString("expiration_date", "", jsonObject);
                        // If the reply has no username, the requested one is used. Java evaluates
                        // daysUntil(expirationDate) before the call, even when "expiration_days"
                        // is present and wins.
                        return new AccountInfo(ResultKt.optString("username", this.username, jsonObject), activeConnections, limitConnections, expirationDate, ResultKt.optInt(jsonObject, "expiration_days", ResultKt.daysUntil(expirationDate)));
                    }
                    return null;
                }
                case "2": {
                    // Same flow as type "1", but the URL comes from buildCheckUrl.
                    final URLConnection openConnection = new URL(ResultKt.buildCheckUrl(this.url, this.username, deviceId)).openConnection();
                    openConnection.getClass();
                    final HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    if (httpURLConnection.getResponseCode() == 200) {
                        final InputStream inputStream2 = httpURLConnection.getInputStream();
                        inputStream2.getClass();
                        final JSONObject jsonObject2 = new JSONObject(ReaderUtil.readText(new BufferedReader(new InputStreamReader(inputStream2, Charsets.UTF_8), 8192)));
                        // "count_connections" is preferred, with "active_connections" as backup.
                        // For example, a reply holding only "active_connections": 3 gives 3, and
                        // one with neither key gives 0.
                        final int connections = ResultKt.optInt(jsonObject2, "count_connections", ResultKt.optInt(jsonObject2, "active_connections", 0));
                        final int limitConnections = ResultKt.optInt(jsonObject2, "limit_connections", 0);
                        final String expirationDate = ResultKt.optString("expiration_date", "", jsonObject2);
                        return new AccountInfo(ResultKt.optString("username", this.username, jsonObject2), connections, limitConnections, expirationDate, ResultKt.optInt(jsonObject2, "expiration_days", ResultKt.daysUntil(expirationDate)));
                    }
                    return null;
                }
                case "3": {
                    final URLConnection openConnection2 = new URL(this.url).openConnection();
                    openConnection2.getClass();
                    final HttpURLConnection httpURLConnection2 = (HttpURLConnection) openConnection2;
                    httpURLConnection2.setRequestMethod("POST");
                    httpURLConnection2.setRequestProperty("Content-Type", "application/json");
                    // setDoOutput must be set before getOutputStream. The body has to be written
                    // before getResponseCode, because that call sends the request and reads the
                    // reply.
                    httpURLConnection2.setDoOutput(true);
                    httpURLConnection2.setConnectTimeout(5000);
                    httpURLConnection2.setReadTimeout(5000);
                    // Sends {"user": username} as UTF-8 JSON. No device ID is included for this
                    // type.
                    httpURLConnection2.getOutputStream().write(new JSONObject().put("user", this.username).toString().getBytes(Charsets.UTF_8));
                    if (httpURLConnection2.getResponseCode() == 200) {
                        final InputStream inputStream3 = httpURLConnection2.getInputStream();
                        inputStream3.getClass();
                        final JSONObject jsonObject3 = new JSONObject(ReaderUtil.readText(new BufferedReader(new InputStreamReader(inputStream3, Charsets.UTF_8), 8192)));
                        // Each value falls back through the alternative key names the server may use
                        final String name = ResultKt.optString("username", ResultKt.optString("user", this.username, jsonObject3), jsonObject3);
                        // For example, {"count_connections":2,"active_connections":5} has no
                        // "count_connection", so connections becomes 2.
                        final int connections = ResultKt.optInt(jsonObject3, "count_connection", ResultKt.optInt(jsonObject3, "count_connections", ResultKt.optInt(jsonObject3, "active_connections", 0)));
                        // The lookup order is "limiter_user", then "limit_connections", then
                        // "limit_user", then 0.
                        final int limit = ResultKt.optInt(jsonObject3, "limiter_user", ResultKt.optInt(jsonObject3, "limit_connections", ResultKt.optInt(jsonObject3, "limit_user", 0)));
                        final String expirationDate = ResultKt.optString("expiration_date", "", jsonObject3);
                        return new AccountInfo(name, connections, limit, expirationDate, ResultKt.optInt(jsonObject3, "expiration_days", ResultKt.daysUntil(expirationDate)));
                    }
                    return null;
                }
                default: {
                    return null;
                }
            }
        }
        catch (Exception ex) {
            // Network errors, timeouts, bad JSON and bad casts all end here as null, the same
            // result as a non-200 reply, so callers cannot tell them apart.
            ex.printStackTrace();
            return null;
        }
    }
}
