package standin.ssh;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.future.GlobalRequestFuture;
import org.apache.sshd.common.session.helpers.SessionHelper;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.net.SshdSocketAddress;

/**
 * Stands in for the tunnel core of the native libraries behind SshNative (libssh_tunnel) and Ztun
 * (the ZTUN client): one client connection per native handle, carried by the Apache MINA SSHD
 * client. connect opens its own TCP socket (its fd goes to the protect callback first; a false
 * answer is logged), to the HTTP proxy when one is set, else to the server; wraps it in TLS with
 * the SNI when one is set (any certificate is taken, as SNI fronting needs); sends the payload (or,
 * through a proxy without payload, a CONNECT for the server) and skips the HTTP answers up to the
 * server's SSH identification; then hands the stream to MINA through a one-connection loopback
 * relay and waits for key exchange. SOCKS is MINA's dynamic forwarding on 127.0.0.1; the DNS proxy
 * is {@link DnsProxy}. Log lines go to the logger callback. Safe for many handles at once.
 */
public final class TunnelClient {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, TunnelClient> HANDLES = new ConcurrentHashMap<>();
    private static SshClient client;

    private final String host;
    private final int port;
    private volatile String proxyHost = "";
    private volatile String payload = "";
    private volatile String sni = "";
    private volatile int proxyPort;
    private volatile IntPredicate protect;
    private volatile Consumer<String> logger;
    private volatile Socket transport;
    private volatile ClientSession session;
    private volatile int socksPort = -1;
    private volatile DnsProxy dnsProxy;
    private volatile boolean closed;
    private volatile String lastFailure = "";

    private TunnelClient(String host, int port) {
        this.host = host == null ? "" : host;
        this.port = port;
    }

    /** The shared MINA client (one per sandbox); started on first use. */
    public static synchronized SshClient client() {
        if (client == null) {
            client = SshClient.setUpDefaultClient();
            client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
            client.start();
        }
        return client;
    }

    /** A new handle (> 0) for a client of host:port. */
    public static long create(String host, int port) {
        long handle = NEXT_HANDLE.incrementAndGet();
        HANDLES.put(handle, new TunnelClient(host, port));
        return handle;
    }

    /** Closes and forgets the handle's client. */
    public static void destroy(long handle) {
        TunnelClient c = HANDLES.remove(handle);
        if (c != null) c.close();
    }

    /** The call's answer on the handle's client; false for an unknown handle. */
    public static boolean test(long handle, Predicate<TunnelClient> call) {
        TunnelClient c = HANDLES.get(handle);
        return c != null && call.test(c);
    }

    /** The call's port on the handle's client; -1 for an unknown handle. */
    public static int port(long handle, ToIntFunction<TunnelClient> call) {
        TunnelClient c = HANDLES.get(handle);
        return c == null ? -1 : call.applyAsInt(c);
    }

    /** The call's text on the handle's client; null for an unknown handle. */
    public static String text(long handle, Function<TunnelClient, String> call) {
        TunnelClient c = HANDLES.get(handle);
        return c == null ? null : call.apply(c);
    }

    /** Runs the call on the handle's client, if there is one. */
    public static void run(long handle, Consumer<TunnelClient> call) {
        TunnelClient c = HANDLES.get(handle);
        if (c != null) call.accept(c);
    }

    public void setPayloadProxy(String proxyHost, String payload, String sni, int proxyPort) {
        this.proxyHost = proxyHost == null ? "" : proxyHost;
        this.payload = payload == null ? "" : payload;
        this.sni = sni == null ? "" : sni;
        this.proxyPort = proxyPort;
    }

    public void setProtect(IntPredicate protect) {
        this.protect = protect;
    }

    public void setLogger(Consumer<String> logger) {
        this.logger = logger;
    }

