package standin.vpn;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for LocalSocket under Robolectric, where its native socket cannot be made (registered
 * in src/test/resources/robolectric.properties): a JDK Unix-domain socket channel to a FILESYSTEM
 * address. The JDK cannot pass file descriptors (no SCM_RIGHTS), so the descriptors given to
 * setFileDescriptorsForSend are not sent: only the bytes written go to the peer (for the tun
 * hand-over, the stand-in tun2socks, Tun2Socks, gets the marker byte and no fd).
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (endpoint.getNamespace() != LocalSocketAddress.Namespace.FILESYSTEM) {
            throw new IOException("only FILESYSTEM addresses in the stand-in: " + endpoint.getName());
        }
        SocketChannel c = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            c.connect(UnixDomainSocketAddress.of(endpoint.getName()));
        } catch (IOException e) {
            c.close();
            throw e;
        }
        channel = c;
    }

    /** A channel's streams have no timeout; the hand-over writes one byte. */
    @Implementation
    protected void setSoTimeout(int timeout) {
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) throw new IOException("socket not connected");
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        if (channel == null) throw new IOException("socket not connected");
        channel.shutdownOutput();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) channel.close();
    }
}
