package unnamed;

/** One validator finding: the path of the node and the message. */
public final class ValidationError {
    public final String location;
    public final String message;

    public ValidationError(String location, String message) {
        this.location = location;
        this.message = message;
    }
}
