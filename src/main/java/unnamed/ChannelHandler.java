/*
 * Runs a small HTTP proxy on a non-blocking NIO selector, with one state machine per client
 * connection. HEAD reads the request head, GREETING and REPLY carry out the SOCKS5 exchange with
 * the tunnel's local port, and RELAY copies bytes. Between calls, every buffer stays in write
 * mode, holding its data from 0 to position; flush and take flip and compact it. The static OPEN
 * set tracks live connections, so closeAll can end them from outside the selector loop.
 */
package unnamed;

import com.service.ssh.SshVpnService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One proxy-share connection on ProxyServer's selector. The listening key's handler accepts the
 * clients and gives each a handler of its own, which reads the request head: CONNECT host:port is
 * answered "200 Connection established" once the target is open; any other request names its
 * target in an absolute http:// URL and goes on in origin form with "Connection: close" (the
 * target of a connection is fixed). The target is opened through the tunnel's SOCKS port
 * (SshVpnService.currentSocksPort), then the bytes are relayed both ways. A connection's two keys
 * share its handler, so each call does what it can on both channels.
 */
public final class ChannelHandler {
    /**
     * Stages only move forward: HEAD, then GREETING, REPLY and RELAY.
     */
    private static final int HEAD = 0;
    private static final int GREETING = 1;
    private static final int REPLY = 2;
    private static final int RELAY = 3;
    /** The clients' connections still open; closing the selector would only deregister them. */
    private static final Set<ChannelHandler> OPEN = ConcurrentHashMap.newKeySet();

    private SocketChannel client;
    private SelectionKey clientKey;
    private SocketChannel upstream;
    private SelectionKey upstreamKey;
    private int stage = HEAD;
    /**
     * The request head, plus any body bytes read with it, must fit in 16 KiB; a head not finished
     * by then fails the connection.
     */
    private final ByteBuffer head = ByteBuffer.allocate(16384);
    /** Bytes for the target (SOCKS requests, then the client's), and for the client. */
    private final ByteBuffer up = ByteBuffer.allocate(32768);
    /**
     * down first receives the SOCKS replies, which take consumes, and only after that the target's
     * bytes for the client.
     */
    private final ByteBuffer down = ByteBuffer.allocate(32768);
    /**
     * The rewritten head plus any body bytes read with it, held back until the SOCKS connect
     * succeeds.
     */
    private byte[] request;
    private String host;
    private int port;
    private boolean connect;
    private boolean clientEof;
    private boolean upstreamEof;

    /**
     * Called for each selected key. The listening key accepts in a loop because the channel is
     * non-blocking, and accept returns null once no client is pending.
     */
    public void handle(SelectionKey key) throws IOException {
        if (!key.isValid()) {
            return;
        }
        if (key.channel() instanceof ServerSocketChannel) {
            SocketChannel accepted;
            while ((accepted = ((ServerSocketChannel) key.channel()).accept()) != null) {
                accepted.configureBlocking(false);
                ChannelHandler handler = new ChannelHandler();
                handler.client = accepted;
                // The handler is the key's attachment, which is how the selector loop finds it
                // again.
                handler.clientKey = accepted.register(key.selector(), SelectionKey.OP_READ, handler);
                OPEN.add(handler);
            }
            return;
        }
        // Any failure, such as a refused SOCKS reply, a request line too short for the fields used
        // or a bad port number, closes only this connection's two channels.
        try {
            pump(key);
        } catch (IOException | RuntimeException e) {
            close();
        }
    }

