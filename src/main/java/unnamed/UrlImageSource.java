package unnamed;

/** An https image loaded with Glide. */
public final class UrlImageSource extends ImageSource {
    public final String url;

    public UrlImageSource(String url) {
        super(url);
        this.url = url;
    }
}
