package unnamed;

/** A layout document refused by the parser or the validator: the path of the bad node and why. */
public final class JsonLayoutException extends RuntimeException {
    public JsonLayoutException(String path, String message) {
        super(path + ": " + message);
    }
}
