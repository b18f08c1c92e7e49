/*
 * Reads and writes the root table of a sync message: an app id string, an unsigned 32-bit schema
 * version, a generatedAt string and a vector of SectionUpdate tables. Readers can check the FSYN
 * identifier, wrap the buffer with getRootAsSyncResponse, and walk updates by index up to
 * updatesLength. Writers build each SectionUpdate and collect their offsets with
 * createUpdatesVector. They then create the two strings, call createSyncResponse, and finish with
 * finishSyncResponseBuffer, which writes the root offset and the identifier.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

/**
 * Configuration sync response.
 * Contains a vector of section updates.
 */
@SuppressWarnings("unused")
public final class SyncResponse extends Table {
  public static void ValidateVersion() { }
  public static SyncResponse getRootAsSyncResponse(ByteBuffer _bb) { return getRootAsSyncResponse(_bb, new SyncResponse()); }
  public static SyncResponse getRootAsSyncResponse(ByteBuffer _bb, SyncResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Compares the four bytes that follow the root offset against FSYN. This only matches buffers
   * finished with finishSyncResponseBuffer.
   */
  public static boolean SyncResponseBufferHasIdentifier(ByteBuffer _bb) { return __has_identifier(_bb, "FSYN"); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SyncResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Application identifier.
   */
  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * When this snapshot was generated.
   */
  public String generatedAt() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer generatedAtAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer generatedAtInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Schema version; 1 when absent.
   */
  public long schemaVersion() { int o = __offset(6); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 1L; }
  /**
   * Section updates.
   */
  public SectionUpdate updates(int j) { return updates(new SectionUpdate(), j); }
  /**
   * Elements are 4-byte offsets, so element j sits at __vector(o) + 4 × j, and __indirect follows
   * it to its table. j is not compared with updatesLength here; null comes back only when the
   * whole vector is absent.
   */
  public SectionUpdate updates(SectionUpdate obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int updatesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public SectionUpdate.Vector updatesVector() { return updatesVector(new SectionUpdate.Vector()); }
  /**
   * Wraps the whole vector with element size 4 for indexed access, and returns null when no
   * updates were written.
   */
  public SectionUpdate.Vector updatesVector(SectionUpdate.Vector obj) { int o = __offset(10); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createSyncResponse(FlatBufferBuilder builder,
      int appIdOffset,
      long schemaVersion,
      int generatedAtOffset,
      int updatesOffset) {
    // Every field here is 4 bytes wide, so the add order affects neither padding nor which slot
    // each value fills. The offsets passed in must belong to objects already finished in this
    // builder.
    builder.startTable(4);
    SyncResponse.addUpdates(builder, updatesOffset);
    SyncResponse.addGeneratedAt(builder, generatedAtOffset);
    SyncResponse.addSchemaVersion(builder, schemaVersion);
    SyncResponse.addAppId(builder, appIdOffset);
    return SyncResponse.endSyncResponse(builder);
  }

  public static void startSyncResponse(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addGeneratedAt(FlatBufferBuilder builder, int generatedAtOffset) { builder.addOffset(2, generatedAtOffset, 0); }
  /**
   * The schema version is stored as a 32-bit int: the cast keeps the low 32 bits. For example,
   * 4294967295 is written as -1, and schemaVersion() reads it back as 4294967295 through the
   * 0xFFFFFFFF mask, while 4294967296 would read back as 0. A value of 1 matches the default, is
   * omitted, and still reads as 1.
   */
  public static void addSchemaVersion(FlatBufferBuilder builder, long schemaVersion) { builder.addInt(1, (int) schemaVersion, (int) 1L); }
  public static void addUpdates(FlatBufferBuilder builder, int updatesOffset) { builder.addOffset(3, updatesOffset, 0); }
  /**
   * The builder writes from the end of its buffer toward the front, so adding offsets from the
   * last index down leaves data[0] at index 0. startVector receives element size 4, the element
   * count and 4-byte alignment.
   */
  public static int createUpdatesVector(FlatBufferBuilder builder, int[] data) { int length = data.length; builder.startVector(4, length, 4); for (int i = length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startUpdatesVector(FlatBufferBuilder builder, int numElems) { throw null; }
  public static int endSyncResponse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * Writes the root offset followed by the four-character identifier that
   * SyncResponseBufferHasIdentifier later checks.
   */
  public static void finishSyncResponseBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset, "FSYN"); }
  public static void finishSizePrefixedSyncResponseBuffer(FlatBufferBuilder builder, int offset) { throw null; }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public SyncResponse get(int j) { return get(new SyncResponse(), j); }
    public SyncResponse get(SyncResponse obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
