/*
 * Reads and builds a category table holding four strings, an optional nested ComponentStyle, a
 * vector of Config tables and an int sort order. Each accessor maps its field to a vtable slot and
 * returns null, 0 or length 0 when the field is absent. The static builders run as startCategory,
 * then the add calls, then endCategory, with every string, the style and the configs vector
 * created in the builder first. Vector indexes a list of categories and reuses an instance when
 * one is passed in.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class Category extends Table {
  public static void ValidateVersion() { }
  public static Category getRootAsCategory(ByteBuffer _bb) { return getRootAsCategory(_bb, new Category()); }
  public static Category getRootAsCategory(ByteBuffer _bb, Category obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Category __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer idInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String name() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * Field order differs from accessor order here. Icon is field 3 at vtable offset 10 and color is
   * field 2 at offset 8, which matches the indices used by addIcon and addColor.
   */
  public String icon() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer iconAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer iconInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String color() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer colorAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer colorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public ComponentStyle style() { return style(new ComponentStyle()); }
  public ComponentStyle style(ComponentStyle obj) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Config configs(int j) { return configs(new Config(), j); }
  /**
   * There is no bounds check on j. The element address is the vector start plus j times 4, and the
   * relative offset stored there is then followed, so j must be below configsLength().
   */
  public Config configs(Config obj, int j) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int configsLength() { int o = __offset(16); return o != 0 ? __vector_len(o) : 0; }
  public Config.Vector configsVector() { return configsVector(new Config.Vector()); }
  /**
   * Passing 4 as the element size matches the four-byte offsets stored per Config in the vector.
   */
  public Config.Vector configsVector(Config.Vector obj) { int o = __offset(16); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }
  /**
   * An absent sort order reads as 0, which is the same default addSortOrder leaves unwritten, so a
   * stored 0 and a missing field look alike.
   */
  public int sortOrder() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createCategory(FlatBufferBuilder builder,
      int idOffset,
      int nameOffset,
      int iconOffset,
      int colorOffset,
      int styleOffset,
      int configsOffset,
      int sortOrder) {
    throw null;
  }

  public static void startCategory(FlatBufferBuilder builder) { builder.startTable(7); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  public static void addIcon(FlatBufferBuilder builder, int iconOffset) { builder.addOffset(3, iconOffset, 0); }
  public static void addColor(FlatBufferBuilder builder, int colorOffset) { builder.addOffset(2, colorOffset, 0); }
  public static void addStyle(FlatBufferBuilder builder, int styleOffset) { builder.addOffset(4, styleOffset, 0); }
  public static void addConfigs(FlatBufferBuilder builder, int configsOffset) { builder.addOffset(6, configsOffset, 0); }
  /**
   * Offsets are pushed last to first because the builder grows toward the front of the buffer,
   * which leaves data[0] at index 0. Every element must be the offset of a finished Config table,
   * and an empty array yields a zero-length vector.
   */
  public static int createConfigsVector(FlatBufferBuilder builder, int[] data) { int length = data.length; builder.startVector(4, length, 4); for (int i = length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startConfigsVector(FlatBufferBuilder builder, int numElems) { throw null; }
  public static void addSortOrder(FlatBufferBuilder builder, int sortOrder) { builder.addInt(5, sortOrder, 0); }
  public static int endCategory(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    /**
     * Allocates a fresh Category on each call; pass an existing one to the two-argument form to
     * reuse it in a loop.
     */
    public Category get(int j) { return get(new Category(), j); }
    public Category get(Category obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
