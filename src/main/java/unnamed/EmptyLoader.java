package unnamed;

/** A Glide loader that loads nothing, for the factories with no converter. */
public final class EmptyLoader implements DataLoader {
    public final int kind;

    public EmptyLoader(int kind) {
        this.kind = kind;
    }
}
