package unnamed;

import java.util.Random;

/**
 * The per-thread Random of kotlin's FallbackThreadLocalRandom (its store cannot be made outside the
 * library).
 */
public final class ThreadLocalHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
