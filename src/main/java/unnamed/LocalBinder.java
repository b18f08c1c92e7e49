package unnamed;

import android.os.Binder;

/** The binder SshVpnService.onBind returns; a bound client reaches the service as SshVpnService.serviceInstance. */
public final class LocalBinder extends Binder {
}
