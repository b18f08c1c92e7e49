package unnamed;

/**
 * kotlinx.coroutines' Empty job state (internal to the library): a job with no handlers, active
 * or not.
 */
public final class BooleanHolder {
    public final boolean isActive;

    public BooleanHolder(boolean isActive) {
        this.isActive = isActive;
    }
}
