package unnamed;

/** One latency probe: milliseconds, the text shown ("00" when it failed), whether it worked, when. */
public final class NetworkResult {
    public final int latencyMs;
    public final String text;
    public final boolean ok;
    public final long timestamp;

    public NetworkResult(int latencyMs, String text, boolean ok, long timestamp) {
        this.latencyMs = latencyMs;
        this.text = text;
        this.ok = ok;
        this.timestamp = timestamp;
    }
}
