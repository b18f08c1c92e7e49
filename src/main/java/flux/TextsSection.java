/*
 * Reads and writes a FlatBuffers table holding an app id string, a 64-bit revision, a generatedAt
 * string and a nested AppTexts table. Readers reach the nested table through texts(), which
 * returns null when it was not written. Writers create the strings and the AppTexts table first,
 * then call startTextsSection, the add methods, and endTextsSection.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

/**
 * Snapshot of an application's texts.
 */
@SuppressWarnings("unused")
public final class TextsSection extends Table {
  public static void ValidateVersion() { }
  public static TextsSection getRootAsTextsSection(ByteBuffer _bb) { return getRootAsTextsSection(_bb, new TextsSection()); }
  public static TextsSection getRootAsTextsSection(ByteBuffer _bb, TextsSection obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public TextsSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String generatedAt() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer generatedAtAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer generatedAtInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Revision is slot 1 at vtable offset 6, even though its accessor is listed after generatedAt
   * (slot 2, offset 8). A missing revision reads as 0.
   */
  public long revision() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public AppTexts texts() { return texts(new AppTexts()); }
  /**
   * The field stores a relative offset; __indirect adds it to the field's own position to find the
   * AppTexts table in the same buffer.
   */
  public AppTexts texts(AppTexts obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createTextsSection(FlatBufferBuilder builder,
      int appIdOffset,
      long revision,
      int generatedAtOffset,
      int textsOffset) {
    throw null;
  }

  /**
   * Opens four slots to match indexes 0 to 3 used by the add methods below. Fields may be added in
   * any order while the table is open.
   */
  public static void startTextsSection(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addGeneratedAt(FlatBufferBuilder builder, int generatedAtOffset) { builder.addOffset(2, generatedAtOffset, 0); }
  /**
   * A revision of 0 equals the default and is omitted unless the builder forces defaults;
   * revision() returns 0 either way.
   */
  public static void addRevision(FlatBufferBuilder builder, long revision) { builder.addLong(1, revision, 0L); }
  public static void addTexts(FlatBufferBuilder builder, int textsOffset) { builder.addOffset(3, textsOffset, 0); }
  public static int endTextsSection(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public TextsSection get(int j) { return get(new TextsSection(), j); }
    public TextsSection get(TextsSection obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
