/*
 * Reads and builds one configuration entry made of six strings, nested ConnectionData, AuthData
 * and ComponentStyle tables, and an int sort order. Category.configs hands out instances of this
 * class positioned on tables in the shared buffer. Writers create all strings and child tables
 * first, then call startConfig, the add methods in any order, and endConfig. The resulting offset
 * goes into Category.createConfigsVector.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class Config extends Table {
  public static void ValidateVersion() { }
  public static Config getRootAsConfig(ByteBuffer _bb) { return getRootAsConfig(_bb, new Config()); }
  public static Config getRootAsConfig(ByteBuffer _bb, Config obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Config __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String id() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer idAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer idInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String categoryId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer categoryIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer categoryIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String name() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public String description() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer descriptionAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
  public ByteBuffer descriptionInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
  public String color() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer colorAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
  public ByteBuffer colorInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
  public String icon() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer iconAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer iconInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public ConnectionData connectionData() { return connectionData(new ConnectionData()); }
  /**
   * Follows the relative offset stored in the field to the child table. The child reads from this
   * same buffer at its own position.
   */
  public ConnectionData connectionData(ConnectionData obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public AuthData authData() { return authData(new AuthData()); }
  /**
   * Auth data is field 7 at vtable offset 18. A missing auth block returns null, so callers must
   * check for it before reading username or password.
   */
  public AuthData authData(AuthData obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public ComponentStyle style() { return style(new ComponentStyle()); }
  public ComponentStyle style(ComponentStyle obj) { int o = __offset(20); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  /**
   * Sort order is the last of the ten slots, at 4 + 2 × 9 = 22, and reads as 0 when absent.
   */
  public int sortOrder() { int o = __offset(22); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createConfig(FlatBufferBuilder builder,
      int idOffset,
      int categoryIdOffset,
      int nameOffset,
      int descriptionOffset,
      int colorOffset,
      int iconOffset,
      int authDataOffset,
      int connectionDataOffset,
      int sortOrder,
      int styleOffset) {
    throw null;
  }

  /**
   * Ten slots cover field indices 0 to 9. Every add call must come after this and before
   * endConfig, with no string or table built between them.
   */
  public static void startConfig(FlatBufferBuilder builder) { builder.startTable(10); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }
  public static void addCategoryId(FlatBufferBuilder builder, int categoryIdOffset) { builder.addOffset(1, categoryIdOffset, 0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(2, nameOffset, 0); }
  public static void addDescription(FlatBufferBuilder builder, int descriptionOffset) { builder.addOffset(3, descriptionOffset, 0); }
  public static void addColor(FlatBufferBuilder builder, int colorOffset) { builder.addOffset(4, colorOffset, 0); }
  public static void addIcon(FlatBufferBuilder builder, int iconOffset) { builder.addOffset(5, iconOffset, 0); }
  /**
   * Connection data is slot 6 and auth data is slot 7, the same order the readers use at vtable
   * offsets 16 and 18.
   */
  public static void addConnectionData(FlatBufferBuilder builder, int connectionDataOffset) { builder.addOffset(6, connectionDataOffset, 0); }
  public static void addAuthData(FlatBufferBuilder builder, int authDataOffset) { builder.addOffset(7, authDataOffset, 0); }
  public static void addStyle(FlatBufferBuilder builder, int styleOffset) { builder.addOffset(8, styleOffset, 0); }
  /**
   * addInt leaves the value out when it equals the default 0, unless the builder forces defaults;
   * readers then see 0 either way.
   */
  public static void addSortOrder(FlatBufferBuilder builder, int sortOrder) { builder.addInt(9, sortOrder, 0); }
  public static int endConfig(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public Config get(int j) { return get(new Config(), j); }
    /**
     * Resolves element j through its stored relative offset, reusing obj when the caller passes
     * one in.
     */
    public Config get(Config obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
