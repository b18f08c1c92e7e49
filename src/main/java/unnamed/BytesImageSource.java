package unnamed;

import java.util.Arrays;

/** An image given as base64 bytes (a data: URI or a base64 value), decoded where it is shown. */
public final class BytesImageSource extends ImageSource {
    public final byte[] bytes;

    public BytesImageSource(byte[] bytes) {
        super("base64:" + bytes.length + ":" + Arrays.hashCode(bytes));
        this.bytes = bytes;
    }
}