    /** True once the SSH key exchange is done (the server's banner is known); a previous session is closed first. */
    public boolean connect(int timeoutMs, int readTimeoutMs) {
        closed = false;
        closeSession();
        int timeout = timeoutMs > 0 ? timeoutMs : 10_000;
        try {
            byte[] early = openTransport(timeout, readTimeoutMs > 0 ? readTimeoutMs : timeout);
            ClientSession s = relayToMina(transport, early, timeout);
            session = s;
            Set<ClientSession.ClientSessionEvent> events = s.waitFor(
                    EnumSet.of(ClientSession.ClientSessionEvent.WAIT_AUTH, ClientSession.ClientSessionEvent.CLOSED), timeout);
            if (closed || !events.contains(ClientSession.ClientSessionEvent.WAIT_AUTH) || !s.isOpen()) {
                throw new IOException(closed ? "closed while connecting" : "SSH handshake did not finish");
            }
            log("SSH connected to " + host + ":" + port + " (" + s.getServerVersion() + ")");
            return true;
        } catch (Exception e) {
            fail("connect to " + host + ":" + port + " failed: " + e.getMessage());
            closeSession();
            return false;
        }
    }

    public boolean authenticate(String user, String password, long timeoutMs) {
        ClientSession s = session;
        if (s == null || !s.isOpen()) {
            fail("authenticate: not connected");
            return false;
        }
        try {
            ((SessionHelper) s).setUsername(user);
            s.addPasswordIdentity(password);
            AuthFuture auth = s.auth();
            if (auth.await(timeoutMs) && auth.isSuccess()) {
                log("authenticated as " + user);
                return true;
            }
            fail("authentication failed for " + user);
        } catch (IOException e) {
            fail("authentication failed for " + user + ": " + e.getMessage());
        }
        return false;
    }

