package unnamed;

/** Where an icon or image comes from; key names it, so a view need not reload the same image. */
public class ImageSource {
    public final Object key;

    public ImageSource(Object key) {
        this.key = key;
    }
}
