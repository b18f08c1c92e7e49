package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The local end of the SlowDNS tunnel (mode 4): dnstt's client, native code in the ssh_tunnel
 * library SshNative loads, listens on 127.0.0.1:9898 and carries each connection in DNS queries
 * for the nameserver's zone through the resolver, sealed with the server's public key. It runs
 * until the thread is interrupted.
 */
public final class DnsTunnelThread extends Thread {
    private static final String LISTEN_ADDRESS = "127.0.0.1:9898";

    private final String resolver;
    private final String publicKey;
    private final String nameserver;

    public DnsTunnelThread(Context context, String resolver, String publicKey, String nameserver) {
        super("DnsTunnel");
        this.resolver = resolver;
        this.publicKey = publicKey;
        this.nameserver = nameserver;
    }

    @Override
    public void run() {
        long handle = nativeStart(resolver, publicKey, nameserver, LISTEN_ADDRESS);
        if (handle == 0) {
            Log.e("DnsTunnelThread", "dnstt client did not start");
            return;
        }
        try {
            while (!isInterrupted()) {
                Thread.sleep(500L);
            }
        } catch (InterruptedException ignored) {
            // the tunnel is stopped
        } finally {
            nativeStop(handle);
        }
    }

    private static native long nativeStart(String resolver, String publicKey, String nameserver, String listenAddress);

    private static native void nativeStop(long handle);
}
