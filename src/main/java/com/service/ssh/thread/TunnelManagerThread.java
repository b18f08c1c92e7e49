/*
 * Runs one SSH tunnel session on its own thread. run checks the preferences, expands them into
 * every host, SNI, proxy and payload combination, and races up to 50 pooled testers to open the
 * first SSH connection; it then authenticates that connection, starts the native SOCKS and DNS
 * proxies, and keeps the session alive with a periodic ping through SOCKS. The race shares its
 * state through atomics: configIndex hands out configs, activeConnection holds the single winner,
 * and raceLatch wakes the waiting run loop. The live session lives in nativeConn, socksPort and
 * dnsPort, which the finally block of each loop pass clears. Failed passes retry with a growing
 * delay up to five times, while a tunnel that dies after coming up hands reconnection to
 * SshVpnService and ends the thread. stopTunnel may be called from any thread; it sets flags,
 * releases the latch, stops the testers and interrupts this thread.
 */
package com.service.ssh.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.util.Log;

import com.service.ssh.SshVpnService;
import com.service.tunnel.TunnelListener;
import com.service.tunnel.TunnelRunner;
import com.taldalio.native_.SshNative;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;

import unnamed.TunnelCompanion;
import unnamed.ConnectionConfig;
import unnamed.ConnectionState;
import unnamed.ResultKt;
import unnamed.FormatUtils;
import unnamed.ListUtils;
import unnamed.Keys;
import unnamed.MatchGroups;
import unnamed.TemplateMatch;
import unnamed.StringUtils;
import unnamed.DnsTunnelThread;
import unnamed.CollectionUtilsKt;
import unnamed.ObserverTask;
import unnamed.CollectionsUtils;
import unnamed.TextReplace;
import unnamed.Logger;
import unnamed.ProxyAppHelper;
import unnamed.AppStringSet;
import unnamed.AppStrings;
import unnamed.ConfigPrefs;

/**
 * Each instance drives a single thread, so startTunnelThread may be called only once per instance,
 * because Thread.start throws when called a second time.
 */
public final class TunnelManagerThread extends Thread implements TunnelRunner {

    /**
     * Its monitor also serves as the lock for the one-time native initialization in run.
     */
    public static final TunnelCompanion Companion = new TunnelCompanion();
    private static final String TAG = "TunnelManagerThread";

    // Inicialização nativa feita uma única vez por processo
    private static volatile boolean initialized;

    // ✅ Número de threads paralelas para o connection race
    private static final int MAX_THREADS = 50;

    /**
     * A ping check runs every 15 s, each socket step may wait up to 7 s, and four failures in a
     * row end the session; the system properties flux.ping.host and flux.ping.port can override
     * the target host and port.
     */
    private static final String PING_SOCKS_HOST     = "127.0.0.1";
    private static final int    PING_TIMEOUT_MS     = 7000;
    private static final long   PING_INTERVAL_MS    = 15_000;
    private static final String PING_TARGET         = System.getProperty("flux.ping.host", "connectivitycheck.gstatic.com");
    private static final int    PING_PORT           = Integer.getInteger("flux.ping.port", 80);
    private static final int    MAX_PING_FAILURES   = 4;

    /**
     * The reconnect delay starts at 3 s and grows by half after each failed attempt; run traces
     * the resulting sequence.
     */
    private static final int  DEFAULT_DNS_PORT      = 8091;
    private static final long RECONNECT_DELAY_MS    = 3000;
    private static final int  MAX_RECONNECT_ATTEMPTS = 5;
    private static final long MAX_RECONNECT_DELAY_MS = 30000;

    /**
     * This is only the port requested from the native SOCKS server; the port actually in use is
     * whatever startSocks returns.
     */
    private static final int  DEFAULT_SOCKS_PORT         = 1080;
    /**
     * These give the upper bound and the poll step for drainInFlightRequests, which means at most
     * 20 checks of the channel manager.
     */
    private static final long GRACEFUL_DRAIN_TIMEOUT_MS  = 2000;
    private static final long CHANNEL_CHECK_INTERVAL_MS  = 100;

    // Timeouts de conexão SSH
    private static final int DEFAULT_CONNECT_TIMEOUT = 10_000;  // 10s
    private static final int DEFAULT_READ_TIMEOUT    = 20_000;  // 20s

    // ✅ SlowDNS
    private static final String SLOWDNS_LOCAL_HOST = "127.0.0.1";
    /**
     * For tunnel type 4 every configuration connects to this local endpoint instead of the
     * configured server, so the SlowDNS thread must be listening here first.
     */
    private static final int    SLOWDNS_LOCAL_PORT = 9898;

    // ✅ Timeout para a corrida de conexões (60s)
    private static final long RACE_TIMEOUT_SECONDS = 60;

    private final Context            context;
    private final TunnelListener     listener;
    private final VpnService         vpnService;
    /**
     * Only stopTunnel sets this; once it is true, every loop here exits and run ends in STOPPED.
     * stopTesting, by contrast, ends only the current race, and resetRaceState clears it again.
     */
    private final AtomicBoolean      stopSignal  = new AtomicBoolean(false);

    /**
     * Guards nativeConn, and in disconnect also the reset of both ports, so pingerLoop,
     * drainInFlightRequests and stopDnsProxySafe read a consistent reference while another path
     * clears it.
     */
    private final Object             nativeConnLock = new Object();

    /**
     * A value of -1 means no proxy is running; the native start calls set these ports, and every
     * cleanup pass resets them to -1.
     */
    private int socksPort = -1;
    private int dnsPort   = -1;

    /**
     * Volatile because getTunnelState and isRunning read it from other threads; on each pass run
     * moves it through CONNECTING, CONNECTED, AUTHENTICATED, RUNNING and DISCONNECTED, and it ends
     * at STOPPED.
     */
    private volatile ConnectionState currentState = ConnectionState.IDLE;
    /**
     * pingerLoop sets this flag, and run reads it after cleanup to choose a service-driven restart
     * over its own backoff loop.
     */
    private volatile boolean     tunnelDied   = false;  // ✅ Flag para queda de túnel

    // ✅ ROTATION: Conexão paralela
    private final AtomicReference<SshNative> activeConnection = new AtomicReference<>(null);
    /**
     * Holds the config that produced activeConnection; after the race, run requires both to be
     * non-null.
     */
    private final AtomicReference<ConnectionConfig> winningConfig = new AtomicReference<>(null);
    /**
     * Holds the latch of the current race, with a count of 1; the winner, the last tester to give
     * up, or stopTunnel counts it down.
     */
    private final AtomicReference<CountDownLatch> raceLatch = new AtomicReference<>(null);
    private final AtomicBoolean stopTesting = new AtomicBoolean(false);
    /**
     * Shared cursor into connectionConfigs: getAndIncrement hands each index to one tester only,
     * so no combination is handed out twice in a race.
     */
    private final AtomicInteger configIndex = new AtomicInteger(0);
    /**
     * Counts the testers still running; the one that brings it to zero without a winner releases
     * the latch, so the race ends early instead of waiting for its timeout.
     */
    private final AtomicInteger activeThreadCount = new AtomicInteger(0);
    /**
     * cancelOtherConnections and resetRaceState drain this queue and close whatever it holds.
     */
    private final ConcurrentLinkedQueue<SshNative> pendingConnections = new ConcurrentLinkedQueue<>();
    /**
     * Keeps the futures of the submitted testers so that stopTunnel and the winner can cancel the
     * rest.
     */
    private final CopyOnWriteArrayList<Future<?>> testerFutures = new CopyOnWriteArrayList<>();

