/*
 * Reads and builds a small FlatBuffers table with five optional string fields describing an input
 * control's border, rounding, background, icon and text. The instance accessors decode each field
 * from the buffer when called, returning null for absent fields. The static builder methods write
 * the same five slots between startThemeComponentStyle and endThemeComponentStyle. The string
 * offsets must be created before the table is opened.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class ThemeComponentStyle extends Table {
  public static void ValidateVersion() { }
  /**
   * Treats the first four bytes at the buffer's position as the offset to the root table. The
   * buffer's byte order is set to little-endian as a side effect.
   */
  public static ThemeComponentStyle getRootAsThemeComponentStyle(final ByteBuffer _bb, final ThemeComponentStyle obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); int rootOffset = _bb.getInt(_bb.position()); return obj.__assign(_bb.position() + rootOffset, _bb); }
  public ThemeComponentStyle __assign(final int _i, final ByteBuffer _bb) { __init(_i, _bb); return this; }
  public void __init(final int _i, final ByteBuffer _bb) { __reset(_i, _bb); }
  /**
   * Vtable offset 4 is slot 0, the slot addInputBorderColor writes. The method returns null when
   * that slot is missing.
   */
  public String inputBorderColor() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputBorderColorAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer inputBorderColorInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String inputBorderRounding() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputBorderRoundingAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer inputBorderRoundingInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String inputBackground() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputBackgroundAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer inputBackgroundInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String inputIconColor() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputIconColorAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer inputIconColorInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String inputTextColor() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputTextColorAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer inputTextColorInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }

  public static ThemeComponentStyle getRootAsThemeComponentStyle(final ByteBuffer _bb) { return getRootAsThemeComponentStyle(_bb, new ThemeComponentStyle()); }

  public static int createThemeComponentStyle(final FlatBufferBuilder builder, final int inputBorderColorOffset, final int inputBorderRoundingOffset, final int inputBackgroundOffset, final int inputIconColorOffset, final int inputTextColorOffset) { throw null; }

  /**
   * Five slots, 0 to 4. Each add method takes a slot index n that a reader finds at vtable offset
   * 4 + 2n.
   */
  public static void startThemeComponentStyle(final FlatBufferBuilder builder) { builder.startTable(5); }

  /**
   * An offset of 0 equals the default and is not stored, so that field then reads back as null.
   */
  public static void addInputBorderColor(final FlatBufferBuilder builder, final int inputBorderColorOffset) { builder.addOffset(0, inputBorderColorOffset, 0); }

  public static void addInputBorderRounding(final FlatBufferBuilder builder, final int inputBorderRoundingOffset) { builder.addOffset(1, inputBorderRoundingOffset, 0); }

  public static void addInputBackground(final FlatBufferBuilder builder, final int inputBackgroundOffset) { builder.addOffset(2, inputBackgroundOffset, 0); }

  public static void addInputIconColor(final FlatBufferBuilder builder, final int inputIconColorOffset) { builder.addOffset(3, inputIconColorOffset, 0); }

  public static void addInputTextColor(final FlatBufferBuilder builder, final int inputTextColorOffset) { builder.addOffset(4, inputTextColorOffset, 0); }

  /**
   * Ends the table and returns its offset, for a parent table such as Theme to pass to one of its
   * add methods.
   */
  public static int endThemeComponentStyle(final FlatBufferBuilder builder) { int o = builder.endTable(); return o; }
  public static final class Vector extends BaseVector {
    public Vector __assign(final int _vector, final int _element_size, final ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ThemeComponentStyle get(final int j) { return get(new ThemeComponentStyle(), j); }

    /**
     * Follows the offset stored in element j to that element's table and rebinds obj to it.
     * Allocation is avoided when obj is reused.
     */
    public ThemeComponentStyle get(final ThemeComponentStyle obj, final int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }

  }
}