    /** A keepalive@openssh.com global request; true when the server answered it (either way). */
    public boolean sendKeepAlive(long timeoutMs) {
        ClientSession s = session;
        if (s == null || !s.isOpen()) {
            return false;
        }
        try {
            String request = "keepalive@openssh.com";
            Buffer buffer = s.createBuffer(SshConstants.SSH_MSG_GLOBAL_REQUEST);
            buffer.putString(request);
            buffer.putBoolean(true);
            GlobalRequestFuture reply = s.request(buffer, request, null);
            return reply.await(timeoutMs) && reply.getException() == null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The bound port (port 0 takes a free one), or -1. */
    public int startSocks(int port) {
        ClientSession s = session;
        if (s == null || !s.isAuthenticated()) {
            fail("SOCKS on port " + port + ": not authenticated");
            return -1;
        }
        try {
            int bound = s.startDynamicPortForwarding(new SshdSocketAddress("127.0.0.1", port)).getPort();
            socksPort = bound;
            log("SOCKS5 on 127.0.0.1:" + bound);
            return bound;
        } catch (IOException e) {
            fail("SOCKS on port " + port + " failed: " + e.getMessage());
            return -1;
        }
    }

    /** The port the SOCKS server was last started on, or -1. */
    public int socksPort() {
        return socksPort;
    }

    /** The bound UDP port, or -1. */
    public int startDnsProxy(int listenPort, int socksPort, String[] upstreams) {
        stopDnsProxy();
        try {
            DnsProxy proxy = new DnsProxy(listenPort, socksPort, upstreams, this::log);
            dnsProxy = proxy;
            log("DNS proxy on 127.0.0.1:" + proxy.port() + " -> " + Arrays.toString(upstreams) + " via SOCKS " + socksPort);
            return proxy.port();
        } catch (IOException e) {
            fail("DNS proxy on port " + listenPort + " failed: " + e.getMessage());
            return -1;
        }
    }

    public void stopDnsProxy() {
        DnsProxy proxy = dnsProxy;
        dnsProxy = null;
        if (proxy != null) {
            proxy.close();
        }
    }

    public boolean isConnected() {
        ClientSession s = session;
        return s != null && s.isOpen() && !s.isClosing();
    }

    public boolean isAuthenticated() {
        ClientSession s = session;
        return isConnected() && s.isAuthenticated();
    }

    public String serverBanner() {
        ClientSession s = session;
        return s == null ? null : s.getServerVersion();
    }

    public String lastFailure() {
        return lastFailure;
    }

    /** Ends the session, its SOCKS port and the DNS proxy; the object can connect again. */
    public void close() {
        closed = true;
        stopDnsProxy();
        closeSession();
        socksPort = -1;
    }

    private void closeSession() {
        ClientSession s = session;
        session = null;
        if (s != null) {
            s.close(true);
        }
        Socket t = transport;
        transport = null;
        if (t != null) {
            try {
                t.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Opens the transport (proxy, TLS, payload) and returns the bytes of the SSH stage already read. */
    private byte[] openTransport(int timeoutMs, int readTimeoutMs) throws IOException {
        boolean viaProxy = !proxyHost.isEmpty() && proxyPort > 0;
        String targetHost = viaProxy ? proxyHost : host;
        int targetPort = viaProxy ? proxyPort : port;
        SocketChannel channel = SocketChannel.open();
        Socket socket = channel.socket();
        transport = socket;
        int fd = fdOf(channel);
        IntPredicate p = protect;
        if (p != null && !p.test(fd)) {
            log("protect(" + fd + ") refused");
        }
        socket.connect(new InetSocketAddress(targetHost, targetPort), timeoutMs);
        if (!sni.isEmpty()) {
            SSLSocket tls = (SSLSocket) trustAll().getSocketFactory().createSocket(socket, targetHost, targetPort, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setServerNames(List.of(new SNIHostName(sni)));
            tls.setSSLParameters(parameters);
            tls.setSoTimeout(readTimeoutMs);
            tls.startHandshake();
            log("TLS " + tls.getSession().getProtocol() + " with SNI " + sni);
            socket = tls;
            transport = tls;
        }
        String request = !payload.isEmpty() ? payload
                : viaProxy ? "CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n\r\n"
                : "";
        if (request.isEmpty()) {
            return new byte[0];
        }
        socket.setSoTimeout(readTimeoutMs);
        OutputStream out = socket.getOutputStream();
        out.write(request.getBytes(StandardCharsets.UTF_8));
        out.flush();
        byte[] early = skipHttpAnswers(socket.getInputStream());
        socket.setSoTimeout(0);
        return early;
    }

    /** Reads the proxy's or front's HTTP answers; returns the first line that is not one (the SSH identification). */
    private byte[] skipHttpAnswers(InputStream in) throws IOException {
        while (true) {
            byte[] line = readLine(in);
            String text = new String(line, StandardCharsets.ISO_8859_1).trim();
            if (text.startsWith("HTTP/")) {
                log("payload answer: " + text);
                while (!new String(readLine(in), StandardCharsets.ISO_8859_1).trim().isEmpty()) {
                    // the answer's header lines
                }
            } else if (!text.isEmpty()) {
                return line;
            }
        }
    }

    static byte[] readLine(InputStream in) throws IOException {
        byte[] line = new byte[256];
        int n = 0;
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("connection closed before the SSH identification");
            }
            if (n == line.length) {
                if (n >= 16384) throw new IOException("answer line too long");
                line = Arrays.copyOf(line, n * 2);
            }
            line[n++] = (byte) b;
            if (b == '\n') {
                return Arrays.copyOf(line, n);
            }
        }
    }

    /** MINA connects to a loopback port of its own; its one connection is pumped to and from the transport. */
    private ClientSession relayToMina(Socket transport, byte[] early, int timeoutMs) throws IOException {
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            relay.setSoTimeout(timeoutMs);
            ConnectFuture future = client().connect("pending", "127.0.0.1", relay.getLocalPort());
            Socket local = relay.accept();
            pump(transport.getInputStream(), local, early, transport);
            pump(local.getInputStream(), transport, new byte[0], local);
            return future.verify(timeoutMs, TimeUnit.MILLISECONDS).getSession();
        }
    }

    static void pump(InputStream from, Socket to, byte[] first, Socket source) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[16384];
            try {
                OutputStream out = to.getOutputStream();
                out.write(first);
                for (int n; (n = from.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
                // either side closed
            } finally {
                try {
                    to.close();
                    source.close();
                } catch (IOException ignored) {
                }
            }
        }, "ssh-standin-relay");
        t.setDaemon(true);
        t.start();
    }

    /** The socket's OS fd (needs --add-opens java.base/sun.nio.ch), else -1. */
    private static int fdOf(SocketChannel channel) {
        try {
            Method m = channel.getClass().getDeclaredMethod("getFDVal");
            m.setAccessible(true);
            return (Integer) m.invoke(channel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    private static SSLContext trustAll() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void fail(String message) {
        lastFailure = message;
        log(message);
    }

    /** Hands a line to the logger callback, as the native library does from its own threads. */
    public void log(String message) {
        Consumer<String> l = logger;
        if (l != null) {
            l.accept(message);
        }
    }
}
