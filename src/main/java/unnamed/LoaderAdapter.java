package unnamed;

/** Glide's ByteArrayLoader, built over a byte converter (a Layout of kind 9 or 10) that nothing reads, as none of DataLoader's members is called. */
public final class LoaderAdapter implements DataLoader {
    public LoaderAdapter(int kind, Layout converter) {
    }
}
