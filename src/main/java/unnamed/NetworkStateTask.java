package unnamed;

import kotlin.jvm.functions.Function1;

/** VpnNetworkCallback kind 1's report on the main thread: its target is told whether a network is up. */
public final class NetworkStateTask implements Runnable {
    private final VpnNetworkCallback callback;
    private final boolean available;

    public NetworkStateTask(VpnNetworkCallback callback, boolean available) {
        this.callback = callback;
        this.available = available;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((Function1<Boolean, ?>) callback.target).invoke(available);
    }
}
