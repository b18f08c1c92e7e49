package unnamed;

/** The read-only face of a StateCell (its asStateFlow): what the JSON UI reads and collects. */
public final class ReadOnlyState {
    public final StateCell source;

    public ReadOnlyState(StateCell source) {
        this.source = source;
    }
}
