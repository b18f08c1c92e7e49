/*
 * Checks the proxy-sharing switch against a live SSH tunnel: setup brings up an SshServerStandin,
 * logs an SshNative connection into it, hands its SOCKS port to a created SshVpnService and marks
 * the state connected, with a local HTTP server as the destination. Each test flips
 * HotspotController on, which queues a ProxyShareService start that startShare turns into a
 * running service, then checks one way sharing ends: the switch, a dropped connection, the
 * notification's Stop, or no free port. Teardown closes everything in the reverse order of setup.
 */
package com.service.proxy;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.main.Steps;
import com.service.ssh.SshVpnService;
import com.sun.net.httpserver.HttpServer;
import com.taldalio.native_.SshNative;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.ssh.SshServerStandin;
import unnamed.HotspotController;
import unnamed.LogManager;
import unnamed.ProxyServer;

/**
 * Proxy sharing: the tunnel is the SSH stand-in's SOCKS port, brought up as TunnelManagerThread
 * does (SshNative connect, login, startSocks) and handed to SshVpnService as SshTunnelListener
 * does (currentSocksPort, state "connected"): the blank settings keys keep the service's own
 * tunnel from starting in this build.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SshServerStandin ssh;
    private SshNative tunnel;
    private ServiceController<SshVpnService> vpn;
    private HttpServer web;

    @Before
    public void connect() throws Exception {
        Steps.newProcess();
        ssh = new SshServerStandin(0, 0, 0, SshServerStandin.readUsers(SshServerStandin.USERS));
        SshNative.nativeInit();
        tunnel = new SshNative(SshNative.nativeCreate("127.0.0.1", ssh.sshPort()), null);
        // The && means login is only tried after a connection succeeds, and either failure fails
        // setup.
        assertTrue(tunnel.connect(5000, 5000) && tunnel.authenticate("tunnel", "secret"));
        vpn = Robolectric.buildService(SshVpnService.class).create();
        // startSocks(0) lets the tunnel pick a free port, and its result becomes the port the
        // share service forwards through.
        vpn.get().currentSocksPort = tunnel.startSocks(0);
        // The share service follows this state, and disconnectStopsSharing switches it to
        // disconnected to end sharing.
        LogManager.setState("connected");
        // Port 0 takes any free port, so the tests read the real one from web.getAddress().
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/page", exchange -> {
            byte[] body = "shared page".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // The length sent in the headers equals the body, so closing the exchange ends the
            // response.
            exchange.close();
        });
        web.start();
    }

    @After
    public void disconnect() throws Exception {
        web.stop(0);
        vpn.destroy();
        tunnel.destroy();
        ssh.close();
    }

    /**
     * Sharing on starts the service on a port whose notification names it; a client gets a local
     * page through it by plain HTTP and by CONNECT; sharing off closes the port, the connections
     * it carries and the notification.
     */
    @Test
    public void shareOnAndOff() throws Exception {
        // toggle returns the new switch state, so true means sharing is on and a service start is
        // queued for startShare.
        assertTrue(HotspotController.getInstance().toggle(app));
        ServiceController<ProxyShareService> share = startShare();
        int port = ProxyServer.getInstance().port;
        Notification notification = Shadows.shadowOf(share.get()).getLastForegroundNotification();
        assertEquals("Routing active", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text must be a dotted address, a colon, the listening port, a bullet and a non-empty
        // gateway part.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("Proxy at [\\d.]+:" + port + " \u2022 Gateway .+"));

        URL page = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/page");
        HttpURLConnection http = (HttpURLConnection) page.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
        assertEquals("shared page", new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        try (Socket client = new Socket("127.0.0.1", port)) {
            OutputStream out = client.getOutputStream();
            // The CONNECT line and the tunnelled GET go in one write, so the proxy must pass on
            // bytes that follow the CONNECT header; Connection: close makes the web server close,
            // which lets readAllBytes finish.
            out.write(("CONNECT 127.0.0.1:" + web.getAddress().getPort() + " HTTP/1.1\r\n\r\n"
                    + "GET /page HTTP/1.1\r\nHost: x\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String reply = new String(client.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(reply, reply.startsWith("HTTP/1.1 200 Connection established\r\n\r\nHTTP/1.1 200") && reply.endsWith("shared page"));
        }

        // This connection stays open across the switch-off to check that sharing closes
        // connections it is carrying; the 5000 ms timeout makes a read that never ends fail
        // instead of hanging.
        Socket held = new Socket("127.0.0.1", port);
        held.setSoTimeout(5000);
        held.getOutputStream().write(("CONNECT 127.0.0.1:" + web.getAddress().getPort() + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // 39 bytes is exactly the status line plus the blank line, so nothing of a later response
        // is read.
        assertEquals("HTTP/1.1 200 Connection established\r\n\r\n", new String(held.getInputStream().readNBytes(39), StandardCharsets.ISO_8859_1));

        assertFalse(HotspotController.getInstance().toggle(app));
        // Robolectric only records the stop, so share.destroy() runs the teardown the system
        // would.
        assertEquals(ProxyShareService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        share.destroy();
        // -1 is end of stream: the proxy closed the carried connection.
        assertEquals(-1, held.getInputStream().read());
        held.close();
        try (Socket client = new Socket("127.0.0.1", port)) {
            // This AssertionError is not a ConnectException, so it escapes the catch and fails the
            // test if the port still accepts.
            throw new AssertionError("port still open");
        } catch (ConnectException expected) {
        }
        assertEquals(0, app.getSystemService(NotificationManager.class).getActiveNotifications().length);
    }

    /** A dropped connection stops sharing, and the switch reads off again. */
    @Test
    public void disconnectStopsSharing() throws Exception {
        HotspotController.getInstance().toggle(app);
        ServiceController<ProxyShareService> share = startShare();
        LogManager.setState("disconnected");
        // The state change reaches the service asynchronously, hence the wait.
        await(() -> Shadows.shadowOf(share.get()).isStoppedBySelf());
        share.destroy();
        assertFalse(HotspotController.getInstance().enabled);
    }

    /** The notification's Stop ends sharing. */
    @Test
    public void stopFromNotification() {
        HotspotController.getInstance().toggle(app);
        ServiceController<ProxyShareService> share = startShare();
        Notification notification = Shadows.shadowOf(share.get()).getLastForegroundNotification();
        // The Stop action's saved intent is delivered as a second start command, with start id 2.
        share.withIntent(Shadows.shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(Shadows.shadowOf(share.get()).isStoppedBySelf());
        share.destroy();
        assertFalse(HotspotController.getInstance().enabled);
    }

    /** With no port left below the limit nothing listens, so the service ends at once. */
    @Test
    public void noPortStopsSharing() throws Exception {
        HotspotController.getInstance().toggle(app);
        int first = ProxyServer.getInstance().port;
        // The search start is moved so that no port can be found, then put back right after the
        // start so nothing else sees it.
        ProxyServer.getInstance().port = 50146;
        ServiceController<ProxyShareService> share = startShare();
        ProxyServer.getInstance().port = first;
        assertTrue(Shadows.shadowOf(share.get()).isStoppedBySelf());
        share.destroy();
        assertFalse(HotspotController.getInstance().enabled);
    }

    /**
     * Takes the start intent the switch queued, checks it names ProxyShareService, creates it and
     * runs start command 1, then drains the main looper so work the start posts there is done
     * before the caller's checks.
     */
    private ServiceController<ProxyShareService> startShare() {
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ProxyShareService.class.getName(), start.getComponent().getClassName());
        ServiceController<ProxyShareService> share = Robolectric.buildService(ProxyShareService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return share;
    }
}
