package unnamed;

/** Glide's UnitModelLoader: the one loader that hands the model on as its data. */
public final class PassThroughLoader implements DataLoader {
    public static final PassThroughLoader INSTANCE = new PassThroughLoader();

    private PassThroughLoader() {
    }
}