    private void pump(SelectionKey key) throws IOException {
        // Until the head is whole nothing else can run, because upstream is still null.
        if (stage == HEAD && !readHead(key)) {
            return;
        }
        // The upstream connect is non-blocking; the first readiness after OP_CONNECT completes it,
        // and nothing is relayed before that.
        if (upstream.isConnectionPending() && !upstream.finishConnect()) {
            return;
        }
        // Client bytes are read only in RELAY, so the buffered request goes out first; a full up
        // buffer stops reading, which holds the client back.
        if (stage == RELAY && !clientEof && up.hasRemaining() && client.read(up) < 0) {
            clientEof = true;
        }
        if (!upstreamEof && down.hasRemaining() && upstream.read(down) < 0) {
            upstreamEof = true;
        }
        // The greeting reply is two bytes, version and chosen method, and method 0 is the only one
        // accepted. Next comes the CONNECT request with address type 3: the name's length in one
        // byte, the name, then the port big-endian, so 443 is sent as 0x01, 0xBB.
        if (stage == GREETING && down.position() >= 2) {
            if (take(2)[1] != 0) {
                throw new IOException("SOCKS refused");
            }
            byte[] name = host.getBytes(StandardCharsets.UTF_8);
            up.put(new byte[]{5, 1, 0, 3, (byte) name.length}).put(name).put((byte) (port >> 8)).put((byte) port);
            stage = REPLY;
        }
        if (stage == REPLY && down.position() >= 5) {
            int type = down.get(3);
            // The reply's length depends on the address type in byte 3: 4 address bytes for type
            // 1, 16 for type 4, otherwise a name whose length is byte 4. Example: type 1 gives 6 +
            // 4 = 10 bytes, and a 9-byte name gives 6 + 1 + 9 = 16.
            int length = 6 + (type == 1 ? 4 : type == 4 ? 16 : 1 + (down.get(4) & 0xff));
            if (down.position() >= length) {
                if (take(length)[1] != 0) {
                    throw new IOException("SOCKS connect failed");
                }
                // Whatever the target sent right after the reply is saved first, so the 200 line
                // for CONNECT reaches the client ahead of it; take leaves down empty, so that line
                // starts at position 0.
                byte[] early = take(down.position());
                if (connect) {
                    down.put("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                }
                down.put(early);
                up.put(request);
                stage = RELAY;
            }
        }
        // Before RELAY, the tunnel closing means the SOCKS exchange can't finish.
        if (upstreamEof && stage != RELAY) {
            throw new IOException("SOCKS closed");
        }
        // Each call writes what it can in both directions, whichever key fired, because both keys
        // share this handler.
        flush(up, upstream);
        flush(down, client);
        // Half-close: once the client is done and everything it sent has been delivered, the
        // target's output is shut down so it sees end of stream; the next check does the same the
        // other way.
        if (clientEof && up.position() == 0 && !upstream.socket().isOutputShutdown()) {
            upstream.shutdownOutput();
        }
        if (upstreamEof && down.position() == 0 && !client.socket().isOutputShutdown()) {
            client.shutdownOutput();
        }
        // The connection closes only when both sides have reached end of stream and both buffers
        // are drained.
        if (clientEof && upstreamEof && up.position() == 0 && down.position() == 0) {
            close();
            return;
        }
        // Interest is recomputed on every call: read while there is room and no end of stream,
        // write while bytes wait. A side with nothing to do drops out of selection until the other
        // side moves.
        clientKey.interestOps((stage == RELAY && !clientEof && up.hasRemaining() ? SelectionKey.OP_READ : 0)
                | (down.position() > 0 ? SelectionKey.OP_WRITE : 0));
        upstreamKey.interestOps((!upstreamEof && down.hasRemaining() ? SelectionKey.OP_READ : 0)
                | (up.position() > 0 ? SelectionKey.OP_WRITE : 0));
    }

    /** Reads the client's request head; once whole, opens the target's SOCKS connection. */
    private boolean readHead(SelectionKey key) throws IOException {
        // A read of -1 before the head ends means the client closed first.
        if (client.read(head) < 0) {
            throw new IOException("no request head");
        }
        // ISO-8859-1 maps each byte to one char, so indexes into text equal indexes into head's
        // array, which the body copy below relies on.
        String text = new String(head.array(), 0, head.position(), StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n\r\n");
        if (end < 0 && !head.hasRemaining()) {
            throw new IOException("request head too long");
        }
        if (end < 0) {
            return false;
        }
        String[] lines = text.substring(0, end).split("\r\n");
        // The request line is split on single spaces into method, target and version.
        String[] line = lines[0].split(" ");
        String target = line[1];
        StringBuilder out = new StringBuilder();
        connect = line[0].equalsIgnoreCase("CONNECT");
        if (!connect) {
            String rest = target.substring(target.indexOf("://") + 3);
            int slash = rest.indexOf('/');
            target = slash < 0 ? rest : rest.substring(0, slash);
            out.append(line[0]).append(' ').append(slash < 0 ? "/" : rest.substring(slash)).append(' ').append(line[2]).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String name = lines[i].toLowerCase();
                // Connection and Proxy-Connection headers are dropped and a single Connection:
                // close is added, because a client connection stays bound to one target.
                if (!name.startsWith("connection:") && !name.startsWith("proxy-connection:")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n\r\n");
        }
        // A colon counts as the port separator only if it lies past any closing bracket: [::1]:443
        // gives host ::1 and port 443, while [::1] alone gives port 80, as does any target without
        // a port.
        int colon = target.lastIndexOf(':');
        boolean hasPort = colon > target.lastIndexOf(']');
        host = (hasPort ? target.substring(0, colon) : target).replace("[", "").replace("]", "");
        port = hasPort ? Integer.parseInt(target.substring(colon + 1)) : 80;
        byte[] outHead = out.toString().getBytes(StandardCharsets.ISO_8859_1);
        // Body bytes read along with the head start just after the blank line and are appended to
        // request.
        int bodyStart = end + 4;
        request = new byte[outHead.length + head.position() - bodyStart];
        System.arraycopy(outHead, 0, request, 0, outHead.length);
        System.arraycopy(head.array(), bodyStart, request, outHead.length, head.position() - bodyStart);

        SshVpnService service = SshVpnService.serviceInstance;
        if (service == null) {
            throw new IOException("no tunnel");
        }
        upstream = SocketChannel.open();
        upstream.configureBlocking(false);
        // Connects to the running tunnel service's SOCKS port on loopback; with no service
        // running, the connection is closed.
        upstream.connect(new InetSocketAddress("127.0.0.1", service.currentSocksPort));
        upstreamKey = upstream.register(key.selector(), SelectionKey.OP_CONNECT, this);
        // Client reads stop until the SOCKS exchange ends; pump sets the client's interest again.
        clientKey.interestOps(0);
        // SOCKS5 greeting: version 5, one method, method 0 (no authentication).
        up.put(new byte[]{5, 1, 0});
        stage = GREETING;
        return true;
    }

    /** Takes the first n bytes read from the SOCKS port. */
    private byte[] take(int n) {
        // down holds its data from 0 to position; flip, reading n bytes and compact leave the rest
        // at the start. Callers check position first, so n never exceeds what was read.
        byte[] taken = new byte[n];
        down.flip();
        down.get(taken);
        down.compact();
        return taken;
    }

    private static void flush(ByteBuffer buffer, SocketChannel channel) throws IOException {
        // Writes as much as the channel accepts and keeps the remainder at the start of the
        // buffer; while upstream's connect is still pending, isConnected is false and nothing is
        // written.
        if (buffer.position() > 0 && channel.isConnected()) {
            buffer.flip();
            channel.write(buffer);
            buffer.compact();
        }
    }

    private void close() throws IOException {
        // Closing a channel also cancels its selection keys.
        OPEN.remove(this);
        client.close();
        if (upstream != null) {
            upstream.close();
        }
    }

    /** Closes every client's connection and its target's: sharing ends (ProxyShareService.onDestroy). */
    public static void closeAll() {
        // OPEN is a concurrent set, so it can be walked here while the selector thread adds or
        // removes handlers.
        for (ChannelHandler handler : OPEN) {
            try {
                handler.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
