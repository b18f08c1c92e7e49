/*
 * Reads and writes one FlatBuffers table holding a one-byte kind, a 64-bit revision, a sha256
 * string and two byte vectors named signature and payload. Readers wrap a little-endian buffer
 * with getRootAsSectionUpdate or reach it through SyncResponse.updates. Each accessor then looks
 * its field up through the table's vtable and falls back to a default when the field is absent.
 * Writers must build the string and both byte vectors first. They then either call
 * createSectionUpdate or run startSectionUpdate, the add methods and endSectionUpdate in that
 * order, because the builder accepts no nested object while a table is open.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.ByteVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class SectionUpdate extends Table {
  public static void ValidateVersion() { }
  public static SectionUpdate getRootAsSectionUpdate(ByteBuffer _bb) { return getRootAsSectionUpdate(_bb, new SectionUpdate()); }
  /**
   * The int at the buffer's position holds the root table's offset relative to that position, so
   * adding the position gives the absolute table start. Little-endian order is forced because
   * FlatBuffers stores every scalar that way.
   */
  public static SectionUpdate getRootAsSectionUpdate(ByteBuffer _bb, SectionUpdate obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SectionUpdate __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * __offset takes the vtable offset (4 plus twice the field index) and returns 0 when the field
   * was not written, so an absent kind reads as 0.
   */
  public byte kind() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long revision() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String sha256() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sha256AsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer sha256InByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Masking with 0xFF turns the stored signed byte into 0..255, so a stored byte of -1 reads as
   * 255. Callers should keep j below signatureLength(), and an absent vector reads as 0 for any j.
   */
  public int signature(int j) { int o = __offset(10); return o != 0 ? bb.get(__vector(o) + j * 1) & 0xFF : 0; }
  public int signatureLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public ByteVector signatureVector() { return signatureVector(new ByteVector()); }
  /**
   * Returns null rather than an empty vector when no signature was written, whereas
   * signatureLength reports 0 in that case.
   */
  public ByteVector signatureVector(ByteVector obj) { int o = __offset(10); if (o != 0) { obj.__assign(__vector(o), bb); return obj; } return null; }
  public ByteBuffer signatureAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer signatureInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public int payload(int j) { int o = __offset(12); return o != 0 ? bb.get(__vector(o) + j * 1) & 0xFF : 0; }
  public int payloadLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public ByteVector payloadVector() { return payloadVector(new ByteVector()); }
  public ByteVector payloadVector(ByteVector obj) { int o = __offset(12); if (o != 0) { obj.__assign(__vector(o), bb); return obj; } return null; }
  public ByteBuffer payloadAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer payloadInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }

  public static int createSectionUpdate(FlatBufferBuilder builder,
      byte kind,
      long revision,
      int sha256,
      int signatureOffset,
      int payloadOffset) {
    // Fields are added largest first: the 8-byte revision, then the 4-byte offsets, and the single
    // byte last, which keeps alignment padding inside the table small. The add order does not
    // change which slot each value lands in.
    builder.startTable(5);
    SectionUpdate.addRevision(builder, revision);
    SectionUpdate.addPayload(builder, payloadOffset);
    SectionUpdate.addSignature(builder, signatureOffset);
    SectionUpdate.addSha256(builder, sha256);
    SectionUpdate.addKind(builder, kind);
    return SectionUpdate.endSectionUpdate(builder);
  }

  public static void startSectionUpdate(FlatBufferBuilder builder) { builder.startTable(5); }
  /**
   * The third argument is the default. A value equal to it is left out of the buffer unless the
   * builder forces defaults, and kind() still returns 0 because it uses the same default.
   */
  public static void addKind(FlatBufferBuilder builder, byte kind) { builder.addByte(0, kind, 0); }
  public static void addRevision(FlatBufferBuilder builder, long revision) { builder.addLong(1, revision, 0L); }
  /**
   * Slot 2 is read back through vtable offset 8 = 4 + 2 × 2. The offset must come from a string
   * already created in this builder.
   */
  public static void addSha256(FlatBufferBuilder builder, int sha256Offset) { builder.addOffset(2, sha256Offset, 0); }
  public static void addSignature(FlatBufferBuilder builder, int signatureOffset) { builder.addOffset(3, signatureOffset, 0); }
  public static int createSignatureVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static int createSignatureVector(FlatBufferBuilder builder, ByteBuffer data) { throw null; }
  public static void startSignatureVector(FlatBufferBuilder builder, int numElems) { throw null; }
  public static void addPayload(FlatBufferBuilder builder, int payloadOffset) { builder.addOffset(4, payloadOffset, 0); }
  public static int createPayloadVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static int createPayloadVector(FlatBufferBuilder builder, ByteBuffer data) { throw null; }
  public static void startPayloadVector(FlatBufferBuilder builder, int numElems) { throw null; }
  public static int endSectionUpdate(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public SectionUpdate get(int j) { return get(new SectionUpdate(), j); }
    /**
     * __element(j) gives the position of the j-th 4-byte offset, and __indirect follows that
     * offset to the referenced table.
     */
    public SectionUpdate get(SectionUpdate obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
