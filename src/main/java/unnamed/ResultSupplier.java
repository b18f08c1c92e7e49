package unnamed;

/** An action run for its result (Unit where it has none), as Kotlin's () -> Any?. */
public interface ResultSupplier {
    Object run();
}
