/*
 * Reads and writes a theme record stored as a FlatBuffers table. getRootAsTheme finds the root
 * table in a byte buffer. Each accessor looks up one field's vtable slot and decodes it on demand
 * from the shared buffer. A field can be a string, a boolean flag, or a nested style table: a
 * ThemeHomeStyle, ThemeComponentStyle, ThemeScreenStyle or StyleConfig. The static start/add/end
 * methods write the same 21 slots through a FlatBufferBuilder. Writers call startTheme, then any
 * add methods in any order, then endTheme. Every string and child table must be finished before
 * startTheme.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class Theme extends Table {
  public static void ValidateVersion() { }
  /**
   * The four bytes at the buffer's position hold an unsigned offset to the root table. For
   * example, position 0 and a stored value of 12 put the table at index 12. The buffer is switched
   * to little-endian as a side effect, because all FlatBuffers data is little-endian. The buffer's
   * position is left unchanged.
   */
  public static Theme getRootAsTheme(final ByteBuffer _bb, final Theme obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); int rootOffset = _bb.getInt(_bb.position()); return obj.__assign(_bb.position() + rootOffset, _bb); }
  /**
   * Rebinds this object to the table starting at _i in _bb and returns this. One instance can
   * therefore be reused across many tables without allocating.
   */
  public Theme __assign(final int _i, final ByteBuffer _bb) { __init(_i, _bb); return this; }
  public void __init(final int _i, final ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * __offset takes the vtable offset 4 + 2 × slot, here slot 0. It returns 0 when the field was
   * not written or the vtable is too short to hold it, and then the method returns null. Otherwise
   * the UTF-8 string is decoded again on every call, so cache the result if it is read often.
   */
  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view over the raw UTF-8 bytes of the field without decoding them, or null when the
   * field is absent. The element size is 1 because strings are byte vectors.
   */
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Like the AsByteBuffer form, but positions the bytes within the caller's buffer instead of
   * creating a new view.
   */
  public ByteBuffer idInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String name() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer nameInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String description() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptionAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer descriptionInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * An absent field reads as false, which is also the default addEnabled uses. A written false and
   * an omitted field therefore look the same to a reader.
   */
  public boolean enabled() { int o = __offset(10); return o != 0 && bb.get(o + bb_pos) != 0; }
  /**
   * Allocates a new StyleConfig on every call. In loops, use the overload that takes a reused
   * object.
   */
  public StyleConfig style() { return style(new StyleConfig()); }
  /**
   * The slot holds an offset relative to the slot itself. __indirect adds that offset to the
   * slot's position to get the child table's absolute start, and obj is rebound there in the same
   * buffer. Returns null when the field is absent.
   */
  public StyleConfig style(final StyleConfig obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean darkMode() { int o = __offset(14); return o != 0 && bb.get(o + bb_pos) != 0; }
  public ThemeHomeStyle homeStyle() { return homeStyle(new ThemeHomeStyle()); }
  public ThemeHomeStyle homeStyle(final ThemeHomeStyle obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle homeCardStyle() { return homeCardStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle homeCardStyle(final ThemeComponentStyle obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle selectConfigStyle() { return selectConfigStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle selectConfigStyle(final ThemeComponentStyle obj) { int o = __offset(20); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle userPassStyle() { return userPassStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle userPassStyle(final ThemeComponentStyle obj) { int o = __offset(22); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle startStopStyle() { return startStopStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle startStopStyle(final ThemeComponentStyle obj) { int o = __offset(24); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle logsStyle() { return logsStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle logsStyle(final ThemeComponentStyle obj) { int o = __offset(26); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle updateStyle() { return updateStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle updateStyle(final ThemeComponentStyle obj) { int o = __offset(28); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeScreenStyle configScreenStyle() { return configScreenStyle(new ThemeScreenStyle()); }
  public ThemeScreenStyle configScreenStyle(final ThemeScreenStyle obj) { int o = __offset(30); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeScreenStyle logsScreenStyle() { return logsScreenStyle(new ThemeScreenStyle()); }
  public ThemeScreenStyle logsScreenStyle(final ThemeScreenStyle obj) { int o = __offset(32); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle networkInfoStyle() { return networkInfoStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle networkInfoStyle(final ThemeComponentStyle obj) { int o = __offset(34); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ThemeComponentStyle checkuserDialogStyle() { return checkuserDialogStyle(new ThemeComponentStyle()); }
  public ThemeComponentStyle checkuserDialogStyle(final ThemeComponentStyle obj) { int o = __offset(36); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean htmlThemeEnabled() { int o = __offset(38); return o != 0 && bb.get(o + bb_pos) != 0; }
  public String htmlThemeCode() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer htmlThemeCodeAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
  public ByteBuffer htmlThemeCodeInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 40, 1); }
  public String layoutMode() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer layoutModeAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
  public ByteBuffer layoutModeInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 42, 1); }
  public String jsonLayoutRevision() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer jsonLayoutRevisionAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
  public ByteBuffer jsonLayoutRevisionInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 44, 1); }

  /**
   * Convenience overload that allocates a fresh Theme as the reader.
   */
  public static Theme getRootAsTheme(final ByteBuffer _bb) { return getRootAsTheme(_bb, new Theme()); }

  public static int createTheme(final FlatBufferBuilder builder, final int idOffset, final int nameOffset, final int descriptionOffset, final boolean enabled, final int styleOffset, final boolean darkMode, final int homeStyleOffset, final int homeCardStyleOffset, final int selectConfigStyleOffset, final int userPassStyleOffset, final int startStopStyleOffset, final int logsStyleOffset, final int updateStyleOffset, final int configScreenStyleOffset, final int logsScreenStyleOffset, final int networkInfoStyleOffset, final int checkuserDialogStyleOffset, final boolean htmlThemeEnabled, final int htmlThemeCodeOffset, final int layoutModeOffset, final int jsonLayoutRevisionOffset) { throw null; }

  /**
   * Opens a table with 21 field slots, numbered 0 to 20, and each add method below writes one
   * slot. The builder cannot start a string or child table while this table is open, so those must
   * be created first and their offsets passed in.
   */
  public static void startTheme(final FlatBufferBuilder builder) { builder.startTable(21); }

  /**
   * The default here is 0, so passing offset 0 writes nothing and the reader sees the field as
   * absent. Slot 0 is the field read through vtable offset 4 by id().
   */
  public static void addId(final FlatBufferBuilder builder, final int idOffset) { builder.addOffset(0, idOffset, 0); }

  public static void addName(final FlatBufferBuilder builder, final int nameOffset) { builder.addOffset(1, nameOffset, 0); }

  public static void addDescription(final FlatBufferBuilder builder, final int descriptionOffset) { builder.addOffset(2, descriptionOffset, 0); }

  /**
   * A false value equals the default and is skipped unless the builder forces defaults. Readers
   * then get false through the absent-field path.
   */
  public static void addEnabled(final FlatBufferBuilder builder, final boolean enabled) { builder.addBoolean(3, enabled, false); }

  public static void addStyle(final FlatBufferBuilder builder, final int styleOffset) { builder.addOffset(4, styleOffset, 0); }

  public static void addDarkMode(final FlatBufferBuilder builder, final boolean darkMode) { builder.addBoolean(5, darkMode, false); }

  public static void addHomeStyle(final FlatBufferBuilder builder, final int homeStyleOffset) { builder.addOffset(6, homeStyleOffset, 0); }

  public static void addHomeCardStyle(final FlatBufferBuilder builder, final int homeCardStyleOffset) { builder.addOffset(7, homeCardStyleOffset, 0); }

  public static void addSelectConfigStyle(final FlatBufferBuilder builder, final int selectConfigStyleOffset) { builder.addOffset(8, selectConfigStyleOffset, 0); }

  public static void addUserPassStyle(final FlatBufferBuilder builder, final int userPassStyleOffset) { builder.addOffset(9, userPassStyleOffset, 0); }

  public static void addStartStopStyle(final FlatBufferBuilder builder, final int startStopStyleOffset) { builder.addOffset(10, startStopStyleOffset, 0); }

  public static void addLogsStyle(final FlatBufferBuilder builder, final int logsStyleOffset) { builder.addOffset(11, logsStyleOffset, 0); }

  public static void addUpdateStyle(final FlatBufferBuilder builder, final int updateStyleOffset) { builder.addOffset(12, updateStyleOffset, 0); }

  public static void addConfigScreenStyle(final FlatBufferBuilder builder, final int configScreenStyleOffset) { builder.addOffset(13, configScreenStyleOffset, 0); }

  public static void addLogsScreenStyle(final FlatBufferBuilder builder, final int logsScreenStyleOffset) { builder.addOffset(14, logsScreenStyleOffset, 0); }

  public static void addNetworkInfoStyle(final FlatBufferBuilder builder, final int networkInfoStyleOffset) { builder.addOffset(15, networkInfoStyleOffset, 0); }

  /**
   * Slot 16 maps to vtable offset 4 + 2 × 16 = 36, the offset that checkuserDialogStyle reads.
   */
  public static void addCheckuserDialogStyle(final FlatBufferBuilder builder, final int checkuserDialogStyleOffset) { builder.addOffset(16, checkuserDialogStyleOffset, 0); }

  public static void addHtmlThemeEnabled(final FlatBufferBuilder builder, final boolean htmlThemeEnabled) { builder.addBoolean(17, htmlThemeEnabled, false); }

  public static void addHtmlThemeCode(final FlatBufferBuilder builder, final int htmlThemeCodeOffset) { builder.addOffset(18, htmlThemeCodeOffset, 0); }

  public static void addLayoutMode(final FlatBufferBuilder builder, final int layoutModeOffset) { builder.addOffset(19, layoutModeOffset, 0); }

  /**
   * Slot 20 is the last of the 21 slots declared in startTheme. It maps to vtable offset 44, which
   * jsonLayoutRevision reads.
   */
  public static void addJsonLayoutRevision(final FlatBufferBuilder builder, final int jsonLayoutRevisionOffset) { builder.addOffset(20, jsonLayoutRevisionOffset, 0); }

  /**
   * Closes the open table, writes or shares its vtable, and returns the table's offset within the
   * builder. Pass that offset to a parent's add method or use it to finish the buffer.
   */
  public static int endTheme(final FlatBufferBuilder builder) { int o = builder.endTable(); return o; }
  /**
   * Reads a vector whose elements are offsets to Theme tables in the same buffer.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(final int _vector, final int _element_size, final ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    /**
     * Allocates a new Theme for each element read.
     */
    public Theme get(final int j) { return get(new Theme(), j); }

    /**
     * __element(j) computes the position of element j as the vector start plus j × element size.
     * __indirect then follows the offset stored there to the table's start. Callers must keep j
     * below the vector's length, because this method reads whatever lies at the computed position.
     */
    public Theme get(final Theme obj, final int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }

  }
}
