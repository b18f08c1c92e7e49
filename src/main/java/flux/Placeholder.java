/*
 * Reads and builds a two-field FlatBuffers table that pairs a key string with a value string.
 * PlaceholdersSection stores an array of these and reads them back through the nested Vector or
 * its own indexed accessor. Building follows the same sequence as the other tables here: create
 * both strings, then call startPlaceholder, addKey and addValue, then endPlaceholder.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class Placeholder extends Table {
    public static void ValidateVersion() { }
    public static Placeholder getRootAsPlaceholder(ByteBuffer _bb) { return getRootAsPlaceholder(_bb, new Placeholder()); }
    public static Placeholder getRootAsPlaceholder(ByteBuffer _bb, Placeholder obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    public Placeholder __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

    /**
     * key() and value() are independent: a table may carry one without the other, and each absent
     * field reads as null.
     */
    public String key() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer keyAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
    public ByteBuffer keyInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
    public String value() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer valueAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
    public ByteBuffer valueInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }

    public static int createPlaceholder(FlatBufferBuilder builder,
      int keyOffset,
      int valueOffset) {
      throw null;
    }

    public static void startPlaceholder(FlatBufferBuilder builder) { builder.startTable(2); }
    /**
     * Ids 0 and 1 correspond to vtable offsets 4 and 6, which key() and value() read.
     */
    public static void addKey(FlatBufferBuilder builder, int keyOffset) { builder.addOffset(0, keyOffset, 0); }
    public static void addValue(FlatBufferBuilder builder, int valueOffset) { builder.addOffset(1, valueOffset, 0); }
    public static int endPlaceholder(FlatBufferBuilder builder) {
      int o = builder.endTable();
      return o;
    }

    public static final class Vector extends BaseVector {
      public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

      public Placeholder get(int j) { return get(new Placeholder(), j); }
      /**
       * Reuses obj when one is passed, so a loop can walk the array with a single Placeholder
       * instance.
       */
      public Placeholder get(Placeholder obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
    }
}
