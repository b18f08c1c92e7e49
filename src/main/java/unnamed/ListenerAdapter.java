/*
 * Consumer that sends both Configuration and Intent callbacks to ServiceHost.onStateNotSaved. The
 * kind fixed at construction decides how the argument is cast before the host is called.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;

public final class ListenerAdapter implements Consumer {
    public final int kind;
    public final ServiceHost host;

    public ListenerAdapter(ServiceHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void accept(Object argument) {
        int kind = this.kind;
        ServiceHost host = this.host;
        // Kind 0 expects a Configuration, and every other kind expects an Intent. A mismatched
        // argument throws ClassCastException before onStateNotSaved runs.
        switch (kind) {
            case 0:
                Configuration configuration = (Configuration) argument;
                host.onStateNotSaved();
                return;
        }
        Intent intent = (Intent) argument;
        host.onStateNotSaved();
    }
}
