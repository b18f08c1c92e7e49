package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/** Glide's ByteBufferUtil under the names the code calls. */
public final class InputStreams {
    /** The copy buffer slot of ByteBufferUtil, whose own field is private. */
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private InputStreams() {
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }

    /** An IOException is rethrown unchanged although none is declared, as the callers expect. */
    public static ByteBuffer toByteBuffer(InputStream stream) {
        try {
            return ByteBufferUtil.fromStream(stream);
        } catch (IOException e) {
            throw InputStreams.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
