package unnamed;

/** Proxy sharing (hotspot) as the HTML home sees it: whether it is on. */
public final class HotspotController {
    private static final HotspotController INSTANCE = new HotspotController();

    public volatile boolean enabled;

    public static HotspotController getInstance() {
        return INSTANCE;
    }
}
