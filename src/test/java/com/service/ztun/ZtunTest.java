package com.service.ztun;

import static com.main.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.main.Steps;
import com.service.ssh.SshVpnService;
import com.service.ztun.thread.ZtunTunnelManagerThread;
import com.talsano.jni.Ztun;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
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

import standin.ssh.SshServerStandin;
import unnamed.LogManager;
import unnamed.SshTunnelListener;
import unnamed.ZtunBinaryTunnelThread;
import unnamed.ZtunFactory;

/**
 * VPN over ZTUN through the runners' public steps, with the service's listener, against the SSH
 * stand-in: each runner's run() reads the server, port and login from settings whose keys are all
 * the blank StringObfuscator value, and cannot get them (README, VPN over ZTUN).
 */
@RunWith(RobolectricTestRunner.class)
public class ZtunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SshServerStandin server;
    private SshVpnService service;

    /** No payload, SNI or proxy in the settings: a direct connection. */
    @Before
    public void start() throws IOException {
        Steps.newProcess();
        server = new SshServerStandin(0, 0, 0, SshServerStandin.readUsers(SshServerStandin.USERS));
        service = Robolectric.buildService(SshVpnService.class).create().get();
        Ztun.Init();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /** Mode 8: connected, SOCKS on the first free port from 1080, and a dropped carrier reconnected on the same handle and port. */
    @Test
    public void binary() throws Exception {
        try (ServerSocket taken = new ServerSocket(1080, 50, InetAddress.getLoopbackAddress())) {
            ZtunBinaryTunnelThread runner = new ZtunBinaryTunnelThread(app, new SshTunnelListener(service), service);
            Ztun ztun = ZtunFactory.create("127.0.0.1", server.sshPort(), "tunnel", "secret");
            assertTrue(runner.connectWithRetries(ztun, true));
            assertEquals(1081, runner.startSocks(ztun));
            await(() -> LogManager.connectionState.equals("connected"));
            assertTrue(banner(1081).startsWith("SSH-2.0"));

            int port = server.sshPort();
            server.close();
            await(() -> !ztun.isBinaryConnected());
            server = new SshServerStandin(port, 0, 0, SshServerStandin.readUsers(SshServerStandin.USERS));
            assertTrue(runner.connectWithRetries(ztun, false));
            assertTrue(banner(1081).startsWith("SSH-2.0"));
            runner.stopTunnel();
        }
    }

    /** Mode 6: connected with SOCKS on 1080; a stop closes it. */
    @Test
    public void standard() throws Exception {
        ZtunTunnelManagerThread runner = new ZtunTunnelManagerThread(app, new SshTunnelListener(service), service);
        Ztun ztun = runner.connect("127.0.0.1", server.sshPort(), "tunnel", "secret");
        assertEquals(1080, runner.startProxies(ztun));
        await(() -> LogManager.connectionState.equals("connected"));
        assertTrue(banner(1080).startsWith("SSH-2.0"));
        runner.stopTunnel();
        assertThrows(IOException.class, () -> banner(1080));
    }

    /** The SSH server's identification line, read through the SOCKS5 port. */
    private String banner(int socks) throws IOException {
        try (Socket socket = new Socket("127.0.0.1", socks)) {
            socket.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int port = server.sshPort();
            socket.getOutputStream().write(new byte[] {5, 1, 0, 5, 1, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port});
            byte[] replies = new byte[12];
            in.readFully(replies);
            assertEquals(0, replies[3]);
            return new BufferedReader(new InputStreamReader(in)).readLine();
        }
    }
}
