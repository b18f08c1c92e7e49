/*
 * Reads and builds a root table holding an appId string, a numeric revision, a generatedAt string
 * and an array of Placeholder tables. A reader binds it with getRootAsPlaceholdersSection and
 * walks the array by index, bounded by placeholdersLength, or through placeholdersVector. A writer
 * must build every Placeholder table first, pass their offsets to createPlaceholdersVector and
 * create the strings. Only then can it open this table and add the four fields.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class PlaceholdersSection extends Table {
    public static void ValidateVersion() { }
    public static PlaceholdersSection getRootAsPlaceholdersSection(ByteBuffer _bb) { return getRootAsPlaceholdersSection(_bb, new PlaceholdersSection()); }
    public static PlaceholdersSection getRootAsPlaceholdersSection(ByteBuffer _bb, PlaceholdersSection obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    public PlaceholdersSection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

    public String appId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer appIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
    public ByteBuffer appIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
    /**
     * The long is stored inline in the table, not behind an offset. An absent field reads as 0,
     * and because addRevision drops a value equal to its default 0, a stored zero and a missing
     * revision cannot be told apart.
     */
    public long revision() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
    public String generatedAt() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer generatedAtAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
    public ByteBuffer generatedAtInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
    public Placeholder placeholders(int j) { return placeholders(new Placeholder(), j); }
    /**
     * __vector(o) gives the start of the element data past the length prefix, adding j * 4 picks
     * the j-th offset slot, and __indirect follows it; index 2 reads the slot 8 bytes in. j must
     * be below placeholdersLength(). The method returns null only when the array field is absent.
     */
    public Placeholder placeholders(Placeholder obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
    /**
     * An absent array reports length 0, so a loop bounded by this value simply runs zero times.
     */
    public int placeholdersLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
    public Placeholder.Vector placeholdersVector() { return placeholdersVector(new Placeholder.Vector()); }
    /**
     * Returns null when the field is absent, whereas placeholdersLength returns 0 in that case.
     */
    public Placeholder.Vector placeholdersVector(Placeholder.Vector obj) { int o = __offset(10); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

    public static int createPlaceholdersSection(FlatBufferBuilder builder,
      int appIdOffset,
      long revision,
      int generatedAtOffset,
      int placeholdersOffset) {
      throw null;
    }

    /**
     * Four slots: appId 0, revision 1, generatedAt 2 and placeholders 3, read at vtable offsets 4,
     * 6, 8 and 10.
     */
    public static void startPlaceholdersSection(FlatBufferBuilder builder) { builder.startTable(4); }
    public static void addAppId(FlatBufferBuilder builder, int appIdOffset) { builder.addOffset(0, appIdOffset, 0); }
    public static void addRevision(FlatBufferBuilder builder, long revision) { builder.addLong(1, revision, 0L); }
    public static void addGeneratedAt(FlatBufferBuilder builder, int generatedAtOffset) { builder.addOffset(2, generatedAtOffset, 0); }
    public static void addPlaceholders(FlatBufferBuilder builder, int placeholdersOffset) { builder.addOffset(3, placeholdersOffset, 0); }
    /**
     * The builder writes back to front, so offsets are added from the last index down to keep
     * data[0] first in the finished array; startVector reserves 4-byte elements aligned to 4. An
     * empty array still yields a vector of length 0. This must run before startPlaceholdersSection
     * opens the table.
     */
    public static int createPlaceholdersVector(FlatBufferBuilder builder, int[] data) { int length = data.length; builder.startVector(4, length, 4); for (int i = length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startPlaceholdersVector(FlatBufferBuilder builder, int numElems) { throw null; }
    public static int endPlaceholdersSection(FlatBufferBuilder builder) {
      int o = builder.endTable();
      return o;
    }

    public static final class Vector extends BaseVector {
      public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

      public PlaceholdersSection get(int j) { return get(new PlaceholdersSection(), j); }
      public PlaceholdersSection get(PlaceholdersSection obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
    }
}
