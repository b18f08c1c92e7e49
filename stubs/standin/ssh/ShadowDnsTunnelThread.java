package standin.ssh;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import unnamed.DnsTunnelThread;

/**
 * Stands in for the dnstt client in libssh_tunnel behind DnsTunnelThread (SlowDNS, mode 4) under
 * Robolectric (registered in src/test/resources/robolectric.properties). No DNS tunnel can be had
 * here: this plain stand-in listens on the given local address and relays each connection over
 * TCP to the resolver taken as host:port, instead of carrying it in DNS queries; the public key and nameserver must be given but are not used.
 * nativeStart gives a handle > 0, or 0 when an argument is empty or the address cannot be bound.
 */
@Implements(value = DnsTunnelThread.class, isInAndroidSdk = false)
public class ShadowDnsTunnelThread {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, ServerSocket> LISTENERS = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeStart(String resolver, String publicKey, String nameserver, String listenAddress) {
        int colon = resolver.lastIndexOf(':');
        if (colon <= 0 || publicKey.isEmpty() || nameserver.isEmpty()) return 0;
        InetSocketAddress far = new InetSocketAddress(resolver.substring(0, colon), Integer.parseInt(resolver.substring(colon + 1)));
        int listenColon = listenAddress.lastIndexOf(':');
        try {
            ServerSocket server = new ServerSocket(Integer.parseInt(listenAddress.substring(listenColon + 1)), 50,
                    InetAddress.getByName(listenAddress.substring(0, listenColon)));
            long handle = NEXT_HANDLE.incrementAndGet();
            LISTENERS.put(handle, server);
            Thread accept = new Thread(() -> accept(server, far), "dnstt-standin");
            accept.setDaemon(true);
            accept.start();
            return handle;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static void nativeStop(long handle) {
        ServerSocket server = LISTENERS.remove(handle);
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void accept(ServerSocket server, InetSocketAddress far) {
        while (!server.isClosed()) {
            Socket local;
            try {
                local = server.accept();
            } catch (IOException e) {
                continue; // the listener closed
            }
            Socket remote = new Socket();
            try {
                remote.connect(far, 5000);
                TunnelClient.pump(local.getInputStream(), remote, new byte[0], local);
                TunnelClient.pump(remote.getInputStream(), local, new byte[0], remote);
            } catch (IOException e) {
                try {
                    local.close(); // the far end refused
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }
}