    /**
     * Built once per run before the loop, so later reconnect passes reuse the same combinations.
     */
    private List<ConnectionConfig> connectionConfigs = EmptyList.INSTANCE;
    /**
     * Pool for the current race only; each race replaces it, and it is shut down when the race
     * ends.
     */
    private ExecutorService executor;
    /**
     * The session connection in use after the race; it is read and written under nativeConnLock.
     */
    private SshNative nativeConn;
    /**
     * Started only for tunnel type 4, and stopped from disconnect at the end of each pass.
     */
    private DnsTunnelThread dnsTunnelThread;  // ✅ SlowDNS tunnel

    /**
     * Only stores the collaborators; no work starts until the thread is started.
     */
    public TunnelManagerThread(Context context, TunnelListener listener, VpnService vpnService) {
        super("TunnelManager");
        this.context    = context;
        this.listener   = listener;
        this.vpnService = vpnService;
    }

    /**
     * When the bit value 4 is set in mask, the given vpnService is replaced by null, which makes
     * protectFd fall back to SshVpnService.serviceInstance.
     */
    public TunnelManagerThread(Context context, TunnelListener listener, VpnService vpnService, int mask, DefaultConstructorMarker marker) {
        this(context, listener, (mask & 4) != 0 ? null : vpnService);
    }

    /** Tarefa executada por cada tester do connection race. */
    public static void runTester(TunnelManagerThread thread) {
        // Static entry point for the pooled tester tasks; every tester runs the same
        // testConnections loop against this instance's shared race state.
        thread.testConnections();
    }

    // ===================================================================
    // IMPLEMENTAÇÃO DA INTERFACE TunnelRunner
    // ===================================================================

