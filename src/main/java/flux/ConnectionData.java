/*
 * Wraps a little-endian FlatBuffers table that holds connection settings as twenty-one optional
 * UTF-8 string fields, read directly from the backing ByteBuffer each time an accessor is called.
 * Reading starts at getRootAsConnectionData, which finds the root table and binds this object to
 * it. Each accessor then looks its field up through the table's vtable and yields null when the
 * field was never written. Writing goes through a FlatBufferBuilder in a fixed order: create every
 * string first, call startConnectionData, call the add methods for the fields present, then call
 * endConnectionData to get the table's offset. The nested Vector type views an array of such
 * tables.
 */
package flux;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.google.flatbuffers.BaseVector;

/**
 * An instance holds only the buffer and table position inherited from Table, so one object can be
 * rebound to another table through __assign instead of allocating a new one.
 */
@SuppressWarnings("unused")
public final class ConnectionData extends Table {
    public static void ValidateVersion() { }
    /**
     * Allocates a fresh wrapper on each call; the two-argument form lets a loop reuse one object.
     */
    public static ConnectionData getRootAsConnectionData(ByteBuffer _bb) { return getRootAsConnectionData(_bb, new ConnectionData()); }
    /**
     * Sets the caller's buffer to little-endian, which changes that buffer's own order setting. It
     * then reads the 32-bit offset stored at the current position and adds that position to reach
     * the root table; for example, position 0 holding 12 binds the table at byte 12. The position
     * is not advanced.
     */
    public static ConnectionData getRootAsConnectionData(ByteBuffer _bb, ConnectionData obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    /**
     * __reset stores the table start as bb_pos, and every field read is relative to it.
     */
    public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    /**
     * Returns this for chaining; any earlier reference to this object now sees the new table.
     */
    public ConnectionData __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

    /**
     * __offset(4) looks up field id 0 in the vtable and returns 0 when the vtable is too short or
     * the slot is empty, which is how an unwritten field becomes null. Otherwise __string follows
     * the stored offset and decodes the length-prefixed UTF-8 bytes into a new String on every
     * call.
     */
    public String mode() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    /**
     * Gives a view over the string's raw bytes (element size 1) without decoding them; returns
     * null when the field is absent.
     */
    public ByteBuffer modeAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
    /**
     * Instead of making a new view, moves the position and limit of the supplied buffer, which
     * must hold the same bytes as the table's buffer, so that they frame the string.
     */
    public ByteBuffer modeInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
    /**
     * Each later field uses the next two-byte vtable slot: field id n is read at 4 + 2n, so
     * serverIp (id 1) is at 6 and the last field, id 20, is at 44.
     */
    public String serverIp() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer serverIpAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
    public ByteBuffer serverIpInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
    /**
     * Ports are stored and returned as text, so any numeric parsing is left to the caller, and a
     * missing field gives null rather than a default port.
     */
    public String serverPort() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer serverPortAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
    public ByteBuffer serverPortInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
    public String proxyIp() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer proxyIpAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
    public ByteBuffer proxyIpInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 10, 1); }
    public String proxyPort() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer proxyPortAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }
    public ByteBuffer proxyPortInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 12, 1); }
    public String payload() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer payloadAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
    public ByteBuffer payloadInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
    public String sni() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer sniAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
    public ByteBuffer sniInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
    public String firstDns() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer firstDnsAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
    public ByteBuffer firstDnsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
    public String secondaryDns() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer secondaryDnsAsByteBuffer() { return __vector_as_bytebuffer(20, 1); }
    public ByteBuffer secondaryDnsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 20, 1); }
    public String udpgwPort() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer udpgwPortAsByteBuffer() { return __vector_as_bytebuffer(22, 1); }
    public ByteBuffer udpgwPortInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 22, 1); }
    public String dnsttDns() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer dnsttDnsAsByteBuffer() { return __vector_as_bytebuffer(24, 1); }
    public ByteBuffer dnsttDnsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 24, 1); }
    public String dnsttNameserver() { int o = __offset(26); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer dnsttNameserverAsByteBuffer() { return __vector_as_bytebuffer(26, 1); }
    public ByteBuffer dnsttNameserverInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 26, 1); }
    public String dnsttKey() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer dnsttKeyAsByteBuffer() { return __vector_as_bytebuffer(28, 1); }
    public ByteBuffer dnsttKeyInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 28, 1); }
    public String xrayCfg() { int o = __offset(30); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer xrayCfgAsByteBuffer() { return __vector_as_bytebuffer(30, 1); }
    public ByteBuffer xrayCfgInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 30, 1); }
    public String payloadDownload() { int o = __offset(32); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer payloadDownloadAsByteBuffer() { return __vector_as_bytebuffer(32, 1); }
    public ByteBuffer payloadDownloadInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 32, 1); }
    public String checkuserFormat() { int o = __offset(34); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer checkuserFormatAsByteBuffer() { return __vector_as_bytebuffer(34, 1); }
    public ByteBuffer checkuserFormatInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 34, 1); }
    public String checkuserUrl() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer checkuserUrlAsByteBuffer() { return __vector_as_bytebuffer(36, 1); }
    public ByteBuffer checkuserUrlInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 36, 1); }
    /**
     * The session counts are strings as well, so the table enforces no numeric range and returns
     * whatever text was written.
     */
    public String ztunBinaryUploadMinSessions() { int o = __offset(38); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer ztunBinaryUploadMinSessionsAsByteBuffer() { return __vector_as_bytebuffer(38, 1); }
    public ByteBuffer ztunBinaryUploadMinSessionsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 38, 1); }
    public String ztunBinaryUploadMaxSessions() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer ztunBinaryUploadMaxSessionsAsByteBuffer() { return __vector_as_bytebuffer(40, 1); }
    public ByteBuffer ztunBinaryUploadMaxSessionsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 40, 1); }
    public String ztunBinaryDownloadMinSessions() { int o = __offset(42); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer ztunBinaryDownloadMinSessionsAsByteBuffer() { return __vector_as_bytebuffer(42, 1); }
    public ByteBuffer ztunBinaryDownloadMinSessionsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 42, 1); }
    public String ztunBinaryDownloadMaxSessions() { int o = __offset(44); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer ztunBinaryDownloadMaxSessionsAsByteBuffer() { return __vector_as_bytebuffer(44, 1); }
    public ByteBuffer ztunBinaryDownloadMaxSessionsInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 44, 1); }

    public static int createConnectionData(FlatBufferBuilder builder,
      int modeOffset,
      int serverIpOffset,
      int serverPortOffset,
      int proxyIpOffset,
      int proxyPortOffset,
      int payloadOffset,
      int sniOffset,
      int firstDnsOffset,
      int secondaryDnsOffset,
      int udpgwPortOffset,
      int dnsttDnsOffset,
      int dnsttNameserverOffset,
      int dnsttKeyOffset,
      int xrayCfgOffset,
      int payloadDownloadOffset,
      int checkuserFormatOffset,
      int checkuserUrlOffset,
      int ztunBinaryUploadMinSessionsOffset,
      int ztunBinaryUploadMaxSessionsOffset,
      int ztunBinaryDownloadMinSessionsOffset,
      int ztunBinaryDownloadMaxSessionsOffset) {
      throw null;
    }

    /**
     * Opens a table with 21 slots. Every string offset must already exist, because the builder
     * refuses to create strings or vectors while a table is open.
     */
    public static void startConnectionData(FlatBufferBuilder builder) { builder.startTable(21); }
    /**
     * Slot 0 matches vtable offset 4, which mode() reads. An offset equal to the default 0 is not
     * written, so that field reads back as null.
     */
    public static void addMode(FlatBufferBuilder builder, int modeOffset) { builder.addOffset(0, modeOffset, 0); }
    /**
     * Slot ids follow declaration order, and the reader's vtable offset is 4 + 2 × id; addSni uses
     * id 6, which sni() reads at 16. Changing an id here without changing its accessor makes the
     * value read back under another field's name.
     */
    public static void addServerIp(FlatBufferBuilder builder, int serverIpOffset) { builder.addOffset(1, serverIpOffset, 0); }
    public static void addServerPort(FlatBufferBuilder builder, int serverPortOffset) { builder.addOffset(2, serverPortOffset, 0); }
    public static void addProxyIp(FlatBufferBuilder builder, int proxyIpOffset) { builder.addOffset(3, proxyIpOffset, 0); }
    public static void addProxyPort(FlatBufferBuilder builder, int proxyPortOffset) { builder.addOffset(4, proxyPortOffset, 0); }
    public static void addPayload(FlatBufferBuilder builder, int payloadOffset) { builder.addOffset(5, payloadOffset, 0); }
    public static void addSni(FlatBufferBuilder builder, int sniOffset) { builder.addOffset(6, sniOffset, 0); }
    public static void addFirstDns(FlatBufferBuilder builder, int firstDnsOffset) { builder.addOffset(7, firstDnsOffset, 0); }
    public static void addSecondaryDns(FlatBufferBuilder builder, int secondaryDnsOffset) { builder.addOffset(8, secondaryDnsOffset, 0); }
    public static void addUdpgwPort(FlatBufferBuilder builder, int udpgwPortOffset) { builder.addOffset(9, udpgwPortOffset, 0); }
    public static void addDnsttDns(FlatBufferBuilder builder, int dnsttDnsOffset) { builder.addOffset(10, dnsttDnsOffset, 0); }
    public static void addDnsttNameserver(FlatBufferBuilder builder, int dnsttNameserverOffset) { builder.addOffset(11, dnsttNameserverOffset, 0); }
    public static void addDnsttKey(FlatBufferBuilder builder, int dnsttKeyOffset) { builder.addOffset(12, dnsttKeyOffset, 0); }
    public static void addXrayCfg(FlatBufferBuilder builder, int xrayCfgOffset) { builder.addOffset(13, xrayCfgOffset, 0); }
    public static void addPayloadDownload(FlatBufferBuilder builder, int payloadDownloadOffset) { builder.addOffset(14, payloadDownloadOffset, 0); }
    public static void addCheckuserFormat(FlatBufferBuilder builder, int checkuserFormatOffset) { builder.addOffset(15, checkuserFormatOffset, 0); }
    public static void addCheckuserUrl(FlatBufferBuilder builder, int checkuserUrlOffset) { builder.addOffset(16, checkuserUrlOffset, 0); }
    public static void addZtunBinaryUploadMinSessions(FlatBufferBuilder builder, int ztunBinaryUploadMinSessionsOffset) { builder.addOffset(17, ztunBinaryUploadMinSessionsOffset, 0); }
    public static void addZtunBinaryUploadMaxSessions(FlatBufferBuilder builder, int ztunBinaryUploadMaxSessionsOffset) { builder.addOffset(18, ztunBinaryUploadMaxSessionsOffset, 0); }
    public static void addZtunBinaryDownloadMinSessions(FlatBufferBuilder builder, int ztunBinaryDownloadMinSessionsOffset) { builder.addOffset(19, ztunBinaryDownloadMinSessionsOffset, 0); }
    /**
     * Id 20 is the highest slot that startTable(21) provides; a larger id would fall outside the
     * vtable being built.
     */
    public static void addZtunBinaryDownloadMaxSessions(FlatBufferBuilder builder, int ztunBinaryDownloadMaxSessionsOffset) { builder.addOffset(20, ztunBinaryDownloadMaxSessionsOffset, 0); }
    public static int endConnectionData(FlatBufferBuilder builder) {
      // endTable writes this table's vtable, or reuses an identical one already in the buffer, and
      // returns the table's offset, which a parent table or the builder's finish step refers to.
      int o = builder.endTable();
      return o;
    }

    /**
     * Views a FlatBuffers vector of 4-byte offsets, each pointing to a ConnectionData table.
     */
    public static final class Vector extends BaseVector {
      /**
       * Records the vector start, element size and buffer; offset vectors use an element size of
       * 4.
       */
      public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

      public ConnectionData get(int j) { return get(new ConnectionData(), j); }
      /**
       * __element(j) is the vector start plus j times the element size, and __indirect adds the
       * offset stored there to reach the table. j must lie between 0 and the vector's length minus
       * one.
       */
      public ConnectionData get(ConnectionData obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
    }
}
