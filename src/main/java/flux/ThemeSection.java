/*
 * Reads and writes a five-field FlatBuffers table holding an app id, a revision number, a
 * generation time string, a JSON data string and a nested Theme table. Readers wrap a
 * little-endian buffer and look up each field through the table's vtable, returning null or 0 when
 * a field is absent. Writers call startThemeSection, then the add methods in any order, then
 * endThemeSection to get the table's offset. Vector reads a list of these tables, giving each
 * element as a ThemeSection.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

public final class ThemeSection extends Table {

  public static void ValidateVersion() { }
  public static ThemeSection getRootAsThemeSection(ByteBuffer _bb) { return getRootAsThemeSection(_bb, new ThemeSection()); }
  public static ThemeSection getRootAsThemeSection(ByteBuffer _bb, ThemeSection obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The buffer's first int is the root table's offset relative to the current position, so
    // adding the position gives its absolute start; with position 0 and a stored 12, the table
    // begins at byte 12.
    return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public ThemeSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * __offset returns 0 when the vtable has no entry for this slot, so an absent string reads as
   * null.
   */
  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * An absent revision reads as 0L, the same default addRevision passes; FlatBuffers by default
   * skips writing a value that equals its default, so a stored 0 and a missing field look alike.
   */
  public long revision() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String generatedAt() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer generatedAtAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer generatedAtInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String dataJson() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer dataJsonAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer dataJsonInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public Theme theme() { return theme(new Theme()); }
  /**
   * The field holds a relative offset to the nested table; __indirect resolves it, and passing in
   * obj lets callers reuse one Theme instance instead of allocating each time.
   */
  public Theme theme(Theme obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createThemeSection(FlatBufferBuilder builder,
      int appIdOffset,
      long revision,
      int dataJsonOffset,
      int generatedAtOffset,
      int themeOffset) {
    throw null;
  }

  /**
   * Five slots are reserved; slot n is read back at vtable offset 4 + 2n, so addTheme's slot 3
   * matches theme() at 10 and addDataJson's slot 4 matches dataJson() at 12.
   */
  public static void startThemeSection(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addRevision(FlatBufferBuilder builder, long revision) { builder.addLong(1, revision, 0L); }
  public static void addGeneratedAt(FlatBufferBuilder builder, int generatedAtOffset) { builder.addOffset(2, generatedAtOffset, 0); }
  public static void addDataJson(FlatBufferBuilder builder, int dataJsonOffset) { builder.addOffset(4, dataJsonOffset, 0); }
  public static void addTheme(FlatBufferBuilder builder, int themeOffset) { builder.addOffset(3, themeOffset, 0); }
  public static int endThemeSection(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ThemeSection get(int j) { return get(new ThemeSection(), j); }
    /**
     * Each element stores a relative offset to its table, which __indirect turns into an absolute
     * position before it is assigned to obj.
     */
    public ThemeSection get(ThemeSection obj, int j) {  return obj.__assign(Table.__indirect(__element(j), bb), bb); }
  }
}
