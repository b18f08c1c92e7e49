/*
 * Binds a UDP socket on loopback in the constructor and starts the receive loop at once on a pool
 * of daemon threads. Each datagram is copied out of the shared buffer and answered on its own
 * worker. When every upstream fails, or none are given, the query gets no reply. close() closes
 * the socket, which ends the receive loop.
 */
package standin.ssh;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stands in for the DNS proxy of the native tunnel libraries (SshNative.nativeStartDnsProxy, Ztun's
 * StartDnsProxy and BinaryStartDnsProxy): takes DNS queries over UDP on 127.0.0.1:listenPort and
 * sends each over TCP (2-byte length prefix, RFC 1035 4.2.2) through the tunnel's SOCKS5 port to
 * the upstreams in order, answering with the first reply. An upstream is "host", "host:port" or
 * "[v6]:port" (port 53 by default); hosts go to SOCKS unresolved (the JDK's SOCKS client).
 */
final class DnsProxy {
    private static final int TIMEOUT_MS = 5000;

    private final DatagramSocket socket;
    private final int socksPort;
    private final String[] upstreams;
    private final Consumer<String> log;
    private final ExecutorService workers;

    DnsProxy(int listenPort, int socksPort, String[] upstreams, Consumer<String> log) throws IOException {
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), listenPort));
        this.socksPort = socksPort;
        this.upstreams = upstreams == null ? new String[0] : upstreams.clone();
        this.log = log;
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dns-standin-" + socket.getLocalPort());
            t.setDaemon(true);
            return t;
        });
        workers.execute(this::receiveLoop);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        socket.close();
        workers.shutdownNow();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] query = Arrays.copyOf(packet.getData(), packet.getLength());
            InetSocketAddress from = (InetSocketAddress) packet.getSocketAddress();
            workers.execute(() -> answer(query, from));
        }
    }

    private void answer(byte[] query, InetSocketAddress from) {
        for (String upstream : upstreams) {
            try {
                byte[] reply = askThroughSocks(upstream.trim(), query);
                socket.send(new DatagramPacket(reply, reply.length, from));
                return;
            } catch (IOException e) {
                log.accept("DNS via " + upstream + " failed: " + e);
            }
        }
    }

    private byte[] askThroughSocks(String upstream, byte[] query) throws IOException {
        String host = upstream;
        int port = 53;
        int colon = upstream.lastIndexOf(':');
        if (upstream.startsWith("[")) {
            host = upstream.substring(1, upstream.indexOf(']'));
            if (colon > upstream.indexOf(']')) port = Integer.parseInt(upstream.substring(colon + 1));
        } else if (colon > 0 && colon == upstream.indexOf(':')) {
            host = upstream.substring(0, colon);
            port = Integer.parseInt(upstream.substring(colon + 1));
        }
        try (Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(InetAddress.getLoopbackAddress(), socksPort)))) {
            s.connect(InetSocketAddress.createUnresolved(host, port), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            out.writeShort(query.length);
            out.write(query);
            out.flush();
            byte[] reply = new byte[in.readUnsignedShort()];
            in.readFully(reply);
            return reply;
        }
    }
}
