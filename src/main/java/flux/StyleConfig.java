/*
 * Reads and writes a FlatBuffers table of eight optional color strings stored in field slots 0 to
 * 7. Each reader looks up its slot in the vtable and returns null when the string is absent. The
 * AsByteBuffer and InByteBuffer variants expose the raw UTF-8 bytes instead of decoding a String.
 * Writers first create every string they need, then call startStyleConfig, any subset of the add
 * methods, and endStyleConfig. The returned offset is then stored in a parent table or passed to
 * the builder's finish.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

/**
 * Color configuration for an application.
 */
@SuppressWarnings("unused")
public final class StyleConfig extends Table {
  public static void ValidateVersion() { }
  public static StyleConfig getRootAsStyleConfig(ByteBuffer _bb) { return getRootAsStyleConfig(_bb, new StyleConfig()); }
  /**
   * Treats the int at the buffer's position as the root offset relative to that position, and
   * points a fresh or reused accessor at the resulting table.
   */
  public static StyleConfig getRootAsStyleConfig(ByteBuffer _bb, StyleConfig obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public StyleConfig __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Primary brand color
   */
  public String primaryColor() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives a view of the primary color string's bytes without decoding them. The element size is 1
   * because the string is stored as bytes, and the result is null when the field is absent.
   */
  public ByteBuffer primaryColorAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Lets the caller supply the ByteBuffer that receives the view, so repeated reads can reuse one
   * buffer instead of allocating another.
   */
  public ByteBuffer primaryColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * Background color
   */
  public String backgroundColor() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Vtable offset 6 = 4 + 2 × 1 is field slot 1, the same slot addBackgroundColor writes.
   */
  public ByteBuffer backgroundColorAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer backgroundColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * Card background color
   */
  public String cardColor() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer cardColorAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer cardColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Primary text color
   */
  public String textColor() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer textColorAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer textColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  /**
   * Secondary/hint text color
   */
  public String hintColor() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Vtable offset 12 = 4 + 2 × 4 is field slot 4, the slot addHintColor writes.
   */
  public ByteBuffer hintColorAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer hintColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  /**
   * Error color
   */
  public String errorColor() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer errorColorAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer errorColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  /**
   * Success color
   */
  public String successColor() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer successColorAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer successColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  /**
   * Warning color
   */
  public String warningColor() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Offset 18 is the last vtable entry, field slot 7, which matches the eight slots opened by
   * startStyleConfig.
   */
  public ByteBuffer warningColorAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer warningColorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }

  public static int createStyleConfig(FlatBufferBuilder builder,
      int primaryColorOffset,
      int backgroundColorOffset,
      int cardColorOffset,
      int textColorOffset,
      int hintColorOffset,
      int errorColorOffset,
      int successColorOffset,
      int warningColorOffset) {
    throw null;
  }

  /**
   * Opens a table with room for eight field slots. The add methods below use indexes 0 to 7, and
   * fields may be added in any order before endStyleConfig.
   */
  public static void startStyleConfig(FlatBufferBuilder builder) { builder.startTable(8); }
  /**
   * Offsets default to 0, so an offset of 0 is treated as no string and omitted; primaryColor()
   * then returns null.
   */
  public static void addPrimaryColor(FlatBufferBuilder builder, int primaryColorOffset) { builder.addOffset(0, primaryColorOffset, 0); }
  public static void addBackgroundColor(FlatBufferBuilder builder, int backgroundColorOffset) { builder.addOffset(1, backgroundColorOffset, 0); }
  public static void addCardColor(FlatBufferBuilder builder, int cardColorOffset) { builder.addOffset(2, cardColorOffset, 0); }
  public static void addTextColor(FlatBufferBuilder builder, int textColorOffset) { builder.addOffset(3, textColorOffset, 0); }
  public static void addHintColor(FlatBufferBuilder builder, int hintColorOffset) { builder.addOffset(4, hintColorOffset, 0); }
  public static void addErrorColor(FlatBufferBuilder builder, int errorColorOffset) { builder.addOffset(5, errorColorOffset, 0); }
  public static void addSuccessColor(FlatBufferBuilder builder, int successColorOffset) { builder.addOffset(6, successColorOffset, 0); }
  public static void addWarningColor(FlatBufferBuilder builder, int warningColorOffset) { builder.addOffset(7, warningColorOffset, 0); }
  /**
   * endTable writes the vtable for the fields added since startStyleConfig and returns the table's
   * offset. That offset is only meaningful to the same builder.
   */
  public static int endStyleConfig(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public StyleConfig get(int j) { return get(new StyleConfig(), j); }
    /**
     * Follows the j-th element's 4-byte offset to a StyleConfig table. Passing a reused obj avoids
     * allocating an accessor per element.
     */
    public StyleConfig get(StyleConfig obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
