package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** The slots of a fixed-size ring and its write position and fill count, shared lock-free. */
public final class RingBuffer {
    public final AtomicReferenceArray<Object> slots;
    public final AtomicInteger size = new AtomicInteger();
    public final AtomicInteger writeIndex = new AtomicInteger();

    public RingBuffer(int capacity) {
        this.slots = new AtomicReferenceArray<>(capacity);
    }
}
