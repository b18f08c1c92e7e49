package standin.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the system side of VpnService.Builder under Robolectric (registered in
 * src/test/resources/robolectric.properties). The String overloads call the Android-only
 * InetAddress.parseNumericAddress, so they go to the InetAddress overloads here; establish() has no
 * TUN device to create and gives a ParcelFileDescriptor on a temporary file instead (a plain
 * stand-in for the TUN interface: nothing reads or writes packets on it).
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    @RealObject private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws IOException {
        return realBuilder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws IOException {
        return realBuilder.addRoute(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws IOException {
        return realBuilder.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tun = File.createTempFile("standin-tun", ".bin");
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
