/*
 * Reads and writes a table of three optional strings inside a little-endian FlatBuffers buffer,
 * reading them in place rather than copying them out. A reader comes from getRootAsAuthData when
 * this table is the buffer's root. It can also come from a parent accessor or from Vector.get,
 * which point an instance at an inner table. Writers call startAuthData, the add methods and then
 * endAuthData on one builder, after the strings already exist in that builder.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

@SuppressWarnings("unused")
public final class AuthData extends Table {
  public static void ValidateVersion() { }
  public static AuthData getRootAsAuthData(ByteBuffer _bb) { return getRootAsAuthData(_bb, new AuthData()); }
  /**
   * Sets the caller's buffer to little-endian as a side effect. It then reads the root offset at
   * the current position and adds that position, so with position 0 and a stored 12 the table
   * starts at byte 12.
   */
  public static AuthData getRootAsAuthData(ByteBuffer _bb, AuthData obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AuthData __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable offset 4 is field 0 and each later field adds 2, so password is at 6 and xrayUuid at 8.
   * A zero lookup means the field was never written, and null is returned rather than an empty
   * string.
   */
  public String username() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer usernameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer usernameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String password() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer passwordAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer passwordInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String xrayUuid() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer xrayUuidAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer xrayUuidInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }

  public static int createAuthData(FlatBufferBuilder builder,
      int usernameOffset,
      int passwordOffset,
      int xrayUuidOffset) {
    throw null;
  }

  /**
   * Reserves three slots, so only field indices 0 to 2 are valid until endAuthData. No string may
   * be created between the two calls.
   */
  public static void startAuthData(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addUsername(FlatBufferBuilder builder, int usernameOffset) { builder.addOffset(0, usernameOffset, 0); }
  public static void addPassword(FlatBufferBuilder builder, int passwordOffset) { builder.addOffset(1, passwordOffset, 0); }
  public static void addXrayUuid(FlatBufferBuilder builder, int xrayUuidOffset) { builder.addOffset(2, xrayUuidOffset, 0); }
  public static int endAuthData(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AuthData get(int j) { return get(new AuthData(), j); }
    public AuthData get(AuthData obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
