package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** The copy buffer slot of Glide's ByteBufferUtil, whose own field is private. */
public final class ByteBufferCopyBuffer {
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private ByteBufferCopyBuffer() {
    }
}