    @Override
    public void run() {
        // Inicializa a biblioteca nativa uma única vez
        TunnelCompanion companion = Companion;
        // Double-checked initialization: the volatile flag and the lock on Companion make
        // nativeInit run once per process, even if several managers start at the same time.
        if (!initialized) {
            synchronized (companion) {
                if (!initialized) {
                    SshNative.nativeInit();
                    initialized = true;
                }
            }
        }

        // Valida configuração
        String validationError = validateConfig();
        // A bad configuration ends the thread before any connection attempt or retry, and both
        // callbacks receive the same message.
        if (validationError != null) {
            listener.onError(validationError);
            listener.onDisconnected(validationError);  // ✅ Notifica parada por config inválida
            currentState = ConnectionState.STOPPED;
            return;
        }

        // ✅ Pré-calcula configurações
        connectionConfigs = buildConnectionConfigs();

        long reconnectDelay = RECONNECT_DELAY_MS;
        int reconnectAttempts = 0;

        // Each pass is one full session attempt (race, authenticate, start proxies, ping until
        // failure), and the finally block tears everything down before the next pass.
        while (!stopSignal.get() && !Thread.currentThread().isInterrupted()) {
            // Cleared first so that a death recorded by an earlier pass cannot trigger a service
            // reconnect after a plain failure.
            tunnelDied = false;  // ✅ Reset flag

            try {
                if (stopSignal.get()) break;

                currentState = ConnectionState.CONNECTING;
                listener.onConnecting();

                // ✅ Inicia o tunnel SlowDNS antes da corrida de conexões (tipo 4)
                if (getTunnelType() == 4) {
                    // SlowDNS must be listening on its local port before the race, because every
                    // type-4 config connects to it; a start failure counts as an ordinary failed
                    // attempt.
                    if (!startSlowDnsTunnel()) {
                        throw new Exception("Failed to start SlowDNS tunnel");
                    }
                }

                // ✅ ROTATION: Conexão paralela
                runConnectionRace();

                // These stop checks after each long step let stopTunnel end the pass without
                // starting the next stage.
                if (stopSignal.get()) break;

                // Conexão selecionada
                SshNative connection = activeConnection.get();
                ConnectionConfig winner = winningConfig.get();

                // runConnectionRace throws when nothing won, so this check mainly covers an empty
                // config list, where the race returns without starting testers.
                if (connection == null || winner == null) {
                    throw new Exception("No connection found");
                }

                // Publishing under the lock makes the connection visible to pingerLoop and the
                // cleanup helpers, which take the same lock.
                synchronized (nativeConnLock) {
                    nativeConn = connection;
                }

                // A failed authentication does not throw here, so the pass goes on to start the
                // proxies, and the ping checks then decide whether the session holds.
                authenticateConnection(connection);

                if (stopSignal.get()) break;

                // SOCKS starts first because the DNS proxy is given the SOCKS port; if SOCKS
                // failed, -1 is passed instead.
                startSocksProxy(connection);
                startDnsProxy(connection, socksPort);

                currentState = ConnectionState.RUNNING;

                // Conexão estabelecida — resetar reconnect
                reconnectDelay = RECONNECT_DELAY_MS;
                // Reset only once a session reaches RUNNING, so a session that comes up and later
                // drops starts again with a 3 s delay and five fresh attempts; the limit therefore
                // counts consecutive failures only.
                reconnectAttempts = 0;

                // ✅ Ping loop
                pingerLoop();

            } catch (InterruptedException ex) {
                // Restores the interrupt flag that the throw cleared, so the checks after the
                // finally block also see it.
                Thread.currentThread().interrupt();
                break;
            } catch (Exception ex) {
                // Any other failure, including the race's "No connection found", is reported and
                // then falls through to the retry logic.
                String errorMsg = ex.getMessage();
                if (errorMsg == null) errorMsg = "Unknown error";
                Log.e(TAG, "Tunnel error: " + errorMsg, ex);
                listener.onError(errorMsg);
            } finally {
                // Cleanup order is: stop the DNS proxy, forget the SOCKS port, give open channels
                // up to 2 s, close the connection and SlowDNS, then close any race leftovers. Each
                // step copes with its part never having been started.
                stopDnsProxySafe();
                stopSocksServerSafe();
                drainInFlightRequests();
                disconnect();
                resetRaceState();
                currentState = ConnectionState.DISCONNECTED;
            }

            // Checked after cleanup, so a stop during any stage ends the thread without a retry
            // message.
            if (stopSignal.get() || Thread.currentThread().isInterrupted()) break;

            // ✅ Se o túnel morreu, solicita reconexão ao serviço
            if (tunnelDied) {
                listener.onLog(AppStrings.strings.tunnelDiedLog);
                try {
                    // The service owns the restart, so this thread leaves the loop after asking;
                    // if no service exists, the listener receives onDisconnected instead.
                    SshVpnService service = SshVpnService.serviceInstance;
                    if (service != null) {
                        service.requestReconnect();
                    } else {
                        listener.onDisconnected("Service unavailable");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to request reconnect: " + e.getMessage());
                    listener.onDisconnected("Reconnect failed: " + e.getMessage());
                }
                break;  // ✅ Sai do loop — o serviço vai reiniciar
            }

            // Worked delays: attempts 1 to 5 sleep 3000, 4500, 6750, 10125 and 15187 ms (the long
            // cast drops fractions), and the sixth failure gives up, so the 30000 ms cap is not
            // reached with the current attempt limit.
            reconnectAttempts++;
            if (reconnectAttempts > MAX_RECONNECT_ATTEMPTS) {
                Log.w(TAG, "Max reconnect attempts (" + MAX_RECONNECT_ATTEMPTS + ") exceeded");
                listener.onError(AppStrings.strings.maxReconnectError);
                listener.onDisconnected(TextReplace.replace(AppStrings.strings.maxReconnectTemplate, "{attempts}", String.valueOf(MAX_RECONNECT_ATTEMPTS)));  // ✅ Notifica parada total
                break;
            }

            // The listener hears the attempt number before the wait, and the log line fills
            // {attempt} and {max}, for example 2 and 5.
            listener.onReconnecting(reconnectAttempts);  // ✅ Notifica reconexão
            String reconnectMsg = TextReplace.replace(
                TextReplace.replace(AppStrings.strings.reconnectAttemptTemplate,
                    "{attempt}", String.valueOf(reconnectAttempts)),
                "{max}", String.valueOf(MAX_RECONNECT_ATTEMPTS));
            listener.onLog(reconnectMsg);

            // safeSleep returns false on a stop or an interrupt, which ends the thread instead of
            // retrying.
            if (!safeSleep(reconnectDelay)) break;

            // Backoff exponencial com cap
            reconnectDelay = (long) (reconnectDelay * 1.5);
            if (reconnectDelay > MAX_RECONNECT_DELAY_MS) {
                reconnectDelay = MAX_RECONNECT_DELAY_MS;
            }
        }

        // Final state for every exit from the loop; the invalid-config return sets the same state
        // itself.
        currentState = ConnectionState.STOPPED;
    }

    @Override
    public void startTunnelThread() {
        start();
    }

    @Override
    public void stopTunnel() {
        // Both flags are set before anything is woken, so every loop that wakes up sees the stop
        // and exits.
        stopSignal.set(true);
        stopTesting.set(true);

        // ✅ Libera o latch se estiver esperando
        CountDownLatch latch = raceLatch.get();
        // Releases a race that is waiting, so run can move on to its cleanup.
        if (latch != null) latch.countDown();

        // Cancelling the futures and shutting the pool down interrupt any testers still running.
        cancelAllFutures();
        shutdownExecutor();
        // The interrupt wakes this thread from Thread.sleep in safeSleep or waitForSlowDnsReady;
        // safeSleep then reports false.
        interrupt();
    }

    public ConnectionState getTunnelState() {
        return currentState;
    }

    @Override
    public boolean isRunning() {
        // True from the moment a session reaches RUNNING until its cleanup finishes, and false
        // once stopTunnel has been called.
        return currentState == ConnectionState.RUNNING && !stopSignal.get();
    }

    @Override
    public boolean isStopped() {
        // Reflects the request to stop, not the end of the thread; use joinTunnel to wait for the
        // thread itself.
        return stopSignal.get();
    }

    @Override
    public int getSocksPort() {
        // Returns -1 while no SOCKS server is running.
        return socksPort;
    }

    @Override
    public void joinTunnel(long timeoutMs) throws InterruptedException {
        join(timeoutMs);
    }

    // ===================================================================
    // STARTUP COM CONNECTION RACE (ROTATION)
    // ===================================================================

    /**
     * ✅ Executa corrida de conexões SSH em paralelo (ROTATION).
     *
     * Inicia até MAX_THREADS testers e aguarda a primeira conexão vencer.
     *
     * @throws Exception se nenhuma conexão for bem-sucedida.
     */
    private void runConnectionRace() throws Exception {
        // Throwing InterruptedException sends run straight to its interrupt handler, which leaves
        // the loop without retrying.
        if (stopSignal.get()) {
            throw new InterruptedException("Stop signal before race");
        }

        // Clears any pool and winner left from a previous pass before new ones are built.
        shutdownExecutor();
        resetRaceState();

        // With no configs the method returns without a winner, and run then throws "No connection
        // found".
        if (connectionConfigs.isEmpty()) {
            Logger.warn("No configurations available");
            return;
        }

        // The pool size is the smaller of 50 and the config count: 3 configs give 3 threads, while
        // 200 configs give 50 threads that share them through configIndex.
        int threadCount = Math.min(MAX_THREADS, connectionConfigs.size());
        executor = Executors.newFixedThreadPool(threadCount);

        CountDownLatch latch = new CountDownLatch(1);
        // The latch is published before any tester starts, so the winner or the last tester can
        // find it to release.
        raceLatch.set(latch);

        // Set to the full count before any task is submitted, so a tester that finishes early
        // cannot see zero while others have yet to start.
        activeThreadCount.set(threadCount);
        int i = 0;
        while (i < threadCount) {
            // Each task is an ObserverTask built with 16 and this manager, and its future is kept
            // for cancellation.
            Future<?> future = executor.submit(new ObserverTask(16, TunnelManagerThread.this));
            testerFutures.add(future);
            i++;
        }

        // Aguarda até que uma conexão seja bem-sucedida ou todas falhem
        final long raceStartTime = System.currentTimeMillis();

        // Polls instead of blocking on the latch, so a stop, an interrupt or the 60 s timeout is
        // noticed within about 100 ms.
        while (!stopSignal.get() && !Thread.currentThread().isInterrupted()) {
            CountDownLatch currentLatch = raceLatch.get();
            if (currentLatch == null || currentLatch.getCount() == 0) {
                break;
            }

            // After 60 s the race gives up even if testers are still connecting; the shutdown
            // below stops them.
            if (System.currentTimeMillis() - raceStartTime > RACE_TIMEOUT_SECONDS * 1000) {
                listener.onLog(AppStrings.strings.raceTimeout);
                break;
            }

            if (!safeSleep(100)) {
                break;
            }
        }

        // The pool is stopped in every case, winner or not, waiting up to 1 s for the testers to
        // end.
        shutdownExecutor();

        if (stopSignal.get() || Thread.currentThread().isInterrupted()) {
            throw new InterruptedException("Interrupted by user");
        }

        // A race that timed out or where every tester failed ends here as an ordinary failure,
        // which run will retry.
        if (activeConnection.get() == null) {
            throw new Exception("No connection found");
        }
    }

    /**
     * ✅ Cada thread testa configurações diferentes até uma vencer.
     */
    private void testConnections() {
        // The loop conditions are checked again after an index is taken, because another tester
        // may have won while this one picked its config.
        try {
            while (!stopTesting.get() && activeConnection.get() == null && !stopSignal.get()) {
                // An index past the end means every config has been handed out, so this tester
                // stops even if others are still trying.
                int index = configIndex.getAndIncrement();
                if (index >= connectionConfigs.size()) {
                    break;
                }

                final ConnectionConfig config = connectionConfigs.get(index);
                if (stopTesting.get() || activeConnection.get() != null || stopSignal.get()) {
                    break;
                }

                // A blocking call bounded by the connect and read timeouts; a null result simply
                // moves on to the next index.
                final SshNative connection = tryConnect(config);
                if (connection == null) {
                    continue;
                }

                // Conexão vencedora.
                if (activeConnection.compareAndSet(null, connection)) {
                    // Only the tester whose compareAndSet succeeded gets here, so winningConfig
                    // matches activeConnection.
                    winningConfig.set(config);
                    // The other testers are told to stop and their futures are cancelled before
                    // the latch is released.
                    cancelOtherConnections(connection);
                    CountDownLatch currentLatch = raceLatch.get();
                    if (currentLatch != null) {
                        currentLatch.countDown();
                    }
                    break;
                } else {
                    // Outra thread já venceu; fecha essa conexão
                    connection.close();
                    // A connection that lost the compareAndSet is closed and destroyed at once, so
                    // only the winner stays open.
                    connection.destroy();
                    break;
                }
            }
        } catch (Throwable e) {
            // Errors are only logged; the finally block still counts this tester out.
            Log.e(TAG, "testConnections: " + e.getMessage());
        } finally {
            // Example with 3 testers and no winner: the count goes 2, 1, 0, and the tester that
            // reaches 0 releases the latch so runConnectionRace stops waiting.
            int remaining = activeThreadCount.decrementAndGet();
            if (remaining == 0 && activeConnection.get() == null) {
                CountDownLatch currentLatch = raceLatch.get();
                if (currentLatch != null) {
                    currentLatch.countDown();
                }
            }
        }
    }

    /**
     * ✅ Tenta uma conexão SSH com uma {@link ConnectionConfig} específica.
     *
     * @param config configuração de conexão.
     * @return objeto {@link SshNative} conectado, ou null se falhou.
     */
    private SshNative tryConnect(ConnectionConfig config) {
        // Every failure returns null, so the caller simply tries the next config.
        if (stopSignal.get()) return null;

        try {
            final SshNative conn = buildNativeConnection(config);
            // Connects with a 10 s connect timeout and a 20 s read timeout.
            final boolean connected = conn.connect(DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);

            // A connection that succeeds after a stop request is closed rather than returned, so
            // nothing stays open during shutdown.
            if (!connected || stopSignal.get()) {
                conn.close();
                conn.destroy();
                return null;
            }
            // The caller owns the returned connection and must close and destroy it.
            return conn;
        } catch (Exception e) {
            // Falha nesta configuração; outra será testada
            return null;
        }
    }

    /**
     * ✅ Fecha todas as outras conexões em pendingConnections, EXCETO a vencedora.
     *
     * @param winner conexão vencedora a manter aberta.
     */
    private void cancelOtherConnections(SshNative winner) {
        // Setting stopTesting makes the other testers leave their loops at their next check, and
        // cancelling their futures interrupts them as well.
        stopTesting.set(true);
        cancelAllFutures();

        SshNative conn;
        // Every queued connection except the winner is closed and destroyed, and errors are
        // ignored so one bad close does not stop the rest.
        while (!pendingConnections.isEmpty()) {
            conn = pendingConnections.poll();
            if (conn != winner) {
                try {
                    if (conn != null) conn.close();
                    if (conn != null) conn.destroy();
                } catch (Exception ignored) { }
            }
        }
    }

    /**
     * ✅ Fecha todas as pending connections e reseta os estados de race.
     * Usado entre tentativas de reconexão.
     */
    private void resetRaceState() {
        // Rewinds the shared cursor so the next race starts again from the first config.
        configIndex.set(0);
        // getAndSet takes the winner out atomically, so no other caller can close it a second time
        // through this field.
        SshNative winner = activeConnection.getAndSet(null);
        try {
            if (winner != null) winner.close();
            if (winner != null) winner.destroy();
        } catch (Exception ignored) { }
        winningConfig.set(null);
        // Clearing stopTesting re-arms the testers for the next race; stopSignal is left
        // untouched.
        stopTesting.set(false);
        // Only forgets the futures; cancelAllFutures and shutdownExecutor do the cancelling.
        testerFutures.clear();

        SshNative conn;
        while (!pendingConnections.isEmpty()) {
            conn = pendingConnections.poll();
            try {
                if (conn != null) conn.close();
                if (conn != null) conn.destroy();
            } catch (Exception ignored) { }
        }
    }

    /**
     * ✅ Cancela todas as futures dos testers.
     */
    private void cancelAllFutures() {
        // The copy-on-write list allows this iteration while testers or stopTunnel change the list
        // from other threads.
        Iterator<Future<?>> iter = testerFutures.iterator();
        while (iter.hasNext()) {
            Future<?> f = iter.next();
            // cancel(true) interrupts a tester that is still running and has no effect on futures
            // that already finished.
            f.cancel(true);
        }
        testerFutures.clear();
    }

    // ===================================================================
    // STARTUP / AUTENTICAÇÃO
    // ===================================================================

    /**
     * ✅ Constrói a lista de configurações (combinações de host, SNI, proxy e payload)
     */
    private List<ConnectionConfig> buildConnectionConfigs() {
        // Tunnel type 4 reduces every list to a single entry, so SlowDNS yields one config that
        // points at the local SlowDNS port.
        final int tunnelType = getTunnelType();
        final boolean slowDns = tunnelType == 4;

        // splitByHash never returns an empty list, so hosts, snis and proxyHosts each hold at
        // least one element.
        final List<String> hosts = slowDns
                ? ListUtils.listOf(SLOWDNS_LOCAL_HOST)
                : splitByHash(getRawServerIp());
        final List<String> snis = slowDns
                ? ListUtils.listOf("")
                : splitByHash(getRawSni());
        final List<String> proxyHosts = slowDns
                ? ListUtils.listOf("")
                : splitByHash(getRawProxyIp());
        final List<String> payloads = slowDns
                ? ListUtils.listOf("")
                : expandPayloadVariants(splitByHash(getRawPayload()));
        // Outside SlowDNS the port falls back to 22 when the stored value is not positive.
        final int port = slowDns ? SLOWDNS_LOCAL_PORT : getServerPort();
        final Integer proxyPort;
        if (slowDns) {
            proxyPort = null;
        } else {
            final int proxyPortRaw = getProxyPortRaw();
            // A stored proxy port that is not positive means no proxy port.
            proxyPort = proxyPortRaw > 0 ? Integer.valueOf(proxyPortRaw) : null;
        }

        // Worked count: servers "a#b", no SNI, proxies "p1#p2" and one payload give 2 x 1 x 2 x 1
        // = 4 configs, ordered by host first, then SNI, proxy and payload.
        final List<ConnectionConfig> combos = new ArrayList<>();
        for (String host : hosts) {
            for (String sni : snis) {
                for (String proxyHost : proxyHosts) {
                    for (String payload : payloads) {
                        // Empty SNI and proxy strings become null, and the proxy port is kept only
                        // when a proxy host is set.
                        combos.add(new ConnectionConfig(
                                host,
                                port,
                                payload,
                                sni.isEmpty()        ? null : sni,
                                proxyHost.isEmpty()  ? null : proxyHost,
                                proxyHost.isEmpty()  ? null : proxyPort,
                                tunnelType
                        ));
                    }
                }
            }
        }

        return combos;
    }

    private List<String> splitByHash(String raw) {
        // Null or empty input yields one empty string, so callers loop once and can map that
        // string to null.
        if (raw == null || raw.isEmpty()) return ListUtils.listOf("");
        // Splits on '#' and drops empty pieces, so "a##b#" gives [a, b]; if nothing remains, one
        // empty string is returned, as for empty input.
        final Iterable<String> tokens = StringUtils.splitStrings(raw, new String[]{ "#" }, 6);
        final List<String> filtered = new ArrayList<>();
        for (String token : tokens) {
            if (token.length() > 0) filtered.add(token);
        }
        return filtered.isEmpty() ? ListUtils.listOf("") : filtered;
    }

    private List<String> expandPayloadVariants(List<String> bases) {
        // Each base payload becomes the product of the choices in its matches: every match's group
        // 2 is split on ';' and trimmed, and each non-empty choice replaces the matched text.
        final Keys pattern = new Keys(1);
        final List<String> results = new ArrayList<>();
        for (String base : bases) {
            final List<TemplateMatch> matches = SequencesKt.toList(Keys.findAll(pattern, base));

            // A payload without matches is kept unchanged.
            if (matches.isEmpty()) {
                results.add(base);
                continue;
            }

            // Worked example: a base with two matches offering 2 and 3 choices grows from 1
            // variant to 2 and then to 6.
            List<String> current = ListUtils.listOf(base);
            for (TemplateMatch tm : matches) {
                MatchGroups groups = tm.groups;
                // The groups object is created on first use and cached on the match before group 2
                // is read.
                if (groups == null) {
                    groups = new MatchGroups(0, tm);
                    tm.groups = groups;
                }
                final Iterable<String> segments = StringUtils.split(groups.get(2), new char[]{';'});
                final List<String> trimmed = new ArrayList<>(CollectionsUtils.sizeOrDefault(segments));
                for (String segment : segments) {
                    trimmed.add(StringUtils.trim(segment).toString());
                }
                // If a match has no non-empty choice, next stays empty and that base contributes
                // no payload at all.
                final List<String> nonEmptySegments = new ArrayList<>();
                for (String s : trimmed) {
                    if (s.length() > 0) nonEmptySegments.add(s);
                }

                final List<String> next = new ArrayList<>();
                for (String p : current) {
                    for (String seg : nonEmptySegments) {
                        // The whole matched text is replaced by each choice in turn through
                        // TextReplace.replaceText.
                        final String matched = tm.matcher.group();
                        next.add(TextReplace.replaceText(p, matched, seg));
                    }
                }
                current = next;
            }
            results.addAll(current);
        }
        return results;
    }

    /**
     * ✅ Constrói conexão SSH usando configuração específica
     */
    private SshNative buildNativeConnection(ConnectionConfig cfg) {
        // Type 4 ignores the config's host and port and connects to the local SlowDNS endpoint
        // instead.
        final boolean slowDns = cfg.tunnelType == 4;
        final String host = slowDns ? SLOWDNS_LOCAL_HOST : cfg.host;
        final int port = slowDns ? SLOWDNS_LOCAL_PORT : cfg.port;
        
        final long handle = SshNative.nativeCreate(host, port);

        // A zero handle means creation failed, and null is returned.
        if (handle == 0) {
            Logger.error("Failed to create native SSH connection");
            return null;
        }

        final SshNative conn = new SshNative(handle, null);
        // Every socket the native side hands to this callback goes through VpnService protection,
        // so its traffic leaves outside the VPN instead of looping back into it.
        conn.setProtectCallback(fd -> protectFd(fd));
        // Responses reported by the native side are forwarded to the listener log.
        conn.setResponseLogger(response -> listener.onLog(response));

        // ✅ Configura payload/proxy antes de connect()
        if (slowDns) {
            // SlowDNS uses no payload, proxy or SNI, so empty strings and port 0 are passed.
            conn.setPayloadProxy("", "", "", 0);
        } else {
            final String payload = cfg.payload;
            // Null SNI and proxy fields become empty strings, and a null proxy port becomes 0, for
            // the native call.
            final String sni = cfg.sni != null ? cfg.sni : "";
            final String proxyHost = cfg.proxyHost != null ? cfg.proxyHost : "";
            final int proxyPort = cfg.proxyPort != null ? cfg.proxyPort : 0;

            // The argument order is payload, proxy host, SNI, proxy port, which differs from the
            // order of the config fields.
            conn.setPayloadProxy(payload, proxyHost, sni, proxyPort);
        }

        return conn;
    }

    /**
     * ✅ Autentica a conexão logo após receber o banner
     */
    private void authenticateConnection(SshNative connection) throws InterruptedException {
        // run calls this right after the race with the winning connection; a stop request ends the
        // pass through run's interrupt handler.
        if (stopSignal.get()) throw new InterruptedException("Stop during auth");

        // CONNECTED marks a transport that is up but not yet authenticated.
        currentState = ConnectionState.CONNECTED;

        // ✅ Loga informações da conexão estabelecida
        final String banner = connection.getServerBanner();
        final int tunnelType = getTunnelType();
        final String status = getStatusDescription(tunnelType);

        // The status line is the prefix, two spaces and then the mode label.
        listener.onLog(FormatUtils.concat(getStatusPrefix(tunnelType), "  ", status));

        if (banner.length() > 0) {
            // Only the first line of the banner is logged, trimmed, and a blank first line logs
            // nothing.
            final String firstLine = CollectionUtilsKt.firstOrNull(StringUtils.lines(banner));
            final String trimmedLine = firstLine == null ? "" : StringUtils.trim(firstLine).toString();
            if (trimmedLine.length() > 0) {
                listener.onLog(TextReplace.replace(AppStrings.strings.bannerLabel, "{banner}", trimmedLine));
            }
        }

        // onConnected fires before authentication and receives the full banner.
        listener.onConnected(connection.getServerBanner());

        // Uses the config credentials, or the user's own when the config ones are empty.
        final boolean authenticated = connection.authenticate(getUsername(), getPassword());

        // On success the state becomes AUTHENTICATED; on failure only an error is logged and the
        // method returns normally.
        if (authenticated) {
            currentState = ConnectionState.AUTHENTICATED;
            listener.onAuthenticated(getUsername());
        } else {
            Logger.error(TextReplace.replace(AppStrings.strings.authFailed, "{user}", getUsername()));
        }
    }

    /**
     * ✅ Descrição do modo de túnel
     */
    private String getStatusDescription(int tunnelType) {
        final String template = AppStrings.strings.modeLabel;
        
        // Fills {mode} in the mode template; types 4, 6 and 7 fill it with an empty string, and
        // unknown types show their number, so 9 gives "UNKNOWN (9)".
        switch (tunnelType) {
            case 0:  return TextReplace.replace(template, "{mode}", "SSH DIRECT");
            case 1:  return TextReplace.replace(template, "{mode}", "SSH PROXY");
            case 2:  return TextReplace.replace(template, "{mode}", "SSL DIRECT");
            case 3:  return TextReplace.replace(template, "{mode}", "SSL PROXY");
            case 4:  return TextReplace.replace(template, "{mode}", "");
            case 5:  return TextReplace.replace(template, "{mode}", "XRAY");
            case 6:  return TextReplace.replace(template, "{mode}", "");
            case 7:  return TextReplace.replace(template, "{mode}", "");
            default: return TextReplace.replace(template, "{mode}", "UNKNOWN (" + tunnelType + ")");
        }
    }

    /**
     * Prefixo da linha de status conforme o modo de túnel
     */
    private String getStatusPrefix(int tunnelType) {
        // Every branch returns an empty string, so the status line begins with the two spaces the
        // caller adds.
        switch (tunnelType) {
            case 0:
            case 1:
                return "";
            case 2:
            case 3:
            case 7:
                return "";
            case 4:
                return "";
            case 5:
            case 6:
                return "";
            default:
                return "";
        }
    }

    // ===================================================================
    // DNS / SOCKS
    // ===================================================================

    /**
     * ✅ Inicia SlowDNS Tunnel
     *
     * SlowDNS expõe um endpoint local na porta 9898 que tunela o tráfego SSH via DNS.
     *
     * @return true se o tunnel foi iniciado com sucesso
     */
    private boolean startSlowDnsTunnel() {
        // Lê configuração diretamente
        String dnsServer = ConfigPrefs.getSlowDnsServer();
        // All three values are required; validateConfig checks the same ones before run gets here.
        String publicKey = ConfigPrefs.getSlowDnsPublicKey();
        String nameserver = ConfigPrefs.getSlowDnsNameserver();

        if (dnsServer.isEmpty() || publicKey.isEmpty() || nameserver.isEmpty()) {
            listener.onError("Configuration SlowDNS incompleta (DNS/Key/NS)");
            return false;
        }

        final AppStringSet strings = AppStrings.strings;
        listener.onLog(strings.slowDnsStarting);

        // The log line names the DNS server and the nameserver but not the public key.
        String dnsMessage = TextReplace.replace(
            TextReplace.replace(strings.slowDnsTemplate, "{dns}", dnsServer),
            "{ns}", nameserver);
        listener.onLog(dnsMessage);

        try {
            // ✅ Cria e inicia o tunnel DNS
            dnsTunnelThread = new DnsTunnelThread(context, dnsServer, publicKey, nameserver);
            // Marked as a daemon so the helper thread cannot keep the process alive if it is left
            // running.
            dnsTunnelThread.setDaemon(true);
            dnsTunnelThread.start();

            // ✅ Aguarda o tunnel DNS estar pronto na porta 9898
            if (!waitForSlowDnsReady(10000)) {
                // On a timeout the half-started thread is stopped here, so disconnect later finds
                // nothing to stop.
                listener.onError("Timeout aguardando SlowDNS tunnel");
                stopSlowDnsTunnel();
                return false;
            }

            listener.onLog(strings.slowDnsReady);
            return true;

        } catch (Exception e) {
            // An interrupt during the wait also lands here and is reported as a start error.
            listener.onError("Error starting SlowDNS: " + e.getMessage());
            Log.e(TAG, "Error starting SlowDNS", e);
            return false;
        }
    }

    /**
     * ✅ Para SlowDNS Tunnel
     */
    private void stopSlowDnsTunnel() {
        DnsTunnelThread tunnel = dnsTunnelThread;
        if (tunnel != null) {
            try {
                // The interrupt asks the thread to end and join waits up to 3 s; the reference is
                // dropped either way.
                tunnel.interrupt();
                tunnel.join(3000);
            } catch (Exception ignored) { }

        }
        dnsTunnelThread = null;
    }

    /**
     * ✅ Aguarda a porta SlowDNS (9898) ficar ACTIVE
     */
    private boolean waitForSlowDnsReady(long timeoutMs) throws InterruptedException {
        // Ready means a TCP connect to the local port succeeds; each try waits up to 500 ms, and
        // tries are 200 ms apart until timeoutMs has passed.
        final long start = System.currentTimeMillis();

        while (System.currentTimeMillis() - start < timeoutMs) {
            // A stop request reports not ready at once.
            if (stopSignal.get()) return false;

            try {
                Socket socket = new Socket();
                try {
                    socket.connect(
                            new java.net.InetSocketAddress(SLOWDNS_LOCAL_HOST, SLOWDNS_LOCAL_PORT),
                            500
                    );
                } catch (Throwable t) {
                    // On a failed connect the socket is closed with the error attached and the
                    // error is rethrown; the outer catch only starts another round.
                    CloseableKt.closeFinally(socket, t);
                    throw t;
                }
                // The probe socket is closed at once, since it only proves that something is
                // listening.
                socket.close();
                return true;  // Porta está aberta
            } catch (Exception e) {
                // Porta ainda não está disponível, tenta novamente
            }

            // A plain sleep: an interrupt throws out of this method to the caller's catch.
            Thread.sleep(200);
        }

        return false;  // Timeout
    }

    private void startSocksProxy(SshNative connection) throws InterruptedException {
        if (stopSignal.get()) throw new InterruptedException("Stop during SOCKS start");

        // Requests port 1080; a non-negative result is the port in use, stored for pingerLoop and
        // getSocksPort.
        final int port = connection.startSocks(DEFAULT_SOCKS_PORT);
        if (port >= 0) {
            socksPort = port;
            listener.onSocksStarted(port);
        } else {
            // On failure socksPort stays -1, which makes pingerLoop's first check mark the tunnel
            // dead.
            Logger.error(AppStrings.strings.socksStartFailed);
        }
    }

    private void startDnsProxy(SshNative connection, int socksPortNumber) {
        // Returns silently on a stop, since run's finally block tears everything down anyway.
        if (stopSignal.get()) return;

        String[] dnsServers;
        try {
            // Falls back to the two fixed resolver addresses only if resolving the device's
            // servers throws.
            dnsServers = ResultKt.resolveDnsServers(context);
        } catch (Exception e) {
            dnsServers = ResultKt.defaultDnsServers("1.1.1.1", "1.0.0.1");
        }

        // The native DNS proxy on port 8091 is given the SOCKS port and the server list.
        final int port = connection.startDnsProxy(DEFAULT_DNS_PORT, socksPortNumber, dnsServers);
        if (port >= 0) {
            dnsPort = port;
            listener.onDnsStarted(port);
        } else {
            // A DNS proxy failure is only logged, and the session still reaches RUNNING.
            listener.onLog(AppStrings.strings.dnsProxyFailed);
        }
    }

    // ===================================================================
    // PING / KEEP-ALIVE
    // ===================================================================
    private void pingerLoop() {
        // Runs on the tunnel thread until the session is judged dead or a stop arrives; setting
        // tunnelDied makes run hand the restart to the service, while other exits fall back to the
        // retry loop.
        int consecutiveFailures = 0;

        while (!stopSignal.get() && !Thread.currentThread().isInterrupted()) {
            // Sleeps first, so the first check runs 15 s after the session came up.
            if (!safeSleep(PING_INTERVAL_MS)) break;
            if (stopSignal.get()) break;

            // ✅ Verifica SSH nativo antes de fazer ping
            SshNative conn;
            // The reference is copied under the lock and the copy is used, so disconnect can clear
            // the field in the meantime.
            synchronized (nativeConnLock) { conn = nativeConn; }

            // A cleared connection ends the loop without marking the tunnel dead.
            if (conn == null) break;

            final long startTime;

            // A stopped channel manager or a dropped connection ends the session at once, without
            // waiting for ping failures.
            if (!conn.isChannelManagerRunning()) {
            listener.onLog(AppStrings.strings.channelStopped);
            tunnelDied = true;
            break;
            }

        if (!conn.isConnected()) {
            listener.onLog(AppStrings.strings.notConnected);
            tunnelDied = true;
            break;
        }

        // Send SSH keep-alive to avoid idle timeouts.
        try {
            // Keep-alive errors are only logged, and the SOCKS ping below decides the outcome.
            conn.sendKeepAlive();
        } catch (Exception e) {
            Log.w(TAG, "Native SSH keepalive failed: " + e.getMessage());
        }

            // Read once into a local so the same port is used for both the check and the ping.
            final int socksPortNumber = socksPort;
            if (socksPortNumber < 0) {
                // Se SOCKS nativo não está rodando, considera falha
                listener.onLog(AppStrings.strings.socksPortMissing);
                tunnelDied = true;
                break;
            }

            // ✅ Ping via SOCKS (sem adquirir nativeConnLock - evita travamento)
            startTime = System.currentTimeMillis();
            // No lock is held during the ping, which can block for several 7 s socket timeouts.
            final boolean pingOk = performPingViaSocks(socksPortNumber);
            final long latency = System.currentTimeMillis() - startTime;

            // Any success resets the count, so only failures in a row are counted.
            if (pingOk) {
                consecutiveFailures = 0;
                continue;
            }

            // Checks are 15 s apart plus the ping time, so with the channel still up the fourth
            // failure in a row comes no sooner than 60 s after the first.
            consecutiveFailures++;
            // ✅ 4 falhas consecutivas = queda de túnel
            Log.w(TAG, "Ping FAILED (" + consecutiveFailures + "/" + MAX_PING_FAILURES + ") " + latency + "");
            final String pingFailMsg = TextReplace.replace(
                TextReplace.replace(AppStrings.strings.pingFailedTemplate, "{failures}", String.valueOf(consecutiveFailures)),
                "{max}", String.valueOf(MAX_PING_FAILURES));
            listener.onLog(pingFailMsg);

            // ✅ Se falhou 2 vezes seguidas, verifica se canal/conexão morreu
            if (consecutiveFailures >= 2
                    && (!conn.isChannelManagerRunning() || !conn.isConnected())) {
                // From the second failure on, a dead channel or connection ends the session early
                // instead of waiting for four failures.
                listener.onLog(AppStrings.strings.pingLostConnection);
                tunnelDied = true;
                break;
            }

            // Reaching four failures in a row marks the tunnel dead even while the channel manager
            // still reports running.
            if (consecutiveFailures >= MAX_PING_FAILURES) {
                final String maxFailMsg = TextReplace.replace(AppStrings.strings.pingMaxFailures, "{max}", String.valueOf(MAX_PING_FAILURES));
                listener.onLog(maxFailMsg);
                tunnelDied = true;
                break;
            }
        }
    }

    /**
     * ✅ Ping via SOCKS com handshake completo
     * SOCKS handshake: 1. VER NMETHODS METHODS → 2. VER METHOD → 3. CONNECT
     */
    private boolean performPingViaSocks(int socksPortNumber) {
        // Succeeds only if the whole chain works: the local SOCKS server accepts, the tunnel opens
        // a connection to the check host, and that host answers with an HTTP status line.
        if (stopSignal.get()) return false;
        Socket socket = null;
        try {
            // The 7 s limit applies both to the connect and to every read.
            socket = new Socket();
            socket.connect(new java.net.InetSocketAddress(PING_SOCKS_HOST, socksPortNumber), PING_TIMEOUT_MS);
            socket.setSoTimeout(PING_TIMEOUT_MS);

            final OutputStream out = socket.getOutputStream();
            final InputStream in = socket.getInputStream();

            // ✅ Step 1: SOCKS5 greeting
            byte[] greeting = new byte[]{0x05, 0x01, 0x00};
            // The greeting offers a single method, no authentication, and the reply must echo
            // version 5 and select that method.
            out.write(greeting);
            out.flush();

            final byte[] greetingResp = new byte[2];
            if (readFully(in, greetingResp, 2) != 2) return false;
            if (greetingResp[0] != 0x05 || greetingResp[1] != 0x00) return false;

            // ✅ Step 2: Send CONNECT request to target (domain name type)
            String targetHost = PING_TARGET;
            int targetPort = PING_PORT;
            byte[] hostBytes = targetHost.getBytes(Charsets.UTF_8);
            // The request is 7 fixed bytes plus the host name, so for the default 29-byte host it
            // is 36 bytes long.
            byte[] connectReq = new byte[7 + hostBytes.length];
            connectReq[0] = 0x05;                                    // VER
            connectReq[1] = 0x01;                                    // CMD: CONNECT
            connectReq[2] = 0x00;                                    // RSV
            connectReq[3] = 0x03;                                    // ATYP: DOMAIN NAME
            // The name length must fit in one byte, so host names longer than 255 bytes cannot be
            // sent this way.
            connectReq[4] = (byte) hostBytes.length;                 // Domain length
            System.arraycopy(hostBytes, 0, connectReq, 5, hostBytes.length);
            // The port is written big-endian: 80 gives 0x00, 0x50, and 443 gives 0x01, 0xBB.
            connectReq[5 + hostBytes.length] = (byte) (targetPort >> 8);    // Port high byte
            connectReq[6 + hostBytes.length] = (byte) (targetPort & 0xFF);  // Port low byte
            out.write(connectReq);
            out.flush();

            // ✅ Step 3: Read SOCKS5 CONNECT response
            byte[] connectRespHeader = new byte[4];
            // Byte 1 of the reply is the status, and only 0 counts as success.
            if (readFully(in, connectRespHeader, 4) != 4) return false;
            if (connectRespHeader[1] != 0x00) return false;          // Check success

            // Read bind address (variable length based on ATYP)
            int atyp = connectRespHeader[3] & 0xFF;
            // The rest of the reply is read and discarded so the HTTP response starts at the right
            // byte; its length depends on the address type in byte 3.
            int bytesToRead;
            if (atyp == 0x01) {
                bytesToRead = 4 + 2;  // IPv4 + port
            } else if (atyp == 0x03) {
                // Domain name - read length byte first
                int domainLen = in.read();
                // For a domain address one extra length byte is read first, so a value of 10 means
                // 10 name bytes plus 2 port bytes.
                if (domainLen < 0) return false;
                bytesToRead = domainLen + 2;  // domain + port
            } else if (atyp == 0x04) {
                bytesToRead = 16 + 2;  // IPv6 + port
            } else {
                return false;  // ATYP desconhecido
            }
            byte[] bindAddr = new byte[bytesToRead];
            readFully(in, bindAddr, bytesToRead);

            // ✅ Step 4: Send HTTP GET
            String httpReq =
                "GET /generate_204 HTTP/1.1\r\n" +
                "Host: " + targetHost + "\r\n" +
                "Connection: close\r\n" +
                "\r\n";
            // The request asks for /generate_204 and closes the connection after the reply.
            out.write(httpReq.getBytes(Charsets.UTF_8));
            out.flush();

            final byte[] httpResponse = new byte[256];
            // A single read of up to 256 bytes is enough, because only the start of the status
            // line is checked.
            final int read = in.read(httpResponse);
            if (read <= 0) return false;

            final String httpResp = new String(httpResponse, 0, read, Charsets.UTF_8);
            // Any status counts as success, not only 204; what matters is that bytes came back
            // through the tunnel.
            return httpResp.startsWith("HTTP/");

        } catch (Exception e) {
            // Timeouts, refused connections and protocol errors all count as one failed ping.
            return false;
        } finally {
            // The socket is closed on every path, including the early false returns.
            if (socket != null) {
                try { socket.close(); } catch (Exception ignored) {}
            }
        }
    }

    /** Lê bytes até o buffer ter preenchimento total ou a stream terminar */
    private int readFully(InputStream in, byte[] buffer, int length) throws IOException {
        // Loops because one read can return fewer bytes than requested; the result is less than
        // length only when the stream ends first.
        int totalRead = 0;
        while (totalRead < length) {
            int bytesRead = in.read(buffer, totalRead, length - totalRead);
            if (bytesRead < 0) break;  // EOF
            totalRead += bytesRead;
        }
        return totalRead;
    }

    // ===================================================================
    // DESCONEXÃO GRACEFUL
    // ===================================================================

    /**
     * ✅ Drena requisições em andamento antes de fechar a conexão
     */
    private void drainInFlightRequests() {
        // Skipped on a user stop so shutdown is not delayed; only sessions ending for other
        // reasons get the grace period.
        if (stopSignal.get()) return;

        try {
            SshNative conn;
            synchronized (nativeConnLock) { conn = nativeConn; }

            // There is nothing to wait for when no connection exists or its channel manager is
            // already down.
            if (conn == null || !conn.isChannelManagerRunning()) {
                return;
            }

            final long drainStart = System.currentTimeMillis();

            // Waits up to 2000 ms, checking every 100 ms, and ends early once the channel manager
            // stops, which makes at most 20 checks.
            while (System.currentTimeMillis() - drainStart < GRACEFUL_DRAIN_TIMEOUT_MS) {
                if (stopSignal.get()) break;
                if (!conn.isChannelManagerRunning()) break;

                // Verifica de 100ms enquanto drena
                if (!safeSleep(CHANNEL_CHECK_INTERVAL_MS)) break;
            }

        } catch (Exception e) {
            Log.w(TAG, "Error during drain: " + e.getMessage());
        }
    }

    // ===================================================================
    // CLEANUP / UTILITÁRIOS
    // ===================================================================

    private void disconnect() {
        SshNative connectionToClose;
        // The field and ports are cleared under the lock and the connection is closed outside it,
        // so other threads stop using it before the slow native close runs.
        synchronized (nativeConnLock) {
            connectionToClose = nativeConn;
            nativeConn = null;
            socksPort = -1;
            dnsPort   = -1;
        }

        // ✅ Para SlowDNS tunnel antes de fechar SSH
        stopSlowDnsTunnel();

        // SlowDNS has already been stopped at this point; the DNS proxy is stopped before close
        // and destroy, and each step ignores its own error so the later ones still run.
        if (connectionToClose != null) {
            // ✅ Para o proxy DNS nativo antes de destruir a conexão
            try { connectionToClose.stopDnsProxy(); } catch (Exception ignored) { }
            try { connectionToClose.close(); } catch (Exception ignored) { }
            try { connectionToClose.destroy(); } catch (Exception ignored) { }
        }
    }

    /**
     * Only the Java-side port is cleared here; disconnect closes the native connection afterwards.
     */
    private void stopSocksServerSafe() {
        // SOCKS é nativo — nada a liberar no lado Java além da porta
        socksPort = -1;
    }

    private void stopDnsProxySafe() {
        // ✅ Para do proxy DNS nativo via JNI
        try {
            SshNative conn;
            // The connection is read under the lock and called outside it, and errors are logged
            // so cleanup continues.
            synchronized (nativeConnLock) { conn = nativeConn; }
            if (conn != null) conn.stopDnsProxy();
        } catch (Exception e) {
            Log.w(TAG, "Error stopping DNS proxy: " + e.getMessage());
        }
    }

    /**
     * ✅ Encerra o executor dos testers
     */
    private void shutdownExecutor() {
        try {
            // shutdownNow interrupts running testers and drops queued ones, and the wait of up to
            // 1 s lets them leave before the field is cleared.
            if (executor != null) { executor.shutdownNow(); }
            if (executor != null) { executor.awaitTermination(1, TimeUnit.SECONDS); }
        } catch (Exception ignored) { }
        // Cleared even when the wait fails, so the next race always creates a new pool.
        executor = null;
    }

    /**
     * ✅ Protege socket do VpnService
     */
    private boolean protectFd(int fd) {
        // Negative descriptors are rejected without calling the service.
        if (fd < 0) return false;

        try {
            // Prefers the VpnService given to the constructor, otherwise the running SshVpnService
            // instance.
            final VpnService svc = (vpnService != null)
                    ? vpnService
                    : SshVpnService.serviceInstance;

            if (svc != null) {
                return svc.protect(fd);
            }

            // Fallback: tenta via instância estática do serviço
            final SshVpnService service = SshVpnService.serviceInstance;
            // Reads serviceInstance again, so a service that appeared since the first read is used
            // through protectSocket.
            return service != null && service.protectSocket(fd);

        } catch (Exception e) {
            Log.e(TAG, "protect fd=" + fd + " failed: " + e.getMessage());
            return false;
        }
    }

    // ===================================================================
    // HELPERS (config lê preferências diretamente)
    // ===================================================================

    private boolean safeSleep(long ms) {
        // Sleeps in slices of at most 100 ms so a stop is noticed quickly; for example, 250 ms
        // runs as 100, 100 and 50.
        long remaining = ms;
        while (remaining > 0 && !stopSignal.get()) {
            try {
                long sleep = Math.min(100, remaining);
                Thread.sleep(sleep);
                remaining -= sleep;
            } catch (InterruptedException ex) {
                // Restores the interrupt flag so the callers' isInterrupted checks see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // True only if the full time passed with no stop request.
        return !stopSignal.get();
    }

    /**
     * Only types 1 and 3 make validateConfig require a proxy.
     */
    private boolean shouldUseProxy() {
        // 1 = SSH PROXY, 3 = SSL PROXY
        return getTunnelType() == 1 || getTunnelType() == 3;
    }

    /**
     * The tunnel type is read fresh from the preferences on every call.
     */
    private int getTunnelType()  { return ConfigPrefs.getIntValue(); }
    /**
     * Type 4 may leave the server empty and use the SlowDNS nameserver, which lets validateConfig
     * pass.
     */
    private String getRawServerIp() {
        String value = ConfigPrefs.getServerIp();
        // ✅ Para SlowDNS, usa o nameserver como servidor
        if (value.isEmpty() && getTunnelType() == 4) {
            value = ConfigPrefs.getSlowDnsNameserver();
        }
        return value;
    }
    private int getServerPort() {
        SharedPreferences prefs = ProxyAppHelper.prefs;
        if (prefs != null) {
            int port = prefs.getInt(ConfigPrefs.keyServer, -1);
            // A missing or non-positive port becomes 22; without preferences, 0 is returned after
            // a warning.
            return port <= 0 ? 22 : port;
        }
        Logger.warn("Chame ConfigPrefs.init(context) antes de usar.");
        return 0;
    }
    private String getUsername() {
        String v = ConfigPrefs.getConfigUsername();
        // The config credentials win, and the user's own are used when they are empty.
        return v.isEmpty() ? ConfigPrefs.getUsername() : v;
    }
    private String getPassword() {
        String p = ConfigPrefs.getConfigPassword();
        return p.isEmpty() ? ConfigPrefs.getUserPassword() : p;
    }
    private String getRawProxyIp() { return ConfigPrefs.getProxyIp(); }
    /**
     * Returns -1 when unset and 0 when the preferences are missing; callers treat any value up to
     * 0 as no proxy port.
     */
    private int getProxyPortRaw() {
        SharedPreferences prefs = ProxyAppHelper.prefs;
        if (prefs != null) {
            return prefs.getInt(ConfigPrefs.keyProxy, -1);
        }
        Logger.warn("Chame ConfigPrefs.init(context) antes de usar.");
        return 0;
    }
    private String getRawSni() { return ConfigPrefs.getEndpoint(); }
    private String getRawPayload() { return ConfigPrefs.getPayload(); }

    /**
     * Returns the message for the first problem found, or null when run may continue.
     */
    private String validateConfig() {
        final AppStringSet strings = AppStrings.strings;
        // Checks run in the order server, user, password, SlowDNS fields, proxy, so only the first
        // failure is reported.
        if (getRawServerIp().isEmpty())  return strings.serverMissing;
        if (getUsername().isEmpty())     return strings.usernameMissing;
        if (getPassword().isEmpty())     return strings.passwordMissing;

        // ✅ Validação específica para SlowDNS
        if (getTunnelType() == 4) {
            if (ConfigPrefs.getSlowDnsServer().isEmpty()) return strings.slowDnsDnsMissing;
            if (ConfigPrefs.getSlowDnsPublicKey().isEmpty()) return strings.slowDnsKeyMissing;
            if (ConfigPrefs.getSlowDnsNameserver().isEmpty()) return strings.slowDnsNsMissing;
        }

        // Proxy modes need at least one non-empty proxy host and a port above 0.
        if (shouldUseProxy()) {
            String proxyHost = null;
            // splitByHash drops empty pieces, so the first element is used unless the list is the
            // single empty string.
            List<String> proxyHosts = splitByHash(getRawProxyIp());
            for (String h : proxyHosts) {
                if (h.length() > 0) { proxyHost = h; break; }
            }
            int proxyPort = getProxyPortRaw();
            if (proxyHost == null || proxyHost.isEmpty() || proxyPort <= 0) {
                return strings.proxyMissing;
            }
        }
        return null;
    }
}
