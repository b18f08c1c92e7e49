package unnamed;

import java.util.Random;

public final class RandomHolder extends RandomProvider {
    public final ThreadLocalHolder random = new ThreadLocalHolder();

    @Override
    public final Random get() {
        Object value = random.get();
        return (Random) value;
    }
}
