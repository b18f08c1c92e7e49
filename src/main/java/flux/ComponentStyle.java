/*
 * Reads and builds a table of six optional strings for input border color, rounding, background,
 * icon and text colors, and description color. Category.style and Config.style hand out instances
 * of this class. Each string accessor looks up its vtable slot and decodes UTF-8 on every call,
 * while the AsByteBuffer and InByteBuffer variants expose the raw bytes instead. Building runs as
 * startComponentStyle, then any subset of the add calls, then endComponentStyle, with the strings
 * created beforehand.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class ComponentStyle extends Table {
  public static void ValidateVersion() { }
  public static ComponentStyle getRootAsComponentStyle(ByteBuffer _bb) { return getRootAsComponentStyle(_bb, new ComponentStyle()); }
  public static ComponentStyle getRootAsComponentStyle(ByteBuffer _bb, ComponentStyle obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ComponentStyle __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Offset 4 is the first vtable entry after the vtable size and table size, and each later field
   * adds 2. For example, descriptionColor, field 5, sits at 4 + 2 × 5 = 14.
   */
  public String inputBorderColor() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view whose position and limit bracket the string bytes without the trailing zero, or
   * null when the field is absent. The bytes stay in the shared buffer and are not decoded.
   */
  public ByteBuffer inputBorderColorAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Repositions the caller-supplied buffer over the same bytes instead of creating a new view.
   */
  public ByteBuffer inputBorderColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String inputBorderRounding() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputBorderRoundingAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer inputBorderRoundingInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String inputBackground() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputBackgroundAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer inputBackgroundInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String inputIconColor() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputIconColorAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer inputIconColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String inputTextColor() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer inputTextColorAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer inputTextColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String descriptionColor() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptionColorAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer descriptionColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }

  public static int createComponentStyle(FlatBufferBuilder builder,
      int inputBorderColorOffset,
      int inputBackgroundOffset,
      int inputBorderRoundingOffset,
      int inputIconColorOffset,
      int inputTextColorOffset,
      int descriptionColorOffset) {
    throw null;
  }

  /**
   * Six slots match the six add methods. A field added with a zero offset is left out, because 0
   * is the default passed to addOffset.
   */
  public static void startComponentStyle(FlatBufferBuilder builder) { builder.startTable(6); }
  public static void addInputBorderColor(FlatBufferBuilder builder, int inputBorderColorOffset) { builder.addOffset(0, inputBorderColorOffset, 0); }
  public static void addInputBorderRounding(FlatBufferBuilder builder, int inputBorderRoundingOffset) { builder.addOffset(1, inputBorderRoundingOffset, 0); }
  public static void addInputBackground(FlatBufferBuilder builder, int inputBackgroundOffset) { builder.addOffset(2, inputBackgroundOffset, 0); }
  public static void addInputIconColor(FlatBufferBuilder builder, int inputIconColorOffset) { builder.addOffset(3, inputIconColorOffset, 0); }
  public static void addInputTextColor(FlatBufferBuilder builder, int inputTextColorOffset) { builder.addOffset(4, inputTextColorOffset, 0); }
  public static void addDescriptionColor(FlatBufferBuilder builder, int descriptionColorOffset) { builder.addOffset(5, descriptionColorOffset, 0); }
  /**
   * endTable writes the vtable, reusing an identical earlier one when present, and returns the
   * offset that a parent's addStyle expects.
   */
  public static int endComponentStyle(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ComponentStyle get(int j) { return get(new ComponentStyle(), j); }
    /**
     * __element gives the position of index j, and __indirect follows the relative offset stored
     * there to the start of the table.
     */
    public ComponentStyle get(ComponentStyle obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
