/*
 * Reads and builds the root table of a catalog buffer. It holds an app id string, a 64-bit
 * revision, a generated-at string and a vector of Category tables, which in turn hold Config
 * entries. Reading starts with getRootAsConfigCatalogSection, optionally after checking the
 * four-character identifier. Writing builds the categories bottom-up, runs
 * startConfigCatalogSection, the add methods and endConfigCatalogSection, then
 * finishConfigCatalogSectionBuffer to write the root offset and identifier.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class ConfigCatalogSection extends Table {
  public static void ValidateVersion() { }
  public static ConfigCatalogSection getRootAsConfigCatalogSection(ByteBuffer _bb) { return getRootAsConfigCatalogSection(_bb, new ConfigCatalogSection()); }
  public static ConfigCatalogSection getRootAsConfigCatalogSection(ByteBuffer _bb, ConfigCatalogSection obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Compares the four bytes after the root offset with FCAT, so it succeeds only for buffers
   * finished with that identifier. It does not check the rest of the buffer.
   */
  public static boolean ConfigCatalogSectionBufferHasIdentifier(ByteBuffer _bb) { return __has_identifier(_bb, "FCAT"); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ConfigCatalogSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * Reads eight bytes little-endian. An absent field gives 0L, which is also the value addRevision
   * leaves unwritten.
   */
  public long revision() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String generatedAt() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer generatedAtAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer generatedAtInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public Category categories(int j) { return categories(new Category(), j); }
  /**
   * As with Category.configs, j is not checked; it must be below categoriesLength().
   */
  public Category categories(Category obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int categoriesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public Category.Vector categoriesVector() { return categoriesVector(new Category.Vector()); }
  public Category.Vector categoriesVector(Category.Vector obj) { int o = __offset(10); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createConfigCatalogSection(FlatBufferBuilder builder,
      int appIdOffset,
      long revision,
      int generatedAtOffset,
      int categoriesOffset) {
    throw null;
  }

  /**
   * Four slots: app id 0, revision 1, generated-at 2 and categories 3, matching vtable offsets 4,
   * 6, 8 and 10.
   */
  public static void startConfigCatalogSection(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
  public static void addRevision(FlatBufferBuilder builder, long revision) { builder.addLong(1, revision, 0L); }
  public static void addGeneratedAt(FlatBufferBuilder builder, int generatedAtOffset) { builder.addOffset(2, generatedAtOffset, 0); }
  public static void addCategories(FlatBufferBuilder builder, int categoriesOffset) { builder.addOffset(3, categoriesOffset, 0); }
  /**
   * Uses the same back-to-front push as Category.createConfigsVector, so the categories keep the
   * order of data.
   */
  public static int createCategoriesVector(FlatBufferBuilder builder, int[] data) { int length = data.length; builder.startVector(4, length, 4); for (int i = length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startCategoriesVector(FlatBufferBuilder builder, int numElems) { throw null; }
  public static int endConfigCatalogSection(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * Writes the root offset and FCAT in front of the data. The offset must come from
   * endConfigCatalogSection, and the builder's bytes are readable by getRootAsConfigCatalogSection
   * only after this call.
   */
  public static void finishConfigCatalogSectionBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset, "FCAT"); }
  public static void finishSizePrefixedConfigCatalogSectionBuffer(FlatBufferBuilder builder, int offset) { throw null; }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public ConfigCatalogSection get(int j) { return get(new ConfigCatalogSection(), j); }
    /**
     * Resolves element j to its table through the stored relative offset.
     */
    public ConfigCatalogSection get(ConfigCatalogSection obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
