package unnamed;

/** What ActionInvoker's reload kinds call. */
public interface Reloadable {
    void reload();
}
