/*
 * Runs an Android VpnService that starts a tunnel manager thread picked by a stored mode, and,
 * once given a SOCKS address, builds a TUN interface and launches a bundled tun2socks binary that
 * forwards device traffic to that proxy. The VPN file descriptor reaches tun2socks over a
 * filesystem Unix socket: runTun2Socks starts the process and waits for the socket file, a
 * background loop sends the descriptor, and startVpn polls a shared flag for up to 15 seconds.
 * Start, stop and reconnect requests arrive as intent actions in onStartCommand; a reconnect stops
 * the VPN and the tunnel, waits for a network, then starts the tunnel again. State changes
 * reported through LogManager drive the foreground notification and a connected-time timer. The
 * flags isVpnRunning, isReconnecting and isInternalStop are shared by the main thread, a
 * single-thread executor and helper threads, and they decide which teardown paths report errors.
 */
package com.service.ssh;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.main.MainActivity;
import com.main.utils.StringObfuscator;
import com.service.ssh.thread.TunnelManagerThread;
import com.service.ssh.util.DummyActivity;
import com.service.tunnel.TunnelListener;
import com.service.tunnel.TunnelRunner;
import com.service.ztun.thread.ZtunTunnelManagerThread;

import google.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;

import unnamed.ApiCompat;
import unnamed.ConnectionLevel;
import unnamed.VpnCompat;
import unnamed.LegacyNetworkReceiver;
import unnamed.FormatUtils;
import unnamed.FdSendTask;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.StateObserver;
import unnamed.ServiceIndexTask;
import unnamed.ZtunBinaryTunnelThread;
import unnamed.LogManager;
import unnamed.TaskRunnable;
import unnamed.ServiceTask;
import unnamed.ServiceCompanion;
import unnamed.VpnNetworkCallback;
import unnamed.RunnableTask;
import unnamed.LocalBinder;
import unnamed.TunnelSshBroadcastReceiver;
import unnamed.IpVersion;
import unnamed.StringReplacer;
import unnamed.Logger;
import unnamed.ProxyAppHelper;
import unnamed.Strings;
import unnamed.SshTunnelListener;
import unnamed.AppStrings;
import unnamed.ConfigPrefs;

public final class SshVpnService extends VpnService implements StateObserver {

    /**
     * Binder handed to any client that binds; onBind returns this same instance every time.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Active tunnel runner, or null when no tunnel exists. onStateChanged ignores state events
     * while this is null and no reconnect is running.
     */
    private TunnelRunner mTunnelThread;
    public Handler mHandler;

    /**
     * Set on the first "connected" event and cleared on disconnect, auth failure or destroy, so
     * startTime is only recorded once per connected session.
     */
    public boolean isSshRunning;
    public long startTime;
    /**
     * Guards against starting the VPN twice: startVpnSafe and stopVpn read and change it under
     * vpnLock, and the startVpn and sendFdLoop polling loops read it to stop early.
     */
    private final AtomicBoolean isVpnRunning = new AtomicBoolean(false);

    private ConnectivityManager connMgr;
    private PowerManager.WakeLock wakeLock;

    /**
     * Set in onCreate and cleared in onDestroy; protectFd reads it so static callers can reach the
     * live service.
     */
    public static volatile SshVpnService serviceInstance;
    private ParcelFileDescriptor vpnInterface;
    /**
     * Handle to the running tun2socks process, or null when none is running; stopVpn and
     * stopVpnInternal destroy it and reset it to null.
     */
    private Process tun2socks;
    private IpVersion ipVersion = IpVersion.IPv4;
    /**
     * Static, so getServerIp still returns the last value after the service is recreated; startVpn
     * overwrites it from the intent extra.
     */
    private static String serverIp;
    /**
     * Addresses that setupVpnInterface turns into host routes; an empty list adds no extra routes.
     */
    private List<String> resolvedServerIps = EmptyList.INSTANCE;

    private static final String VPN_ADDRESS_IPV4 = "26.26.26.1";
    private static final String VPN_GATEWAY_IPV4 = "26.26.26.2";
    private static final String VPN_NETMASK = "255.255.255.252";
    private static final String VPN_ADDRESS_IPV6 = "fd00:26:26::1";
    private static final String VPN_GATEWAY_IPV6 = "fd00:26:26::2";
    private static final String DNS_PROXY_LISTEN_HOST = "26.26.26.1";
    /**
     * Passed both to the VPN builder and to tun2socks as --tunmtu, so the two sides agree on
     * packet size.
     */
    private static final int MTU = 1280;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "flux_vpn_channel";
    private static final String TAG = "SshVpnService";

    /**
     * Marks a teardown that the service started itself, such as a reconnect, so exit watchers, the
     * FD-send failure path and ACTION_STOP_VPN stay quiet while it is set.
     */
    public volatile boolean isInternalStop = false;
    /**
     * True from performReconnect until a "connected" or "auth_failed" event, or until a reset.
     * While it is set, duplicate reconnect requests are dropped.
     */
    public volatile boolean isReconnecting = false;

    private static final String ACTION_START_VPN = StringObfuscator.getActionStartVpn();
    private static final String ACTION_STOP_VPN = StringObfuscator.getActionStopVpn();
    public static final String ACTION_START_SSH = StringObfuscator.getActionStartSsh();
    public static final String ACTION_STOP_ALL = StringObfuscator.getActionStopAll();
    private static final String ACTION_RECONNECT = StringObfuscator.getActionReconnect();

    private static final String EXTRA_IP = StringObfuscator.getExtraIp();
    private static final String EXTRA_SOCKS = StringObfuscator.getExtraSocks();
    private static final String EXTRA_UDPGW = StringObfuscator.getExtraUdpgw();

    /**
     * Written by the FD-sending thread and polled by startVpn; volatile so the polling thread sees
     * the change.
     */
    private volatile boolean fdSentSuccess = false;
    private Intent lastVpnIntent;
    /**
     * Holds the network state read when startTunnel runs.
     */
    public volatile boolean isNetworkConnected = true;
    /**
     * Makes the check and the update of isVpnRunning one atomic step in startVpnSafe and stopVpn.
     */
    private final Object vpnLock = new Object();
    /**
     * Loopback port that waitForSocksReady probes.
     */
    public volatile int currentSocksPort = 1080;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private ExecutorService serviceExecutor;
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver networkReceiverLegacy;

    /**
     * With the 200 ms delay before each attempt, the send loop sleeps for about 30 × 200 = 6000 ms
     * in total before it gives up.
     */
    private static final int MAX_FD_RETRIES = 30;
    private static final long FD_RETRY_DELAY_MS = 200L;

