/*
 * Adapts Kotlin's platform Random by getting a java.util.Random from a ThreadLocalHolder on every
 * getImpl call.
 */
package unnamed;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class RandomHolder extends AbstractPlatformRandom {
    public final ThreadLocalHolder random = new ThreadLocalHolder();

    @Override
    public final Random getImpl() {
        Object value = random.get();
        return (Random) value;
    }
}
