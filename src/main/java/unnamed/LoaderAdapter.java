package unnamed;

/** Glide's ByteArrayLoader: a loader over a byte converter (a Layout of kind 9 or 10). */
public final class LoaderAdapter implements DataLoader {
    public final int kind;
    public final Layout converter;

    public LoaderAdapter(int kind, Layout converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
