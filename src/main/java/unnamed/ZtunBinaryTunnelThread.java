/*
 * Runs a tunnel client on its own thread. The native library is initialized once per process under
 * initLock; then server, port, credentials and session limits are read from preferences. A Ztun
 * instance is created, connected with backoff retries, given a SOCKS listener and a DNS proxy, and
 * watched in a loop that reconnects the same instance when the link drops or reconnectPending is
 * set. stopTunnel, called from another thread, sets stopped, closes the instance under ztunLock
 * and wakes waitLock so waits and retry loops end. Status flows to the TunnelListener throughout.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.service.ssh.SshVpnService;
import com.service.tunnel.TunnelListener;
import com.service.tunnel.TunnelRunner;
import com.service.ztun.thread.ZtunSocketProtectCallback;
import com.service.ztun.thread.ZtunResponseLogger;
import com.talsano.jni.Ztun;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;

public final class ZtunBinaryTunnelThread extends Thread implements TunnelRunner {
    /**
     * Backoff bounds used by connectWithRetries: up to 8 attempts, first wait 2000 ms, each later
     * wait 1.5 times longer, capped at 30000 ms.
     */
    private static final int MAX_RECONNECT_ATTEMPTS = 8;
    private static final long INITIAL_RECONNECT_DELAY_MS = 2000L;
    private static final long MAX_RECONNECT_DELAY_MS = 30000L;
    public static volatile boolean sInitialized;
    public static final Object initLock = new Object();
    public final Context context;
    public final TunnelListener listener;
    public final SshVpnService vpnService;
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicBoolean reconnectPending = new AtomicBoolean(false);
    public final Object ztunLock = new Object();
    public final Object waitLock = new Object();
    public Ztun ztun;
    public volatile boolean running;
    public int socksPort = -1;

    public ZtunBinaryTunnelThread(Context context, TunnelListener listener, SshVpnService vpnService) {
        super("ZtunBinaryManager");
        this.context = context;
        this.listener = listener;
        this.vpnService = vpnService;
    }

    @Override
    public final void run() {
        // The static lock and flag make only the first thread to get here run Ztun.Init; later
        // threads skip it.
        synchronized(initLock) {
            if(!sInitialized) {
                // Without the native client (its library not loaded) the failure is reported
                // like a failed connect, so the service ends instead of waiting.
                try {
                    Ztun.Init();
                } catch(UnsatisfiedLinkError e) {
                    listener.onError("ZTUN Binary: " + e.getMessage());
                    listener.onDisconnected("Cliente ZTUN indisponível");
                    return;
                }
                sInitialized = true;
            }
        }
        String server = StringUtils.trim(ConfigPrefs.getServerIp()).toString();
        SharedPreferences prefs = ProxyAppHelper.prefs;
        // A missing preference store ends the thread after a log entry only, with no listener
        // callback.
        if(prefs == null) {
            Diagnostics.log("Chame ConfigPrefs.init(context) antes de usar.");
            return;
        }
        int port = prefs.getInt(ConfigPrefs.keyServer, -1);
        String binaryUser = ConfigPrefs.getConfigUsername();
        // The config username wins, and the general one is used only when it is empty; both are
        // trimmed, but passwords are not.
        String user = StringUtils.trim(binaryUser.length() == 0 ? ConfigPrefs.getUsername() : binaryUser).toString();
        String binaryPassword = ConfigPrefs.getConfigPassword();
        String password = binaryPassword.length() == 0 ? ConfigPrefs.getUserPassword() : binaryPassword;
        TunnelSettings settings;
        // Any empty field or a port outside 1 to 65535 leaves settings null, which is reported as
        // an invalid configuration.
        if(server.length() == 0 || port < 1 || port >= 65536 || user.length() == 0 || password.length() == 0) {
            settings = null;
        } else {
            int upMinSessions = ConfigPrefs.readSessionLimit(1, "ztun_binary_up_min_sessions");
            int upMaxSessions = ConfigPrefs.readSessionLimit(1, "ztun_binary_up_max_sessions");
            int downMinSessions = ConfigPrefs.readSessionLimit(1, "ztun_binary_down_min_sessions");
            int downMaxSessions = ConfigPrefs.readSessionLimit(8, "ztun_binary_down_max_sessions");
            // Each max is raised to its min when lower: up min 3 with max 2 becomes 3 and 3. The
            // defaults are 1, 1, 1 and 8.
            settings = new TunnelSettings(server, port, user, password, upMinSessions,
                    upMaxSessions < upMinSessions ? upMinSessions : upMaxSessions,
                    downMinSessions,
                    downMaxSessions < downMinSessions ? downMinSessions : downMaxSessions);
        }
        if(settings == null) {
            listener.onError("ZTUN Binary: servidor, porta, usuário ou senha inválidos");
            listener.onDisconnected("Configuração inválida");
            return;
        }
        try {
            Ztun instance = ZtunFactory.create(settings.host, settings.port, settings.user, settings.password);
            // Publishing under ztunLock lets closeZtun, run from stopTunnel, see and close this
            // instance.
            synchronized(ztunLock) {
                this.ztun = instance;
            }
            instance.setProtectCallback(new ZtunSocketProtectCallback(this));
            instance.setResponseLogger(new ZtunResponseLogger(this));
            instance.setBinaryTransferConfig(true, 32, 1048576, 64,
                    settings.upMinSessions, settings.upMaxSessions,
                    settings.downMinSessions, settings.downMaxSessions);

            listener.onLog("ZTUN Binary TCP: modo Resiliente (one-shot) selecionado");

            if(connectWithRetries(instance, true)) {
                listener.onConnected("ZTUN Binary TCP " + settings.host + ":" + settings.port);
                listener.onAuthenticated(settings.user);
                int socks = startSocks(instance);
                socksPort = socks;
                startDnsProxy(instance, socks);
                running = true;
                // Polls about once a second through waitForReconnect; getAndSet clears a pending
                // reconnect request so it triggers one attempt.
                while(!stopped.get() && !isInterrupted()) {
                    if(!instance.isBinaryConnected() || reconnectPending.getAndSet(false)) {
                        if(stopped.get() || isInterrupted()) break;
                        String failure = instance.getBinaryLastFailure();
                        listener.onLog((StringUtils.isBlank(failure) ? "Carrier desconectado" : failure) + " — reconectando sem recriar a VPN");
                        // Reconnects keep the same instance; if every retry fails the loop ends,
                        // and the finally block closes it.
                        if(!connectWithRetries(instance, false)) {
                            if(!stopped.get()) {
                                String failure2 = instance.getBinaryLastFailure();
                                listener.onDisconnected(StringUtils.isBlank(failure2) ? "Carrier indisponível" : failure2);
                            }
                            break;
                        }
                    } else {
                        waitForReconnect(1000L);
                    }
                }
            } else if(!stopped.get()) {
                String failure = instance.getBinaryLastFailure();
                listener.onDisconnected(StringUtils.isBlank(failure) ? "Não foi possível conectar ao carrier" : failure);
            }
        } catch(Exception e) {
            // Restores the interrupt flag and ends without reporting an error.
            if(e instanceof InterruptedException) {
                interrupt();
                return;
            }
            if(!stopped.get()) {
                Log.e("ZtunBinaryManager", "ZTUN Binary error", e);
                listener.onError(e.getMessage() != null ? e.getMessage() : "Falha no ZTUN Binary");
                listener.onDisconnected(e.getMessage());
            }
        } finally {
            // Runs on every exit path, even after stopTunnel already closed the instance, because
            // closeZtun does nothing once ztun is null.
            running = false;
            closeZtun();
        }
    }

    /**
     * Returns true on the first successful attempt. Waits between failures run 2000, 3000, 4500,
     * 6750, 10125, 15187 and 22780 ms, with none after the eighth attempt; a stop or interrupt
     * ends it early with false.
     */
    public final boolean connectWithRetries(final Ztun ztun, final boolean firstConnect) {
        long delayMs = INITIAL_RECONNECT_DELAY_MS;
        for(int attempt = 0; !stopped.get() && !isInterrupted() && attempt < MAX_RECONNECT_ATTEMPTS; attempt++) {
            // Only attempt 0 of the initial connect uses connectBinary and onConnecting; all other
            // attempts use reconnectBinary and report a 1-based attempt number.
            if(firstConnect && attempt == 0) {
                listener.onConnecting();
            } else {
                listener.onReconnecting(attempt + 1);
            }
            boolean connected;
            try {
                connected = firstConnect && attempt == 0 ? ztun.connectBinary() : ztun.reconnectBinary();
            } catch(Throwable e) {
                connected = false;
            }
            if(connected) return true;
            String failure = ztun.getBinaryLastFailure();
            listener.onLog("ZTUN Binary: tentativa " + (attempt + 1) + " falhou: " + (StringUtils.isBlank(failure) ? "erro de transporte" : failure));
            if(attempt < MAX_RECONNECT_ATTEMPTS - 1 && !waitForReconnect(delayMs)) break;
            delayMs = Math.min((delayMs * 3) / 2, MAX_RECONNECT_DELAY_MS);
        }
        return false;
    }

    /**
     * Returns false when stopped or interrupted, otherwise true after the delay or a notify from
     * stopTunnel; if already stopped it does not wait.
     */
    public final boolean waitForReconnect(long delayMs) {
        try {
            synchronized(waitLock) {
                if(!stopped.get()) {
                    waitLock.wait(delayMs);
                }
                if(stopped.get() || isInterrupted()) return false;
                return true;
            }
        } catch(InterruptedException e) {
            interrupt();
            return false;
        }
    }

    public final int startSocks(Ztun ztun) {
        // Tries ports 1080 to 1085 in order and returns the first positive result, which is what
        // startBinarySocks reported; 0 means all failed and is still passed to startDnsProxy.
        List<Integer> ports = ArraysKt.toList(new Integer[]{1080, 1081, 1082, 1083, 1084, 1085});
        for(Object obj : ports) {
            int port = ((Number) obj).intValue();
            int result = ztun.startBinarySocks(port);
            if(result > 0) {
                listener.onSocksStarted(result);
                return result;
            }
        }
        Diagnostics.log("Não foi possível iniciar SOCKS do ZTUN Binary");
        return 0;
    }

    public final void startDnsProxy(Ztun ztun, int socks5Port) {
        String[] dnsServers;
        try {
            dnsServers = ResultKt.resolveDnsServers(context);
        } catch(Throwable e) {
            // Any failure resolving the device's DNS servers falls back to a fixed pair.
            dnsServers = ResultKt.defaultDnsServers("1.1.1.1", "1.0.0.1");
        }
        // A positive return is the port the DNS proxy listens on; it forwards through the given
        // SOCKS port.
        int dnsPort = ztun.startBinaryDnsProxy(8091, socks5Port, dnsServers);
        if(dnsPort > 0) {
            listener.onDnsStarted(dnsPort);
        } else {
            Diagnostics.log("Não foi possível iniciar DNS do ZTUN Binary");
        }
    }

    public final void closeZtun() {
        Ztun current;
        // Taking and clearing the reference under the lock means only one caller tears down a
        // given instance.
        synchronized(ztunLock) {
            current = ztun;
            ztun = null;
        }
        if(current == null) return;
        // Each step ignores its own errors so the later ones still run.
        try { current.stopDnsProxy(); } catch(Throwable ignored) {}
        try { current.close(); } catch(Throwable ignored) {}
        try { current.destroy(); } catch(Throwable ignored) {}
        socksPort = -1;
    }

    @Override
    public final void startTunnelThread() { start(); }

    @Override
    public final void stopTunnel() {
        // stopped is set first so every loop and wait sees it; closing the instance, notifying
        // waitLock and interrupting then end any wait in progress.
        stopped.set(true);
        reconnectPending.set(false);
        closeZtun();
        synchronized(waitLock) { waitLock.notifyAll(); }
        interrupt();
    }

    @Override
    public final void joinTunnel(long timeoutMs) throws InterruptedException {
        join(timeoutMs);
    }

    @Override
    public final int getSocksPort() { return socksPort; }

    @Override
    public final boolean isRunning() {
        // True only after the first connect succeeded, the SOCKS and DNS steps ran, and before run
        // exits or stopTunnel is called.
        if(!running || stopped.get()) return false;
        return true;
    }

    @Override
    public final boolean isStopped() {
        return stopped.get();
    }
}
