package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ListenerAdapter implements ValueConsumer {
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
        // Kind 0 expects a Configuration and every other kind an Intent; both only refresh.
        switch (kind) {
            case 0:
                Configuration configuration = (Configuration) argument;
                host.jvmService.refresh();
                return;
        }
        Intent intent = (Intent) argument;
        host.jvmService.refresh();
    }
}
