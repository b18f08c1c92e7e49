/*
 * Reads and builds a FlatBuffers table of five optional strings for a home screen: a background
 * colour, a background image URL, and a logo's URL, width and height. Accessors decode a field
 * only when it is called and return null when it was not written. The builder methods must run
 * between startThemeHomeStyle and endThemeHomeStyle. Slot order is fixed by the builder's indices,
 * not by the order of the accessors, so logo width comes before logo height in the buffer.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class ThemeHomeStyle extends Table {
  public static void ValidateVersion() { }
  /**
   * Finds the root table through the four-byte offset at the buffer's position. The buffer is
   * switched to little-endian.
   */
  public static ThemeHomeStyle getRootAsThemeHomeStyle(final ByteBuffer _bb, final ThemeHomeStyle obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); int rootOffset = _bb.getInt(_bb.position()); return obj.__assign(_bb.position() + rootOffset, _bb); }
  public ThemeHomeStyle __assign(final int _i, final ByteBuffer _bb) { __init(_i, _bb); return this; }
  public void __init(final int _i, final ByteBuffer _bb) { __reset(_i, _bb); }
  public String backgroundColor() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer backgroundColorAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer backgroundColorInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String backgroundImageUrl() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer backgroundImageUrlAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer backgroundImageUrlInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String logoUrl() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer logoUrlAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer logoUrlInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * Height lives at vtable offset 12, which is slot 4 (4 + 2 × 4). This matches addLogoHeight even
   * though its accessor is declared before the width accessor.
   */
  public String logoHeight() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer logoHeightAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer logoHeightInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  /**
   * Width is read at vtable offset 10, slot 3, which is what addLogoWidth writes. Swapping either
   * index on only one side would make width and height read each other's values.
   */
  public String logoWidth() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer logoWidthAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer logoWidthInByteBuffer(final ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }

  public static ThemeHomeStyle getRootAsThemeHomeStyle(final ByteBuffer _bb) { return getRootAsThemeHomeStyle(_bb, new ThemeHomeStyle()); }

  public static int createThemeHomeStyle(final FlatBufferBuilder builder, final int backgroundColorOffset, final int backgroundImageUrlOffset, final int logoUrlOffset, final int logoWidthOffset, final int logoHeightOffset) { throw null; }

  /**
   * Five slots, 0 to 4. The strings must already be in the builder before this call.
   */
  public static void startThemeHomeStyle(final FlatBufferBuilder builder) { builder.startTable(5); }

  public static void addBackgroundColor(final FlatBufferBuilder builder, final int backgroundColorOffset) { builder.addOffset(0, backgroundColorOffset, 0); }

  public static void addBackgroundImageUrl(final FlatBufferBuilder builder, final int backgroundImageUrlOffset) { builder.addOffset(1, backgroundImageUrlOffset, 0); }

  public static void addLogoUrl(final FlatBufferBuilder builder, final int logoUrlOffset) { builder.addOffset(2, logoUrlOffset, 0); }

  /**
   * Writes slot 4, read back through vtable offset 12.
   */
  public static void addLogoHeight(final FlatBufferBuilder builder, final int logoHeightOffset) { builder.addOffset(4, logoHeightOffset, 0); }

  /**
   * Writes slot 3, read back through vtable offset 10.
   */
  public static void addLogoWidth(final FlatBufferBuilder builder, final int logoWidthOffset) { builder.addOffset(3, logoWidthOffset, 0); }

  /**
   * Closes the table and returns its builder offset for use by a parent such as Theme.
   */
  public static int endThemeHomeStyle(final FlatBufferBuilder builder) { int o = builder.endTable(); return o; }
  public static final class Vector extends BaseVector {
    public Vector __assign(final int _vector, final int _element_size, final ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ThemeHomeStyle get(final int j) { return get(new ThemeHomeStyle(), j); }

    /**
     * Resolves element j's stored offset to a table start and rebinds obj to it.
     */
    public ThemeHomeStyle get(final ThemeHomeStyle obj, final int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }

  }
}
