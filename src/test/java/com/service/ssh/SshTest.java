package com.service.ssh;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.widget.TextView;

import com.main.MainActivity;
import com.main.Steps;
import com.taldalio.native_.SshNative;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import google.android.R;
import standin.flux.FluxBackend;
import standin.ssh.SshServerStandin;
import unnamed.AppStrings;
import unnamed.ConfigHost;
import unnamed.LogManager;
import unnamed.ProxyAppHelper;

/** VPN over SSH: the home's start, the service it starts, its reconnect, the tunnel runner's first checks and its SshNative calls. */
@RunWith(RobolectricTestRunner.class)
public class SshTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FluxBackend backend;

    @Before
    public void newProcess() {
        Steps.newProcess();
    }

    @After
    public void stop() {
        if (backend != null) backend.stop();
    }

    /**
     * Start asks for the VPN consent, then writes the selected config to the settings and starts
     * SshVpnService, which goes foreground and connecting. Every ConfigPrefs key is the blank
     * StringObfuscator value, so the settings are one entry holding the last value written (the
     * password): the service's read of the mode as an int fails there and the tunnel never starts.
     */
    @Test
    public void start() throws Exception {
        backend = new FluxBackend(FluxBackend.DATA);
        backend.start(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfigHost home = (ConfigHost) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> !home.categories.isEmpty());
        home.selectConfig(home.categories.get(0).getConfigs().get(0));
        TextView name = activity.findViewById(R.id.tvConfigName);
        await(() -> name.getText().toString().equals("Flux SSH Direto"));

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(VpnService.prepare(app).getComponent(), Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent());
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        ShadowVpnService.setPrepareResult(null);
        activity.findViewById(R.id.btnStart).performClick();
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(SshVpnService.class.getName(), start.getComponent().getClassName());
        assertEquals(SshVpnService.ACTION_START_SSH, start.getAction());
        assertEquals("flux", ProxyAppHelper.prefs.getAll().get(""));

        SshVpnService service = Robolectric.buildService(SshVpnService.class, start).create().startCommand(0, 1).get();
        Notification notification = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals("Flux VPN Service", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        TextView status = activity.findViewById(R.id.tvStatus);
        await(() -> status.getText().toString().equals(app.getString(R.string.state_connecting)));
    }

    /** Without a server in the settings the runner stops at its check and the service ends itself. */
    @Test
    public void noServer() throws Exception {
        Intent start = new Intent(app, SshVpnService.class).setAction(SshVpnService.ACTION_START_SSH);
        SshVpnService service = Robolectric.buildService(SshVpnService.class, start).create().startCommand(0, 1).get();
        await(() -> Shadows.shadowOf(service).isStoppedBySelf());
        await(() -> LogManager.connectionState.equals("disconnected"));
        assertTrue(Shadows.shadowOf(service).isForegroundStopped());
        assertTrue(LogManager.instance.snapshot().stream().anyMatch(entry -> entry.getMessage(app).equals(AppStrings.strings.serverMissing)));
    }

    /**
     * The reconnect sequence as performReconnect runs it (the reconnect action is the blank start
     * action, so no intent reaches it): the tunnel is stopped and started again, each start
     * registering the service's network callback; the first one is released, not left beside it.
     */
    @Test
    public void reconnect() throws Exception {
        ServiceController<SshVpnService> controller = Robolectric.buildService(SshVpnService.class).create();
        SshVpnService service = controller.get();
        service.isReconnecting = true;
        service.startTunnel();
        Thread sequence = new Thread(() -> SshVpnService.runReconnectSequence(service));
        sequence.start();
        await(() -> !sequence.isAlive() && LogManager.connectionState.equals("reconnecting"));
        assertEquals(1, Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
        controller.destroy();
    }

    /** Through an HTTP proxy (the stand-in's HTTP front) with a payload, as the proxy modes set them: connected and logged in. */
    @Test
    public void payloadProxy() throws Exception {
        try (SshServerStandin server = new SshServerStandin(0, 0, 0, SshServerStandin.readUsers(SshServerStandin.USERS))) {
            SshNative.nativeInit();
            SshNative connection = new SshNative(SshNative.nativeCreate("127.0.0.1", server.sshPort()), null);
            connection.setPayloadProxy("GET / HTTP/1.1\r\nHost: 127.0.0.1\r\nUpgrade: websocket\r\n\r\n", "127.0.0.1", "", server.httpPort());
            assertTrue(connection.connect(5000, 5000) && connection.authenticate("tunnel", "secret"));
            connection.destroy();
        }
    }

    /** destroy() on another thread waits for a native call in progress on the handle (a connect to a server that never answers) instead of freeing the handle under it. */
    @Test
    public void destroyWhileConnecting() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SshNative.nativeInit();
            SshNative connection = new SshNative(SshNative.nativeCreate("127.0.0.1", silent.getLocalPort()), null);
            new Thread(() -> connection.connect(2000, 2000)).start();
            try (Socket accepted = silent.accept()) {
                long start = System.currentTimeMillis();
                connection.destroy();
                assertTrue(System.currentTimeMillis() - start >= 1000);
            }
        }
    }
}