    /**
     * Action the receiver listens for; it is built from the class name plus a fixed suffix, so it
     * stays unique to this service class.
     */
    public static final String TUNNEL_SSH_STOP_SERVICE =
            SshVpnService.class.getName() + "::stopservicebroadcast";

    private static final String TUNNEL_VPN_DISCONNECT_BROADCAST =
            StringObfuscator.getTunnelVpnDisconnect();

    private static final String TUNNEL_VPN_START_BROADCAST =
            StringObfuscator.getTunnelVpnStart();

    private static final String TUNNEL_VPN_START_SUCCESS_EXTRA =
            StringObfuscator.getTunnelVpnStartSuccess();

    /**
     * Sent from onRevoke so listeners learn that the system took the VPN away.
     */
    private void broadcastVpnDisconnect() {
        Intent intent = new Intent(TUNNEL_VPN_DISCONNECT_BROADCAST);
        sendBroadcast(intent);
    }

    /**
     * Sent with true only after tun2socks is confirmed alive following the FD handoff, and with
     * false when startVpn throws.
     */
    private void broadcastVpnStart(boolean success) {
        Intent intent = new Intent(TUNNEL_VPN_START_BROADCAST);
        intent.putExtra(TUNNEL_VPN_START_SUCCESS_EXTRA, success);
        sendBroadcast(intent);
    }

    /**
     * Registered in startTunnelBroadcast when the SSH start action arrives, and unregistered in
     * onDestroy.
     */
    private final TunnelSshBroadcastReceiver mTunnelSSHBroadcastReceiver =
            new TunnelSshBroadcastReceiver(this);

    private static final String IPV4_REGEX =
            "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";

    /**
     * Posted to mHandler on the first "connected" event and removed on disconnect, auth failure
     * and destroy.
     */
    private final Runnable updateRunnable = new RunnableTask(12, this);

    public static final ServiceCompanion Companion = new ServiceCompanion();

    // Static accessors of the intent names and the server IP
    public static final String getActionReconnect() {
        return ACTION_RECONNECT;
    }

    public static final String getActionStartVpn() {
        return ACTION_START_VPN;
    }

    public static final String getActionStopVpn() {
        return ACTION_STOP_VPN;
    }

    public static final String getExtraIp() {
        return EXTRA_IP;
    }

    public static final String getExtraSocks() {
        return EXTRA_SOCKS;
    }

    public static final String getExtraUdpgw() {
        return EXTRA_UDPGW;
    }

    public static final String getServerIp() {
        return serverIp;
    }

    public static final String getTunnelVpnDisconnectBroadcast() {
        return TUNNEL_VPN_DISCONNECT_BROADCAST;
    }

    public static final String getTunnelVpnStartBroadcast() {
        return TUNNEL_VPN_START_BROADCAST;
    }

    public static final String getTunnelVpnStartSuccessExtra() {
        return TUNNEL_VPN_START_SUCCESS_EXTRA;
    }

    public static final void setServerIp(String serverIp) {
        SshVpnService.serverIp = serverIp;
    }

    // Entry points used by the task classes
    public static void runExitWatcher(SshVpnService service) {
        // These static wrappers let helper task objects call private methods of a given service
        // instance.
        service.waitForTun2SocksExit();
    }

    public static void runReconnectRequest(SshVpnService service) {
        service.sendReconnectIntent();
    }

    public static void runExitReport(int code, SshVpnService service) {
        service.reportTun2SocksExitCode(code);
    }

    public static void runStartTunnel(SshVpnService service) {
        service.startTunnelNow();
    }

    public static void runInjectionFailure(SshVpnService service) {
        service.reportInjectionFailed();
    }

    public static void runStartVpn(SshVpnService service, Intent intent) {
        service.startVpnSafe(intent);
    }

    public static void runStartVpnFromSocks(int socksPort, SshVpnService service) {
        startVpnFromSocksNow(service, socksPort);
    }

    public static void runRestartTunnel(SshVpnService service) {
        service.restartTunnel();
    }

    public static void runOutputReader(SshVpnService service) {
        service.readTun2SocksOutput();
    }

    public static void runSendFd(SshVpnService service, String path, FileDescriptor fd) {
        service.sendFdLoop(path, fd);
    }

    public static void runReconnectSequence(SshVpnService service) {
        service.reconnectSequence();
    }

    /**
     * Returns false when no service instance exists, that is before onCreate or after onDestroy.
     * Otherwise VpnService.protect keeps the socket's traffic out of the tunnel, so the tunnel's
     * own connection does not loop back through the VPN.
     */
    public static final boolean protectFd(int fd) {
        SshVpnService service = serviceInstance;
        if (service == null) {
            return false;
        }
        return service.protectSocket(fd);
    }

    /**
     * A new listener bound to this service is created for every tunnel start.
     */
    private TunnelListener createTunnelListener() {
        return new SshTunnelListener(this);
    }

    /**
     * Synchronized with stopTunnel so that creating and tearing down mTunnelThread never
     * interleave. Clearing isInternalStop lets later disconnect events count as real ones.
     */
    public synchronized void startTunnel() {
        isInternalStop = false;

        // During a reconnect the state stays "reconnecting" rather than switching to "connecting",
        // so the UI does not show a fresh connect.
        if (!isReconnecting) {
            LogManager.setState("connecting");
        }

        LogManager.logInfo(
                StringReplacer.replace(AppStrings.Messages.connectingIpTemplate, "{ip}", getIpPublic())
        );

        logCurrentConfig();
        // registerNetworkCallback removes any earlier callback first, so repeated starts keep only
        // one registered.
        registerNetworkCallback();

        isNetworkConnected = isNetworkAvailable();

        try {
            TunnelListener listener = createTunnelListener();

            // Picks the runner from the stored mode: 6 or 7 gives ZtunTunnelManagerThread, 8 gives
            // ZtunBinaryTunnelThread, and any other value, for example 3, gives
            // TunnelManagerThread.
            int mode = ConfigPrefs.getIntValue();
            boolean isZtunMode =
                    mode == 6 ||
                            mode == 7;

            if (isZtunMode) {
                mTunnelThread = new ZtunTunnelManagerThread(
                        Objects.requireNonNull(getApplicationContext()),
                        listener,
                        this
                );
            } else if (mode == 8) {
                mTunnelThread = new ZtunBinaryTunnelThread(
                        Objects.requireNonNull(getApplicationContext()),
                        listener,
                        this
                );
            } else {
                mTunnelThread = new TunnelManagerThread(
                        Objects.requireNonNull(getApplicationContext()),
                        listener,
                        this
                );
            }

            mTunnelThread.startTunnelThread();
        } catch (Exception e) {
            // On any failure while building or starting the runner, the callback is removed and
            // the whole service is shut down, so no half-started tunnel is left behind.
            LogManager.logException(e);
            unregisterNetworkCallback();
            endTunnelService();
        }
    }

