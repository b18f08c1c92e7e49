package unnamed;

/**
 * Carries the fragment the failure refers to, along with the message.
 */
public final class FragmentNotAttachedException extends RuntimeException {
    public final fp fragment;

    public FragmentNotAttachedException(fp fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
