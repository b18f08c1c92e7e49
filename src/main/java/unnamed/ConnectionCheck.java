package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The latency probe's quick check (kind 2, the one ConnectionPoller makes): whether the connection
 * is up, asked before the probe and again after its connect.
 */
public final class ConnectionCheck implements Function0<Boolean> {
    public final int kind;

    public ConnectionCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke() {
        return LogManager.level == ConnectionLevel.LEVEL_CONNECTED;
    }
}