    /**
     * Waits up to 8 seconds for the runner to finish and ignores join errors. The field is always
     * cleared, so a slow runner is dropped rather than reused.
     */
    public synchronized void stopTunnel() {
        if (mTunnelThread != null) {
            mTunnelThread.stopTunnel();
            try {
                mTunnelThread.joinTunnel(8000L);
            } catch (Exception e) {
                // ignore
            }
            mTunnelThread = null;
        }

        unregisterNetworkCallback();
    }

    /**
     * Full shutdown. The flags are reset first so that the "disconnected" events triggered by the
     * teardown are not filtered out by isReconnecting or isInternalStop in onStateChanged. The VPN
     * interface and tun2socks go down before the tunnel runner, and stopSelf ends the service
     * last.
     */
    public void endTunnelService() {
        releaseWakeLock();
        resetReconnectFlags();
        stopForeground(STOP_FOREGROUND_REMOVE);
        unregisterNetworkCallback();
        stopVpn();
        stopTunnel();
        LogManager.setState("disconnected");
        stopSelf();
    }

    /**
     * The lock is not reference counted, so one release frees it however many acquires happened;
     * acquireWakeLock checks isHeld anyway to avoid redundant calls.
     */
    private void initWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService("power");
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    StringObfuscator.getWakeLockTag()
            );
            wakeLock.setReferenceCounted(false);
        } catch (Exception e) {
            Log.e("SshVpnService", "Error initializing WakeLock: " + e.getMessage());
        }
    }

    private void acquireWakeLock() {
        try {
            if (wakeLock != null && !wakeLock.isHeld()) {
                // Acquired with no timeout; it is held until releaseWakeLock runs from
                // endTunnelService or onDestroy.
                wakeLock.acquire();
            }
        } catch (Exception e) {
            Log.e("SshVpnService", "Error acquiring WakeLock: " + e.getMessage());
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            Log.e("SshVpnService", "Error releasing WakeLock: " + e.getMessage());
        }
    }

    /**
     * Returns false when connMgr is null, when there is no active network, or when the lookup
     * throws, so callers treat any doubt as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo active =
                    connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            return active != null && active.isConnected();
        } catch (Exception e) {
            Log.e("SshVpnService", "Error checking network: " + e.getMessage());
            return false;
        }
    }

    /**
     * Used by protectFd. A false result from protect is logged and passed back rather than thrown.
     */
    public boolean protectSocket(int fd) {
        try {
            boolean isProtected = this.protect(fd);

            if (!isProtected) {
                Log.w("SshVpnService", "Failed to protect socket FD " + fd);
            }

            return isProtected;
        } catch (Exception e) {
            Log.e("SshVpnService", "Error protecting socket FD " + fd, e);
            return false;
        }
    }

    /**
     * A null socket returns false without calling protect.
     */
    public boolean protectSocket(Socket socket) {
        if (socket == null) {
            return false;
        }

        try {
            return this.protect(socket);
        } catch (Exception e) {
            Log.e("SshVpnService", "Error protecting socket", e);
            return false;
        }
    }

    /**
     * Both flags are set before the executor work runs, so the teardown it causes is treated as
     * internal. If the executor is missing, the flags are reset so that later reconnect requests
     * are not blocked forever.
     */
    private void performReconnect() {
        if (isReconnecting) {
            Log.w("SshVpnService", "Already reconnecting, ignoring");
            return;
        }

        isReconnecting = true;
        isInternalStop = true;
        LogManager.setState("reconnecting");
        LogManager.logInfo(AppStrings.Messages.reconnectingMessage);

        if (serviceExecutor != null) {
            // The single-thread executor runs this after any VPN start task already queued on it,
            // so reconnect work never overlaps a start in progress.
            serviceExecutor.execute(new ServiceTask(this, 0));
        } else {
            Log.e("SshVpnService", "Executor is null");
            resetReconnectFlags();
        }
    }

    private void resetReconnectFlags() {
        isReconnecting = false;
        isInternalStop = false;
    }

    /**
     * VpnService.prepare returns a non-null intent when user consent is still needed; in that case
     * this only logs and returns. The order matters: resolve the server, remove any stale socket
     * file, establish the interface, then start tun2socks, which needs both the interface and an
     * empty socket path.
     */
    private void startVpn(Intent intent) throws IOException, InterruptedException {
        Intent prepareIntent = VpnService.prepare(this);

        if (prepareIntent != null) {
            Logger.error("VPN permission not granted");
            return;
        }

        ProxyAppHelper.initPrefs(this);
        // Forced to IPv4 on every start, so the IPv6 branches in setupVpnInterface and
        // runTun2Socks are not taken from this path.
        ipVersion = IpVersion.IPv4;

        serverIp = intent.getStringExtra(EXTRA_IP);
        String socks = intent.getStringExtra(EXTRA_SOCKS);
        String udpgw = intent.getStringExtra(EXTRA_UDPGW);

        // A missing SOCKS address stops the start before any interface or process is created.
        if (socks == null || socks.length() == 0) {
            Logger.error("SOCKS not specified");
            return;
        }

        // Local DNS port; tun2socks gets it as --dnsgw together with DNS_PROXY_LISTEN_HOST.
        int dnsProxyPort = 8091;

        resolvedServerIps = resolveDomainToIp(serverIp);

        cleanupSocketPath();
        setupVpnInterface();

        fdSentSuccess = false;
        runTun2Socks(socks, udpgw, dnsProxyPort);

        long waitStart = System.currentTimeMillis();
        // Polls every 100 ms for up to 15000 ms, which is about 150 checks, and stops early when
        // stopVpn clears isVpnRunning from another thread.
        while (!fdSentSuccess && System.currentTimeMillis() - waitStart < 15000L) {
            Thread.sleep(100L);

            if (!isVpnRunning.get()) {
                Logger.error("VPN stopped during initialization");
                return;
            }
        }

        if (!fdSentSuccess) {
            Logger.error("");
            return;
        }

        // Process.exitValue throws IllegalThreadStateException while the process is still alive,
        // so the catch block is the success path. If tun2socks has already exited, the
        // RuntimeException reaches startVpnSafe, which broadcasts failure and stops the VPN. A
        // null process yields the message "code: null".
        try {
            Integer exitCode =
                    tun2socks != null ? tun2socks.exitValue() : null;
            throw new RuntimeException("tun2socks exited with code: " + exitCode);
        } catch (IllegalThreadStateException e) {
            broadcastVpnStart(true);
            LogManager.logInfo(AppStrings.Messages.vpnStartedMessage);
        }
    }

    /**
     * The check and set under vpnLock ensure that two concurrent start requests launch only one
     * tun2socks. Any exception broadcasts a failed start and calls stopVpn, which clears
     * isVpnRunning again.
     */
    private void startVpnSafe(Intent intent) {
        synchronized (vpnLock) {
            if (isVpnRunning.get()) {
                Log.w("SshVpnService", "VPN is already running");
                return;
            }

            isVpnRunning.set(true);
        }

        try {
            startVpn(intent);
        } catch (Exception e) {
            Log.e("SshVpnService", "Error starting VPN", e);
            LogManager.logError("Failed to start VPN: " + e.getMessage());
            broadcastVpnStart(false);
            stopVpn();
        }
    }

    /**
     * getAndSet(false) makes a second call a no-op, so the several shutdown paths can all call
     * this safely in turn.
     */
    private void stopVpn() {
        synchronized (vpnLock) {
            if (!isVpnRunning.getAndSet(false)) {
                return;
            }
        }

        try {
            if (tun2socks != null) {
                tun2socks.destroy();
            }
        } catch (Exception e) {
            // ignore
        }

        tun2socks = null;
        closeVpnInterface();
        cleanupSocketPath();
    }

    /**
     * Unlike stopVpn, this tears everything down even when isVpnRunning is already false and
     * swallows every error, so the reconnect sequence can always continue.
     */
    private void stopVpnInternal() {
        synchronized (vpnLock) {
            isVpnRunning.set(false);
        }

        try {
            if (tun2socks != null) {
                tun2socks.destroy();
            }
        } catch (Exception e) {
            // ignore
        }

        tun2socks = null;

        try {
            closeVpnInterface();
        } catch (Exception e) {
            // ignore
        }

        try {
            cleanupSocketPath();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Any previous interface is closed first, so at most one descriptor is held. IPv4 gets a /30
     * address with a default route, and IPv6 gets a /126 with a default route.
     */
    private void setupVpnInterface() {
        closeVpnInterface();

        Builder builder = new Builder()
                .setSession("Flux VPN")
                .setMtu(MTU);

        boolean useIpv4 =
                ipVersion == IpVersion.IPv4 || ipVersion == IpVersion.DUAL_STACK;

        if (useIpv4) {
            builder.addAddress(VPN_ADDRESS_IPV4, 30);
            builder.addRoute("0.0.0.0", 0);
        }

        boolean useIpv6 =
                ipVersion == IpVersion.IPv6 || ipVersion == IpVersion.DUAL_STACK;

        if (useIpv6) {
            builder.addAddress(VPN_ADDRESS_IPV6, 126);
            builder.addRoute("::", 0);
        }

        for (String ip : resolvedServerIps) {
            if (ip.contains(":")) {
                builder.addRoute(ip, 128);
            } else {
                builder.addRoute(ip, 32);
            }
        }

        // DNS points at the gateway address that tun2socks holds as its netif address.
        builder.addDnsServer(VPN_GATEWAY_IPV4);

        boolean useIpv6Dns = ipVersion == IpVersion.DUAL_STACK || ipVersion == IpVersion.IPv6;

        if (useIpv6Dns) {
            builder.addDnsServer(VPN_GATEWAY_IPV6);
        }

        if (Build.VERSION.SDK_INT >= 29) {
            VpnCompat.configureBuilder(builder);
        }

        // establish returns null when the app lacks VPN consent. vpnInterface then stays null,
        // sendFileDescriptor logs and returns, and startVpn times out after 15 seconds.
        vpnInterface = builder.establish();

        if (vpnInterface == null) {
            Logger.error("Failed to establish VPN");
        }
    }

    /**
     * Polls every 50 ms. It returns false at once when tun2socks has exited (exitValue returns
     * instead of throwing) or when the process handle is null, and true as soon as the socket file
     * appears.
     */
    private boolean waitForSocket(String path, long timeoutMillis)
            throws InterruptedException {

        File socketFile = new File(path);

        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < timeoutMillis) {
            if (socketFile.exists()) {
                return true;
            }

            try {
                if (tun2socks != null) {
                    tun2socks.exitValue();
                }
                return false;
            } catch (IllegalThreadStateException ignored) {
                Thread.sleep(50);
            }
        }

        return false;
    }

    private boolean waitForSocksReady(long timeoutMillis)
            throws InterruptedException {

        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < timeoutMillis) {
            Socket socket = null;

            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress("127.0.0.1", currentSocksPort), 500);
                return true;
            } catch (Exception e) {
                Thread.sleep(100);
            } finally {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        Log.e(TAG, "SOCKS proxy not ready in " + timeoutMillis + "ms");
        return false;
    }

    /**
     * The send runs on its own thread so runTun2Socks, and so startVpn's polling, are not blocked
     * while it retries.
     */
    private void sendFileDescriptor(ParcelFileDescriptor pfd, String path) {
        if (pfd == null) {
            Log.e(TAG, "PFD is null");
            return;
        }

        FileDescriptor fd = pfd.getFileDescriptor();

        new Thread(
                new FdSendTask(this, path, fd),
                "sendFd_Thread"
        ).start();
    }

    private void cleanupSocketPath() {
        try {
            // This is the same path that runTun2Socks passes to tun2socks as --sock-path.
            File file = new File(getFilesDir(), StringObfuscator.getSockPath());

            if (!file.exists()) {
                return;
            }

            // Tries the delete up to 5 times, 100 ms apart. Any Throwable, including
            // InterruptedException from the sleep, is rethrown unchecked through sneakyThrow.
            for (int i = 0; i < 5; i++) {
                if (file.delete()) {
                    break;
                }

                Thread.sleep(100L);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Close errors are ignored, and the field is always cleared, so a failed close never leaves a
     * stale descriptor to be closed again.
     */
    private void closeVpnInterface() {
        try {
            if (vpnInterface != null) {
                vpnInterface.close();
            }
        } catch (Exception e) {
            // ignore
        }

        vpnInterface = null;
    }

    /**
     * From API 33, dynamic receivers must declare whether they are exported, so ApiCompat
     * registers this one as not exported there.
     */
    private void startTunnelBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TUNNEL_SSH_STOP_SERVICE);

        if (Build.VERSION.SDK_INT >= 33) {
            ApiCompat.registerUnexportedReceiver(
                    this,
                    mTunnelSSHBroadcastReceiver,
                    filter
            );
        } else {
            registerReceiver(mTunnelSSHBroadcastReceiver, filter);
        }
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, for example when only the
     * VPN action was used; that case is ignored.
     */
    private void stopTunnelBroadcast() {
        try {
            unregisterReceiver(mTunnelSSHBroadcastReceiver);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The initial text comes from LogManager.stateResId. The builder is kept so later updates
     * reuse the same notification. From API 34 the foreground start goes through VpnCompat instead
     * of the plain call.
     */
    private void startForegroundNotification() {
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE
                );

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle("Flux VPN Service");
        builder.setContentText(getString(LogManager.stateResId));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setSound(null);
        // The defaults are cleared and the vibration pattern is zero so that the frequent timer
        // updates stay silent.
        builder.setDefaults(0);
        builder.setVibrate(new long[]{0L});
        builder.setOnlyAlertOnce(true);

        notificationBuilder = builder;

        if (Build.VERSION.SDK_INT >= 34) {
            VpnCompat.startForegroundCompat(this, builder.build());
        } else {
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Channels exist only from API 26. IMPORTANCE_LOW with no sound and no vibration keeps the
     * ongoing notification quiet.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            ApiCompat.warmUp();
            NotificationChannel channel =
                    new NotificationChannel(
                            CHANNEL_ID,
                            "Flux VPN",
                            NotificationManager.IMPORTANCE_LOW
                    );

            channel.setSound(null, null);
            channel.enableVibration(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Splits the elapsed time into h:m:s; for example 3725000 ms gives 1 h, 2 min, 5 s and the
     * text "Conectado: 01:02:05". Hours do not wrap, so 100 hours shows as "100".
     */
    public void updateNotificationWithTime(long elapsedMillis) {
        long seconds = (elapsedMillis / 1000L) % 60;
        long minutes = (elapsedMillis / (1000L * 60)) % 60;
        long hours = elapsedMillis / (1000L * 60 * 60);

        if (notificationBuilder != null) {
            notificationBuilder.setContentText(
                    String.format(
                            "Conectado: %02d:%02d:%02d",
                            hours,
                            minutes,
                            seconds
                    )
            );
        }

        if (notificationManager != null) {
            notificationManager.notify(
                    NOTIFICATION_ID,
                    notificationBuilder != null ? notificationBuilder.build() : null
            );
        }
    }

    /**
     * Shows the string for resId on the same notification ID, replacing the timer text.
     */
    private void updateNotification(String state, int resId) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentText(getString(resId));
        }

        if (notificationManager != null) {
            notificationManager.notify(
                    NOTIFICATION_ID,
                    notificationBuilder != null ? notificationBuilder.build() : null
            );
        }
    }

    /**
     * The earlier callback is removed first, so only one is registered. The request matches any
     * network with internet capability.
     */
    private void registerNetworkCallback() {
        unregisterNetworkCallback();
        try {
            networkCallback = new VpnNetworkCallback(2, this);
            NetworkRequest request =
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build();

            if (connMgr != null) {
                connMgr.registerNetworkCallback(request, networkCallback);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error registering network callback: " + e.getMessage(), e);
        }
    }

    private void unregisterNetworkCallback() {
        try {
            if (networkCallback != null) {
                if (connMgr != null) {
                    connMgr.unregisterNetworkCallback(networkCallback);
                }
            }

            networkCallback = null;
        } catch (Exception e) {
            Log.e(TAG, "Error removing network callback: " + e.getMessage(), e);
            networkCallback = null;
        }
    }

    /**
     * Listens for the older CONNECTIVITY_ACTION broadcast through a LegacyNetworkReceiver.
     */
    private void registerNetworkReceiverLegacy() {
        networkReceiverLegacy = new LegacyNetworkReceiver(1, this);

        IntentFilter filter =
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkReceiverLegacy, filter);
    }

    /**
     * Unregister errors are logged, and the field is cleared either way.
     */
    private void unregisterNetworkReceiverLegacy() {
        try {
            if (networkReceiverLegacy != null) {
                unregisterReceiver(networkReceiverLegacy);
            }
        } catch (Exception e) {
            Log.e(
                    TAG,
                    "Error removing legacy network receiver: " + e.getMessage(),
                    e
            );
        }

        networkReceiverLegacy = null;
    }

    /**
     * The getClass call throws NullPointerException if intent is null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        intent.getClass();
        return mBinder;
    }

    /**
     * Creates the shared pieces that other methods expect to be ready: the instance pointer, a
     * main-looper handler, the single-thread executor that serializes VPN start and reconnect
     * work, and the system managers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceInstance = this;
        mHandler = new Handler(Looper.getMainLooper());
        serviceExecutor = Executors.newSingleThreadExecutor();
        Object service = getSystemService(Context.CONNECTIVITY_SERVICE);
        // getClass here acts as a null check: a missing system service throws at once rather than
        // failing later in the cast or in use.
        service.getClass();
        connMgr = (ConnectivityManager) service;
        Object notificationService = getSystemService(Context.NOTIFICATION_SERVICE);
        notificationService.getClass();
        notificationManager = (NotificationManager) notificationService;
        createNotificationChannel();
        LogManager.addObserver(this);
        initWakeLock();
    }

    /**
     * Tears down in order: timers and observers first, so no callbacks fire into a dying service,
     * then VPN, executor, notification, tunnel and receiver. The instance pointer is cleared last.
     */
    @Override
    public void onDestroy() {
        releaseWakeLock();
        resetReconnectFlags();
        super.onDestroy();
        LogManager.observers.remove(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(updateRunnable);
        }
        isSshRunning = false;
        unregisterNetworkCallback();
        stopVpn();
        if (serviceExecutor != null) {
            serviceExecutor.shutdownNow();
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        stopTunnel();
        stopTunnelBroadcast();
        serviceInstance = null;
    }

    /**
     * The system calls this when the user revokes the VPN or another app takes over, so the whole
     * service is shut down.
     */
    @Override
    public void onRevoke() {
        broadcastVpnDisconnect();
        endTunnelService();
        super.onRevoke();
    }

    /**
     * Events are ignored when there is neither a tunnel runner nor a reconnect in progress, so
     * stray LogManager states do not touch the notification.
     */
    @Override
    public void onStateChanged(String state, int resId, ConnectionLevel level, Intent intent) {
        if (mTunnelThread == null && !isReconnecting) {
            return;
        }

        switch (state) {
            case "connected":
                // A successful connection ends the reconnect phase. The timer starts only on the
                // first "connected" event, so repeated events do not reset startTime.
                if (isReconnecting) {
                    isReconnecting = false;
                }

                if (!isSshRunning) {
                    isSshRunning = true;
                    startTime = System.currentTimeMillis();

                    if (mHandler != null) {
                        mHandler.post(updateRunnable);
                    }
                }

                updateNotification(state, resId);
                break;

            case "disconnecting":
            case "disconnected":
                // Disconnect events caused by the service's own reconnect teardown are skipped,
                // which keeps the timer running and the notification unchanged while it
                // reconnects.
                if (!isReconnecting && !isInternalStop) {
                    if (mHandler != null) {
                        mHandler.removeCallbacks(updateRunnable);
                    }

                    isSshRunning = false;
                    updateNotification(state, resId);
                }
                break;

            case "reconnecting":
                updateNotification(state, resId);
                break;

            case "connecting":
                // A "connecting" event is shown only for a fresh connect, not while reconnecting
                // or already connected.
                if (!isReconnecting) {
                    if (!isSshRunning) {
                        updateNotification(state, resId);
                    }
                }
                break;

            case "auth_failed":
                // Authentication failure always ends a reconnect and stops the timer, so no
                // further reconnect proceeds from this state.
                if (isReconnecting) {
                    isReconnecting = false;
                    isInternalStop = false;
                }

                if (mHandler != null) {
                    mHandler.removeCallbacks(updateRunnable);
                }

                isSshRunning = false;
                updateNotification(state, resId);
                break;

            default:
                // Any other state replaces the notification text only while not connected, so the
                // elapsed-time display is not overwritten.
                if (!isSshRunning) {
                    updateNotification(state, resId);
                }
                break;
        }
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        intent.getClass();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        Intent dummyIntent = new Intent(this, DummyActivity.class);
        dummyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dummyIntent);
    }

    /**
     * Every branch returns START_STICKY. A null intent, as the system delivers when it restarts a
     * sticky service, does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (Strings.equal(action, ACTION_START_SSH)) {
                // The wake lock, receiver and foreground notification are set up on the calling
                // thread before the background start thread is launched.
                acquireWakeLock();
                startTunnelBroadcast();
                startForegroundNotification();

                new Thread(
                        new ServiceTask(this, 6)
                ).start();

                return Service.START_STICKY;
            }

            if (Strings.equal(action, ACTION_START_VPN)) {
                // The start is skipped when the VPN is already running. The work goes to the
                // single-thread executor so it runs after any queued reconnect step.
                lastVpnIntent = intent;

                if (!isVpnRunning.get()) {
                    if (serviceExecutor != null) {
                        serviceExecutor.execute(
                                new TaskRunnable(this, 6, intent)
                        );
                    }
                }

                return Service.START_STICKY;
            }

            if (Strings.equal(action, ACTION_STOP_VPN)) {
                // A plain stop is ignored during a reconnect or an internal stop, so it cannot
                // interfere with reconnectSequence's own teardown.
                if (!isReconnecting && !isInternalStop) {
                    stopVpn();
                }

                return Service.START_STICKY;
            }

            if (Strings.equal(action, ACTION_STOP_ALL)) {
                // Resets the flags before ending, so a reconnectSequence already running sees
                // isReconnecting false at its next check and exits.
                resetReconnectFlags();
                endTunnelService();
                return Service.START_STICKY;
            }

            if (Strings.equal(action, ACTION_RECONNECT)) {
                performReconnect();
            }
        }

        return Service.START_STICKY;
    }

    /**
     * The binary is loaded from the app's native library directory as "lib" + name + ".so". stderr
     * is merged into stdout so one stream carries all output. The FD is sent only after tun2socks
     * has created its Unix socket, and the wait gives up after 5000 ms.
     */
    private void runTun2Socks(String socks, String udpgw, int dnsProxyPort) throws IOException, InterruptedException {

        File binary =
                new File(
                        getApplicationInfo().nativeLibraryDir,
                        FormatUtils.concat(
                                "lib",
                                StringObfuscator.getLibTun2Socks(),
                                ".so"
                        )
                );

        String socketPath =
                new File(
                        getFilesDir(),
                        StringObfuscator.getSockPath()
                ).getAbsolutePath();

        List<String> cmd = new ArrayList<>();
        cmd.add(binary.getAbsolutePath());
        cmd.add("--netif-ipaddr");
        // tun2socks takes the gateway address, the other end of the /30 from the device's .1
        // address.
        cmd.add(VPN_GATEWAY_IPV4);
        cmd.add("--netif-netmask");
        cmd.add(VPN_NETMASK);

        if (ipVersion == IpVersion.IPv6 || ipVersion == IpVersion.DUAL_STACK) {
            cmd.add("--netif-ip6addr");
            cmd.add(VPN_GATEWAY_IPV6);
        }

        cmd.add("--socks-server-addr");
        cmd.add(socks);

        cmd.add("--tunmtu");
        cmd.add(String.valueOf(MTU));

        cmd.add("--sock-path");
        cmd.add(socketPath);

        cmd.add("--loglevel");
        cmd.add("debug");

        cmd.add("--dnsgw");
        cmd.add(DNS_PROXY_LISTEN_HOST + ":" + dnsProxyPort);

        // The UDP gateway option is added only when a non-empty address was supplied.
        if (udpgw != null && udpgw.length() != 0) {
            cmd.add("--udpgw-remote-server-addr");
            cmd.add(udpgw);
        }

        tun2socks =
                new ProcessBuilder(cmd)
                        .redirectErrorStream(true)
                        .start();

        // Both helper threads start right after the process, before the socket wait, so they run
        // even if the socket never appears.
        new Thread(new ServiceTask(this, 4), "").start();
        new Thread(new ServiceTask(this, 5), "").start();

        if (!waitForSocket(socketPath, 5000L)) {
            Logger.error("tun2socks did not create socket");
            return;
        }

        sendFileDescriptor(
                vpnInterface,
                socketPath
        );
    }

    /**
     * Makes up to 30 attempts, each after a 200 ms sleep, and stops early once isVpnRunning is
     * cleared. Attempts made before the socket file exists are skipped.
     */
    private void sendFdLoop(String path, FileDescriptor fd) {
        for (
                int attempt = 1;
                attempt <= MAX_FD_RETRIES && isVpnRunning.get();
                attempt++
        ) {
            try {
                Thread.sleep(FD_RETRY_DELAY_MS);
                File socketFile = new File(path);

                if (!socketFile.exists()) {
                    continue;
                }

                LocalSocket socket = new LocalSocket();

                try {
                    socket.connect(
                            new LocalSocketAddress(
                                    path,
                                    LocalSocketAddress.Namespace.FILESYSTEM
                            )
                    );
                    socket.setSoTimeout(5000);

                    OutputStream out = socket.getOutputStream();
                    fd.getClass();
                    // The descriptor travels as ancillary data, which needs at least one ordinary
                    // data byte, so one byte is written with it.
                    socket.setFileDescriptorsForSend(new FileDescriptor[]{fd});
                    out.write(32);
                    out.flush();
                    // Clearing the send list stops the descriptor from being attached again on
                    // later writes, and shutdownOutput signals end of data to tun2socks.
                    socket.setFileDescriptorsForSend(null);
                    socket.shutdownOutput();
                    fdSentSuccess = true;
                    return;
                } finally {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "FD failure attempt " + attempt + ": " + e.getMessage());
            }
        }

        // A final failure is reported only for an unplanned failure, not when the send worked or
        // the service is tearing down on purpose.
        if (fdSentSuccess || isReconnecting || isInternalStop) {
            return;
        }

        Log.e(TAG, "Total failure sending FD");

        if (mHandler != null) {
            mHandler.post(
                    new ServiceTask(this, 2)
            );
        }
    }

    /**
     * Reads and discards every output line until the process closes its stream, so the pipe buffer
     * never fills and blocks tun2socks.
     */
    private void readTun2SocksOutput() {
        try {
            BufferedReader reader = null;

            if (tun2socks != null && tun2socks.getInputStream() != null) {
                reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        tun2socks.getInputStream(),
                                        Charset.forName("UTF-8")
                                ),
                                8192
                        );
            }

            String line;
            if (reader != null) {
                while ((line = reader.readLine()) != null) {
                    // leitura consumida sem log
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Blocks until tun2socks exits. The exit is reported on the main thread only when the VPN
     * should still be running and no reconnect or internal stop is under way.
     */
    private void waitForTun2SocksExit() {
        try {
            int code = tun2socks != null ? tun2socks.waitFor() : -1;

            if (isVpnRunning.get() &&
                    !isReconnecting &&
                    !isInternalStop) {
                if (mHandler != null) {
                    mHandler.post(new ServiceIndexTask(code, this));
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Logs the exit code and then shuts the VPN down, so a dead tun2socks does not leave an
     * interface with nothing behind it.
     */
    private void reportTun2SocksExitCode(int code) {
        LogManager.logError(
                StringReplacer.replace(
                        AppStrings.Messages.tun2socksExitTemplate,
                        "{code}",
                        String.valueOf(code)
                )
        );

        stopVpn();
    }

    /**
     * Reports a failed FD handoff and stops the VPN.
     */
    private void reportInjectionFailed() {
        LogManager.logError("Tunnel injection failed");
        stopVpn();
    }

    private void startTunnelNow() {
        startTunnel();
    }

    /**
     * Tears down the VPN and then the tunnel, with pauses for sockets and threads to settle.
     * isReconnecting is checked again after each wait, so an ACTION_STOP_ALL that resets the flags
     * cancels the sequence.
     */
    private void reconnectSequence() {
        try {
            stopVpnInternal();
            safeSleep(500L);

            stopTunnelInternal();
            safeSleep(1500L);

            if (!isReconnecting) {
                resetReconnectFlags();
                return;
            }

            // 60 attempts at about one second each give roughly a minute to get a network back.
            boolean networkAvailable = waitForNetwork(60);

            if (!networkAvailable) {
                LogManager.logError(AppStrings.Messages.disconnectedMessage);
                LogManager.setState("disconnected");
                resetReconnectFlags();
                return;
            }

            LogManager.logInfo(AppStrings.Messages.reconnectedMessage);
            safeSleep(500L);

            if (!isReconnecting) {
                resetReconnectFlags();
                return;
            }

            // The restart is posted to the main handler when one exists, otherwise it runs on the
            // current thread.
            ServiceTask restartTask = new ServiceTask(this, 3);

            if (mHandler != null) {
                mHandler.post(restartTask);
            } else {
                restartTask.run();
            }
        } catch (Exception e) {
            // An interrupt, for example from executor shutdownNow in onDestroy, restores the
            // interrupt flag and clears the reconnect state without logging an error.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
                resetReconnectFlags();
                return;
            }

            Log.e(TAG, "Error during reconnection: " + e.getMessage(), e);

            LogManager.logError(
                    StringReplacer.replace(
                            AppStrings.Messages.reconnectErrorTemplate,
                            "{message}",
                            errorOrEmpty(e.getMessage())
                    )
            );

            resetReconnectFlags();
        }
    }

    /**
     * Returns false and restores the interrupt flag when interrupted, so loops such as
     * waitForNetwork can stop right away.
     */
    private boolean safeSleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Like stopTunnel but not synchronized and it keeps the network callback. Each step logs its
     * own error, so a failed stop still tries the join.
     */
    private void stopTunnelInternal() {
        try {
            if (mTunnelThread != null) {
                mTunnelThread.stopTunnel();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopping tunnel manager", e);
        }

        try {
            if (mTunnelThread != null) {
                mTunnelThread.joinTunnel(8000L);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error waiting for tunnel thread", e);
        }

        mTunnelThread = null;
    }

    /**
     * Starts a new tunnel only while a reconnect is still wanted. The state is set back to
     * "reconnecting" after startTunnel so the UI shows a reconnect, not a fresh connect.
     * isReconnecting stays true until "connected" or "auth_failed" clears it.
     */
    private void restartTunnel() {
        if (isReconnecting) {
            try {
                isInternalStop = false;
                startTunnel();
                LogManager.setState("reconnecting");
            } catch (Exception e) {
                Log.e(TAG, "Error restarting tunnel: " + e.getMessage(), e);

                LogManager.logError(
                        StringReplacer.replace(
                                AppStrings.Messages.reconnectErrorTemplate,
                                "{message}",
                                errorOrEmpty(e.getMessage())
                        )
                );

                // Only isReconnecting is cleared here, so a later reconnect request is accepted.
                isReconnecting = false;
            }
        } else {
            resetReconnectFlags();
        }
    }

    /**
     * Public entry for other components. It uses the main handler when it exists and otherwise
     * falls back to sending ACTION_RECONNECT through startService.
     */
    public void requestReconnect() {
        if (isReconnecting) {
            Log.w(TAG, "Already reconnecting, ignoring");
            return;
        }

        if (mHandler != null) {
            mHandler.post(new ServiceTask(this, 1));
            return;
        }

        try {
            Intent reconnectIntent = new Intent(this, SshVpnService.class);
            reconnectIntent.setAction(ACTION_RECONNECT);
            startService(reconnectIntent);
        } catch (Exception e) {
            Log.e(TAG, "Error requesting reconnect (no handler): " + e.getMessage(), e);
        }
    }

    /**
     * Routes the reconnect through onStartCommand, so it goes through performReconnect's duplicate
     * guard.
     */
    private void sendReconnectIntent() {
        try {
            Intent reconnectIntent = new Intent(this, SshVpnService.class);
            reconnectIntent.setAction(ACTION_RECONNECT);
            startService(reconnectIntent);
        } catch (Exception e) {
            Log.e(TAG, "Error requesting reconnect: " + e.getMessage(), e);
        }
    }

    /**
     * Skips when the VPN is already running; otherwise it queues the start on the executor with
     * the port of the local SOCKS proxy.
     */
    public void startVpnFromSocks(int socksPort) {
        if (isVpnRunning.get()) {
            return;
        }

        if (serviceExecutor != null) {
            serviceExecutor.execute(new ServiceIndexTask(this, socksPort));
        }
    }

    private List<String> resolveDomainToIp(String domain) {
        if (domain == null || domain.length() == 0) {
            return EmptyList.INSTANCE;
        }

        try {
            String cleaned =
                    StringUtils.trim(
                            domain.replaceAll("^https?://", "")
                                    .replaceAll("/$", "")
                    ).toString();

            if (cleaned.length() == 0) {
                return EmptyList.INSTANCE;
            }

            if (cleaned.matches(IPV4_REGEX)) {
                return ListUtils.listOf(cleaned);
            }

            if (cleaned.contains(":")) {
                return ListUtils.listOf(cleaned);
            }

            InetAddress[] addresses =
                    InetAddress.getAllByName(cleaned);

            ArrayList<String> ips = new ArrayList<>();
            // getClass serves as a null check on the lookup result.
            addresses.getClass();

            for (InetAddress address : addresses) {
                String ip = address.getHostAddress();

                if (ip != null) {
                    ips.add(ip);
                }
            }

            return ips;
        } catch (Exception e) {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Reads the settings that belong to the current mode. If ProxyAppHelper.prefs is null it logs
     * through Logger.fatal and returns before the later reads.
     */
    private void logCurrentConfig() {
        int mode = ConfigPrefs.getIntValue();

        switch (mode) {
            case 0:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 1:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 2:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 3:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 4:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 5:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 6:
                StringObfuscator.INSTANCE.decode("");
                break;
            case 7:
                StringObfuscator.INSTANCE.decode("");
                break;
            default:
                break;
        }

        ConfigPrefs.getServerIp();

        SharedPreferences prefs = ProxyAppHelper.prefs;

        if (prefs == null) {
            Logger.fatal("Chame ConfigPrefs.init(context) antes de usar.");
            return;
        }

        prefs.getInt(ConfigPrefs.keyServer, -1);

        if (ConfigPrefs.getConfigUsername().length() == 0) {
            ConfigPrefs.getUsername();
        }

        // Modes 1 and 3 also read the proxy settings.
        if (mode == 1 || mode == 3) {
            ConfigPrefs.getProxyIp();

            SharedPreferences proxyPrefs = ProxyAppHelper.prefs;

            if (proxyPrefs == null) {
                Logger.fatal("Chame ConfigPrefs.init(context) antes de usar.");
                return;
            }

            proxyPrefs.getInt(ConfigPrefs.keyProxy, -1);
        }

        if (ConfigPrefs.getPayload().length() > 0) {
            ConfigPrefs.getPayload();
        }

        if (ConfigPrefs.getEndpoint().length() > 0) {
            StringUtils.take(50, ConfigPrefs.getEndpoint());
        }

        // Only modes 6 and 7 go on to read the proxy IP.
        if (mode != 6 && mode != 7) {
            return;
        }

        if (ConfigPrefs.getProxyIp().length() > 0) {
            StringUtils.take(50, ConfigPrefs.getProxyIp());
        }
    }

    private static void startVpnFromSocksNow(SshVpnService service, int socksPort) {
        try {
            Intent vpnIntent =
                    new Intent(
                            service,
                            SshVpnService.class
                    );

            vpnIntent.setAction(ACTION_START_VPN);
            vpnIntent.putExtra(
                    EXTRA_IP,
                    ConfigPrefs.getServerIp()
            );
            vpnIntent.putExtra(
                    EXTRA_SOCKS,
                    "127.0.0.1:" + socksPort
            );

            SharedPreferences prefs = ProxyAppHelper.prefs;

            if (prefs == null) {
                // Missing preferences throw, and the catch below reports this as a VPN start
                // error.
                throw new IllegalStateException("Chame ConfigPrefs.init(context) antes de usar.");
            }

            String udpgw = prefs.getString(ConfigPrefs.keyToken, "");

            if (udpgw == null) {
                udpgw = "";
            }

            if (udpgw.length() == 0) {
                udpgw = "127.0.0.1:7300";
            }

            vpnIntent.putExtra(
                    EXTRA_UDPGW,
                    udpgw
            );

            service.lastVpnIntent = vpnIntent;
            service.startVpnSafe(vpnIntent);
        } catch (Exception e) {
            Log.e(
                    TAG,
                    "Error starting VPN after SOCKS: " + e.getMessage(),
                    e
            );

            LogManager.logError(
                    StringReplacer.replace(
                            AppStrings.Messages.vpnStartErrorTemplate,
                            "{message}",
                            errorOrEmpty(e.getMessage())
                    )
            );
        }
    }

    /**
     * Polls once a second while isReconnecting stays true and logs progress every 10 attempts; for
     * example, at attempt 20 it logs "20". It returns false when attempts run out, when the
     * reconnect is cancelled, or when the wait is interrupted.
     */
    private boolean waitForNetwork(int maxAttempts) {
        LogManager.setState("waiting network");
        LogManager.logInfo(AppStrings.Messages.waitingNetworkMessage);

        int attempt = 0;

        while (attempt < maxAttempts && isReconnecting) {
            if (isNetworkAvailable()) {
                return true;
            }

            if (!safeSleep(1000L)) {
                return false;
            }

            attempt++;

            if (attempt % 10 == 0) {
                LogManager.logInfo(
                        StringReplacer.replace(
                                AppStrings.Messages.waitingSecondsTemplate,
                                "{seconds}",
                                String.valueOf(attempt)
                        )
                );
            }
        }

        return false;
    }

    /**
     * Returns the first non-loopback IPv4 address found on any local interface, in enumeration
     * order, with no outside lookup. Fixed fallback strings are returned when there is no active
     * network, on a SocketException, or when no IPv4 address exists.
     */
    private String getIpPublic() {
        NetworkInfo networkInfo =
                connMgr != null
                        ? connMgr.getActiveNetworkInfo()
                        : null;

        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return "Indisponivel";
        }

        try {
            Enumeration<NetworkInterface> interfaces =
                    NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface network = interfaces.nextElement();

                Enumeration<InetAddress> addresses =
                        network.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();

                    if (address.isLoopbackAddress()) {
                        continue;
                    }

                    if (address instanceof Inet4Address) {
                        String ip = address.getHostAddress();
                        return ip != null ? ip : "erro ao buscar ip";
                    }
                }
            }
        } catch (SocketException e) {
            return "erro ao buscar ip";
        }

        return "ip não disponivel";
    }

    /**
     * Turns a null exception message into an empty string so the template replacement always gets
     * text.
     */
    private static String errorOrEmpty(String message) {
        return message != null ? message : "";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // Callers write "throw sneakyThrow(e)", with T inferred as RuntimeException, to satisfy
        // the compiler.
        throw (T) thrown;
    }

}
