package com.service.ztun.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.service.ssh.SshVpnService;
import com.service.tunnel.TunnelListener;
import com.service.tunnel.TunnelRunner;
import com.talsano.jni.Ztun;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppStrings;
import unnamed.ConfigPrefs;
import unnamed.ProxyAppHelper;
import unnamed.ResultKt;
import unnamed.TextReplace;
import unnamed.ZtunBinaryTunnelThread;

/**
 * The runner of the ZTUN XHTTP modes (6 direct, 7 SSL) over Ztun's standard family: one
 * connection to the configured server (payload, SNI and HTTP proxy as for SSH), password auth,
 * SOCKS on 1080 and the DNS proxy on 8091, then a keep-alive every 15 s; a dead channel asks the
 * service to reconnect, as TunnelManagerThread does. Its steps are public, as
 * ZtunBinaryTunnelThread's are.
 */
public final class ZtunTunnelManagerThread extends Thread implements TunnelRunner {
    private static final String TAG = "ZtunTunnelManager";
    private static final int CONNECT_TIMEOUT_SEC = 10;
    private static final int CONNECT_RETRIES = 3;
    private static final long KEEPALIVE_INTERVAL_MS = 15_000L;

    private final Context context;
    private final TunnelListener listener;
    private final SshVpnService vpnService;
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private volatile Ztun ztun;
    private volatile int socksPort = -1;

    public ZtunTunnelManagerThread(Context context, TunnelListener listener, SshVpnService vpnService) {
        super("ZtunTunnelManager");
        this.context = context;
        this.listener = listener;
        this.vpnService = vpnService;
    }

    @Override
    public void run() {
        // The native Init runs once per process, whichever ZTUN runner comes first.
        synchronized (ZtunBinaryTunnelThread.initLock) {
            if (!ZtunBinaryTunnelThread.sInitialized) {
                try {
                    Ztun.Init();
                } catch (UnsatisfiedLinkError e) {
                    listener.onError("ZTUN: " + e.getMessage());
                    listener.onDisconnected("Cliente ZTUN indisponível");
                    return;
                }
                ZtunBinaryTunnelThread.sInitialized = true;
            }
        }
        SharedPreferences prefs = ProxyAppHelper.prefs;
        String host = ConfigPrefs.getServerIp();
        int port = prefs.getInt(ConfigPrefs.keyServer, -1);
        String user = ConfigPrefs.getConfigUsername().isEmpty() ? ConfigPrefs.getUsername() : ConfigPrefs.getConfigUsername();
        String password = ConfigPrefs.getConfigPassword().isEmpty() ? ConfigPrefs.getUserPassword() : ConfigPrefs.getConfigPassword();
        if (host.isEmpty() || port <= 0 || user.isEmpty() || password.isEmpty()) {
            listener.onError("ZTUN: servidor, porta, usuário ou senha inválidos");
            listener.onDisconnected("Configuração inválida");
            return;
        }
        boolean died = false;
        try {
            Ztun instance = connect(host, port, user, password);
            if (instance == null || startProxies(instance) < 0) {
                return;
            }
            while (!stopped.get()) {
                Thread.sleep(KEEPALIVE_INTERVAL_MS);
                if (stopped.get()) break;
                if (!instance.isChannelManagerRunning() || !instance.sendKeepAlive()) {
                    died = true;
                    break;
                }
            }
        } catch (InterruptedException e) {
            interrupt();
        } catch (Exception e) {
            Log.e(TAG, "ZTUN error", e);
            if (!stopped.get()) {
                listener.onError(e.getMessage() != null ? e.getMessage() : "Falha no ZTUN");
                listener.onDisconnected(e.getMessage());
            }
        } finally {
            closeZtun();
        }
        if (died && !stopped.get()) {
            listener.onLog("Túnel ZTUN caiu; pedindo reconexão");
            vpnService.requestReconnect();
        }
    }

    /**
     * A standard client for the server, with the payload, SNI and HTTP proxy of the settings,
     * connected and logged in; null once the failure is reported (or when stopped meanwhile).
     */
    public Ztun connect(String host, int port, String user, String password) {
        Ztun instance = new Ztun(Ztun.Create(host, port), false, null);
        ztun = instance;
        instance.setProtectCallback(vpnService::protectSocket);
        instance.setResponseLogger(listener::onLog);
        instance.setPayloadProxy(ConfigPrefs.getProxyIp(), ConfigPrefs.getPayload(), ConfigPrefs.getEndpoint(), "",
                Math.max(ProxyAppHelper.prefs.getInt(ConfigPrefs.keyProxy, -1), 0));
        listener.onConnecting();
        if (!instance.connect(CONNECT_TIMEOUT_SEC, CONNECT_RETRIES) || stopped.get()) {
            if (!stopped.get()) listener.onDisconnected("Não foi possível conectar ao servidor ZTUN");
            return null;
        }
        listener.onConnected(instance.getServerBanner());
        if (!instance.authenticate(user, password)) {
            listener.onError(TextReplace.replace(AppStrings.strings.authFailed, "{user}", user));
            listener.onDisconnected("Falha na autenticação");
            return null;
        }
        listener.onAuthenticated(user);
        return instance;
    }

    /** SOCKS on 1080, then the DNS proxy on 8091 through it; the SOCKS port, or -1 once reported. */
    public int startProxies(Ztun instance) {
        int socks = instance.startSocks(1080);
        if (socks < 0) {
            listener.onDisconnected("Falha ao iniciar o SOCKS");
            return -1;
        }
        socksPort = socks;
        listener.onSocksStarted(socks);
        String[] dns;
        try {
            dns = ResultKt.resolveDnsServers(context);
        } catch (Exception e) {
            dns = ResultKt.defaultDnsServers("1.1.1.1", "1.0.0.1");
        }
        int dnsPort = instance.startDnsProxy(8091, socks, dns);
        if (dnsPort >= 0) listener.onDnsStarted(dnsPort);
        return socks;
    }

    private void closeZtun() {
        Ztun current = ztun;
        ztun = null;
        socksPort = -1;
        if (current == null) return;
        try { current.stopDnsProxy(); } catch (Throwable ignored) { }
        try { current.close(); } catch (Throwable ignored) { }
        try { current.destroy(); } catch (Throwable ignored) { }
    }

    @Override
    public void startTunnelThread() {
        start();
    }

    /** Closes the client too, as ZtunBinaryTunnelThread does, so a stop ends its SOCKS and DNS at once. */
    @Override
    public void stopTunnel() {
        stopped.set(true);
        closeZtun();
        interrupt();
    }

    @Override
    public boolean isStopped() {
        return stopped.get();
    }

    @Override
    public void joinTunnel(long timeoutMillis) throws InterruptedException {
        join(timeoutMillis);
    }

    @Override
    public int getSocksPort() {
        return socksPort;
    }

    @Override
    public boolean isRunning() {
        return socksPort > 0 && !stopped.get();
    }
}
