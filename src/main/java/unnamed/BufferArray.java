package unnamed;

/** Glide's ByteBufferUtil.SafeArray: a buffer's backing array with its offset and limit. */
public final class BufferArray {
    public final byte[] data;
    public final int offset;
    public final int limit;

    public BufferArray(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
