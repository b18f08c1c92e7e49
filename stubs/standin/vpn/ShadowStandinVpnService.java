package standin.vpn;

import android.net.VpnService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Stands in for the system's socket protection of VpnService under Robolectric (registered in
 * src/test/resources/robolectric.properties): Robolectric's ShadowVpnService (prepare() asks for
 * consent until ShadowVpnService.setPrepareResult(null); protect(Socket) is true) plus
 * protect(int) true, as there is no VPN routing here to keep a socket out of.
 */
@Implements(VpnService.class)
public class ShadowStandinVpnService extends ShadowVpnService {
    @Implementation
    protected boolean protect(int fd) {
        return true;
    }
}
