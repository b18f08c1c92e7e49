package unnamed;

/**
 * A change of the http.request bookkeeping: kind 1 a request started, -1 one answered with its
 * status and error.
 */
public final class StateEvent {
    public final int kind;
    public final Object status;
    public final Object error;

    public StateEvent(int kind, Object status, Object error) {
        this.kind = kind;
        this.status = status;
        this.error = error;
    }
}
